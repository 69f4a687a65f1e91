/*
 * Builds absolute directory paths under a "wskj" folder in the external storage root, once, when
 * the class is loaded. Each path ends with "/", so a file name can be appended directly. The
 * fields are not final, so reassigning one changes it for all later readers, and nothing here
 * creates the directories.
 */
package com.raltatec.dmjl;

import android.os.Environment;

import java.io.File;

public class PathStorage {


    /**
     * 上传成功的图片的保存地址
     */
    public static  String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "images/";

    /**
     * app缓存路径
     */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "cache/";

    /**
     * 压缩的图片的保存地址
     */

    public static  String COMPRESS_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "compress/";


    /**
     * app下载目录
     */
    public static String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "apk/";


    public static String AUDIO_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "local_audio/";


    public static String VIDEO_LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wskj" + File.separator + "local_video/";

}
