package com.elbevel.techtutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elbevel.techtutor.constants.Apiclient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.ApiServer;

/**
 * Starts the stubs/ API server once (unless -Dtechtutor.api names one), points the app at it and
 * waits on the app.
 */
public final class TestServer {

    /** While true, every call of the app's meets the server's "not found" answer. */
    static volatile boolean failing;

    public static synchronized void start() throws Exception {
        if (System.getProperty("techtutor.api") == null) {
            int port = ApiServer.start(0, Paths.get("stubs")).getAddress().getPort();
            System.setProperty("techtutor.api", "http://127.0.0.1:" + port + "/");
        }
        failing = false;
        Field retrofit = Apiclient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, new Retrofit.Builder().baseUrl(Apiclient.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(TestServer::answer).build())
                .addConverterFactory(GsonConverterFactory.create()).build());
    }

    private static okhttp3.Response answer(Interceptor.Chain chain) throws IOException {
        return chain.proceed(failing ? chain.request().newBuilder().url(Apiclient.BASE_URL + "missing").build()
                : chain.request());
    }

    static void login(Context context, String name, String email) {
        context.getSharedPreferences("LOGED_IN", Context.MODE_PRIVATE).edit()
                .putString("NAME", name).putString("EMAIL", email).putString("PROFILE", null).commit();
    }

    /** Runs the main looper's due tasks until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        assertTrue("timed out", condition.call());
    }
}
