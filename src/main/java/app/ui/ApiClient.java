/*
 * Creates Retrofit instances that send a fixed session cookie and can be sent to another host.
 * createRetrofit fills the static userId and sessionId from preferences when they are null. It
 * then builds an OkHttp client with HostInterceptor followed by the cookie interceptor, and adds a
 * lenient Gson converter. The static fields are shared across the process, so a client built after
 * they change carries the new values. Clients built earlier keep the cookie string they captured.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.io.IOException;

import app.util.AppUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for Instagram and holds the signed-in session (user pk and
 * session id) that every request sends as its cookie.
 */
public class ApiClient {

    /**
     * Filled by the splash, the account switch or removal and the login; read back from the
     * preferences "userid" and "sessionid" when still null.
     */
    public static String userId;
    /**
     * Shares userId's lifecycle, and both go into the cookie string. A missing preference reads as
     * an empty string rather than null, so after one such read the field is no longer null and
     * preferences are not read again unless someone assigns it.
     */
    public static String sessionId;

    /**
     * A client for baseUrl carrying the session cookie, or null when Retrofit rejects the base URL
     * (it must be absolute and end in "/").
     */
    public static Retrofit createRetrofit(Context ctx, String baseUrl) {
        try {
            // Values already cached here are kept. Preferences are read only when a field is
            // still null.
            if (userId == null)
                userId = AppUtils.getPreference(ctx, "userid");
            if (sessionId == null)
                sessionId = AppUtils.getPreference(ctx, "sessionid");
            // The interceptor adds this cookie header to every request made by this client.
            String cookie = "ds_user_id=" + userId + "; rur=PRN;; sessionid=" + sessionId + ";";
            // The host rewrite is added before the cookie interceptor, and application
            // interceptors run in the order they were added.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.addInterceptor(new HostInterceptor());
            builder.addInterceptor(new CookieInterceptor(cookie));
            // Callbacks run on the main thread, as Retrofit does by default on a device (named
            // here so that it holds wherever the app runs).
            return new Retrofit.Builder().baseUrl(baseUrl).
                    client(builder.build()).
                    callbackExecutor(new Handler(Looper.getMainLooper())::post).
                    addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        } catch (Exception e) {
            // Any exception thrown while building, such as an invalid base URL, is printed and
            // turned into null. SearchActivity skips its request when it gets null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The setting "instagram.host" (a Java system property such as http://127.0.0.1:8123): when
     * set, each request goes to that scheme, host and port, keeping its path and query. Unset, the
     * request is left as it is.
     */
    static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so changing it also affects clients that were
            // already built.
            String host = System.getProperty("instagram.host");
            if (host == null)
                return chain.proceed(request);
            // HttpUrl.get throws IllegalArgumentException when the property is not a full http or
            // https URL, and nothing here catches it.
            HttpUrl target = HttpUrl.get(host);
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
