package app.ui;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Adds the Instagram user agent and the session cookie to every request.
 */
public class CookieInterceptor implements f.y
{
   /**
    * Session cookie, sent unchanged as the Cookie header on each request.
    */
   public final String cookie;

   public CookieInterceptor(String cookie)
   {
      this.cookie = cookie;
   }

   @NonNull @Override public f.g0 a(@NonNull f.y.a chain) throws IOException {
      f.k0.h.f_2 chain2 = (f.k0.h.f_2) chain;
      f.e0 request = chain2.e;
      f.e0.a builder = new f.e0.a(request);
      // Every request carries this same fixed user agent string.
      builder.b("User-agent", "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) " +
              "AppleWebKit/420+");
      builder.b("Cookie", cookie);
      return chain2.b(builder.a(), chain2.b, chain2.c);
   }
}
