/*
 * Joins a base URL with a path: http, https and rtmp URLs come back unchanged, and null, blank or
 * "/" input returns the base alone.
 */
package com.example.sdk.utils;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * 进行url拼接
     */
    public static String linkUrls(String baseUrl,String url){

        if(url==null){
            return baseUrl;
        }

        String temp = url.trim().toLowerCase();

        if(TextUtils.isEmpty(temp) || TextUtils.equals(temp,"/")){
            return baseUrl;
        }

        url = url.trim();

        if(!temp.startsWith("http://") && !temp.startsWith("https://") && !temp.startsWith("rtmp://")){

            if(url.startsWith("/")){
                // One leading slash is dropped and none is added, so base "b/" with "/a" gives
                // "b/a".
                url = url.substring(1);
            }

            return baseUrl + url;
        }

        return url;
    }

}
