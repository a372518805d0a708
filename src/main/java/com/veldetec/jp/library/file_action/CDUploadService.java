/*
 * Retrofit declarations for uploads, each POSTing to a URL given per call: one with no body, one
 * multipart request with a single file part, and one that adds further named parts from a map.
 */
package com.veldetec.jp.library.file_action;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface CDUploadService {
    @POST
    Call<WBUploadResponse> uploadData(@Url String urlUpload);

    @Multipart
    @POST
    Call<WBUploadResponse> uploadFile(@Part MultipartBody.Part imageParts, @Url String urlUpload);

    @Multipart
    @POST
    Call<WBUploadResponse> uploadFile(@Part MultipartBody.Part imageParts, @Url String urlUpload, @PartMap Map<String, RequestBody> param);
}
