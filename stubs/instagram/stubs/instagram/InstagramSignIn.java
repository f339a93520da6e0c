/*
 * STAND-IN for Instagram's sign-in page (tests only, Robolectric): the page itself is not
 * rebuilt. For an account of the stand-in's data (data.json) it does what a finished sign-in
 * leaves behind: the ds_user_id and sessionid cookies for https://www.instagram.com in the
 * WebView's CookieManager, then the page-finished callback of the WebViewClient the activity set
 * (LoginFb), so that the activity's own onPageFinished reads the cookies.
 */
package stubs.instagram;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.Shadows;

public final class InstagramSignIn {

    public static final String COOKIE_URL = "https://www.instagram.com";
    /** The page the sign-in "finishes" on. */
    public static final String FINISHED_URL = "https://www.instagram.com/";

    private InstagramSignIn() {
    }

    /** Signs username in through the first WebView of the activity's window. */
    public static void signIn(Activity activity, String username) {
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView == null)
            throw new IllegalStateException("no WebView in " + activity);
        signIn(webView, username);
    }

    public static void signIn(WebView webView, String username) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(COOKIE_URL, "ds_user_id=" + InstagramStub.pk(username));
        cookies.setCookie(COOKIE_URL, "sessionid=" + InstagramStub.sessionId(username));
        // Calls onPageFinished directly, with no page load and no onPageStarted before it, unlike
        // a WebView that really navigates to the page.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, FINISHED_URL);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
