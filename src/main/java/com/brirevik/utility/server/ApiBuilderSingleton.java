package com.brirevik.utility.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirevik.utility.Config;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiInterface. Its base URL is Config.SERVICE_URL, or the system property
 * brirevik.service.url when that is set (with a trailing slash). The interface is rebuilt only
 * when that URL changes.
 */
public class ApiBuilderSingleton {

    public static final String SERVICE_URL_PROPERTY = "brirevik.service.url";

    private static ApiInterface sApiInterface;
    private static String sBaseUrl;

    private ApiBuilderSingleton() {
    }

    public static synchronized ApiInterface getInstance(Context context) {
        String baseUrl = System.getProperty(SERVICE_URL_PROPERTY, Config.SERVICE_URL);
        if (sApiInterface == null || !baseUrl.equals(sBaseUrl)) {
            // Retrofit calls back on the main looper only on a Dalvik VM; this executor makes it
            // do so on every VM, so callbacks may touch views.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
            sApiInterface = retrofit.create(ApiInterface.class);
            sBaseUrl = baseUrl;
        }
        return sApiInterface;
    }
}
