/*
 * Retrofit service whose single call streams the body of any absolute URL, wrapped in an RxJava
 * Observable.
 */
package com.raltatec.dmjl.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppDownloadService {

    /**
     * 不管多大的文件，都是以流的形式返回的
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

}
