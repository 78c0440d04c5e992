package com.brirevik.utility.server;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The game server's two kinds of call. path is relative to the service URL ("auth/login/"); a
 * null session key leaves the header out.
 */
public interface ApiInterface {

    @POST
    Call<ResponseBody> postRequest(@Url String path, @Header("session-key") String sessionKey,
                                   @Body JsonObject body);

    @Multipart
    @POST
    Call<ResponseBody> uploadRequest(@Url String path, @Header("session-key") String sessionKey,
                                     @Part MultipartBody.Part file, @Part MultipartBody.Part data);
}
