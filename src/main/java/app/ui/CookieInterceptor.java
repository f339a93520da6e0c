/*
 * OkHttp interceptor that rebuilds each outgoing request before passing it down the chain, so
 * every call through a client that carries it sends the same identity headers.
 */
package app.ui;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Instagram user agent and the session cookie to every request.
 */
public class CookieInterceptor implements Interceptor
{
   public final String cookie;

   public CookieInterceptor(String cookie)
   {
      this.cookie = cookie;
   }

   @NonNull @Override public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      builder.header("User-agent", "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) " +
              "AppleWebKit/420+");
      // header() replaces any existing Cookie value instead of adding a second one, and the cookie
      // string is fixed when the interceptor is built.
      builder.header("Cookie", cookie);
      return chain.proceed(builder.build());
   }
}
