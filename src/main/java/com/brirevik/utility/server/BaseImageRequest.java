package com.brirevik.utility.server;

import android.content.Context;

import com.brirevik.utility.GlobalUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Uploads one file as multipart/form-data: the file in part GlobalUtil.API_TYPE_MULTIPART and a
 * text in part GlobalUtil.API_TYPE_DATA. The reply reaches getResponse as a String.
 */
public class BaseImageRequest extends BaseRequest<Object> {

    public BaseImageRequest(Context context) {
        super(context);
    }

    /**
     * @param input {file path, description}
     * @param sessionKey "" or null sends the stored session
     */
    public void setBaseImageRequest(String[] input, String path, String sessionKey,
                                    CallBackResponse callBack, boolean isBackground) {
        File file = new File(input[0]);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(GlobalUtil.API_TYPE_MULTIPART,
                file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody.Part dataPart = MultipartBody.Part.createFormData(GlobalUtil.API_TYPE_DATA, input[1]);
        Call<ResponseBody> call = ApiBuilderSingleton.getInstance(mContext)
                .uploadRequest(path, getSessionKey(sessionKey), filePart, dataPart);
        enqueue(call, callBack, isBackground);
    }
}
