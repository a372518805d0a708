/*
 * Declares a Retrofit GET whose full URL is passed on each call and whose body is streamed rather
 * than buffered in memory.
 */
package com.veldetec.jp.library.file_action;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CDDownloadService {
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String fileUrl);
}
