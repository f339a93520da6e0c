/*
 * Logs in through a WebView and takes the session from its cookies. onCreate enables JavaScript,
 * DOM storage and cookies, including third-party ones, installs LoginWebClient, and loads one of
 * two login URLs. After every finished page the client parses the instagram.com cookie string.
 * Once both ids are non-empty it writes them to preferences and to ApiClient's static fields, so
 * clients built afterwards send them, and then it replaces this activity with HomeActivityTwo.
 */
package com.Zallelin.GetLikeInsta;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ApiClient;
import app.util.AppUtils;

/**
 * Instagram login in a WebView. The extra "type" picks the start page: "fb" opens the Facebook
 * entry of Instagram's login, anything else the Instagram login page. Once a page finishes with
 * the ds_user_id and sessionid cookies set for instagram.com, they become the stored session and
 * the home screen opens, which then loads and saves that account.
 */
public class LoginFb extends AppCompatActivity {

    public static final String INSTAGRAM_LOGIN_URL = "https://www.instagram.com/accounts/login/";
    /**
     * The same login page as above, with only the force_classic_login query added.
     */
    public static final String FACEBOOK_LOGIN_URL = "https://www.instagram.com/accounts/login/?force_classic_login";

    public WebView webView;
    public ProgressBar progressBar;
    public LoginWebClient webClient;
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fb);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.login_screen_title));

        type = getIntent().getStringExtra("type");
        webView = findViewById(R.id.webview_login);
        progressBar = findViewById(R.id.progressbar);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are allowed only for this WebView, so pages on other domains in the
        // login flow can set their own cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webClient = new LoginWebClient(this);
        webView.setWebViewClient(webClient);

        // Calling equals on the literal sends a missing extra (null) to the Instagram page instead
        // of throwing.
        if ("fb".equals(type)) {
            webView.loadUrl(FACEBOOK_LOGIN_URL);
        } else {
            webView.loadUrl(INSTAGRAM_LOGIN_URL);
        }
    }

    /**
     * Reads the instagram.com cookies after each page load and, once both ids are there, stores
     * them and moves on to the home screen.
     */
    public static class LoginWebClient extends WebViewClient {
        public final LoginFb activity;

        public LoginWebClient(LoginFb activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start and hidden in onPageFinished, so redirects make it flicker
            // on and off.
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activity.progressBar.setVisibility(View.GONE);

            // "name=value; name2=value2"; null while instagram.com has set no cookie.
            String cookies = CookieManager.getInstance().getCookie("https://www.instagram.com");
            // Later page loads after the login has been taken over are ignored.
            if (cookies == null || activity.isFinishing()) {
                return;
            }
            String userId = "";
            String sessionId = "";
            // For example, "csrftoken=x; ds_user_id=42; sessionid=abc" splits into three parts.
            // trim removes the space left after each semicolon, and the limit of 2 keeps any
            // further '=' inside the value.
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                // A part without '=' yields a one-element array and is skipped. If a name appears
                // twice, the later value overwrites the earlier one.
                if (pair.length == 2 && pair[0].equals("ds_user_id")) {
                    userId = pair[1];
                } else if (pair.length == 2 && pair[0].equals("sessionid")) {
                    sessionId = pair[1];
                }
            }

            // Both ids must be present. With only one, nothing happens and the next page load
            // checks again.
            if (!userId.equals("") && !sessionId.equals("")) {
                AppUtils.savePreference(activity, userId, "userid");
                AppUtils.savePreference(activity, sessionId, "sessionid");
                // Assigning the static fields replaces any values ApiClient had already cached.
                // Otherwise it would keep the old values, because it reads preferences only while
                // a field is null.
                ApiClient.userId = userId;
                ApiClient.sessionId = sessionId;

                Intent intent = new Intent(activity, HomeActivityTwo.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                // Finishing makes any later onPageFinished call return early through the
                // isFinishing check.
                activity.finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
