/*
 * Runs the app's splash screen: it shows the splash layout, makes sure both external-storage read
 * and write permissions are granted, then fetches an ad-config URL and moves on to
 * HomeActivityTwo. Control flows either from onCreate or, after the permission dialog, from
 * onRequestPermissionsResult into fetchAdConfig, whose success and error callbacks both call
 * openNextScreen(500). openNextScreen waits the given delay, copies any saved user and session ids
 * into ApiClient's static fields, starts the home screen and finishes this activity. showNativeAd
 * is static and writes into the activity's adContainer, so it must only run after onCreate has set
 * that field.
 */
package com.Zallelin.GetLikeInsta;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ui.ApiClient;
import app.ui.SplashCallbackListener;
import app.ui.SplashClickListener;
import app.util.AppUtils;
import app.ads.AdMobNativeLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class T_eight_SplashActivity extends AppCompatActivity {

    public String logTag = "_SplashActivity_";
    public Context appContext;


    /**
     * Set in onCreate from fl_ad_container; showNativeAd adds its inflated view here.
     */
    public FrameLayout adContainer;
    public com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback nativeAd;
    public com.google.android.gms.ads.FullScreenContentCallback adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // getSupportActionBar() returns null when the theme has no action bar, and the catch keeps
        // that from stopping startup.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        appContext = this;
        adContainer = findViewById(R.id.fl_ad_container);

        // If either permission is missing, both are requested together; only when both are already
        // granted does the config fetch start straight away.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED) {
            if (TextUtils.isEmpty("android.permission.READ_EXTERNAL_STORAGE"))
                throw new IllegalArgumentException(
                    "Permission request for permissions "
                        + Arrays.toString(
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"})
                        + " must not contain null or empty values");

            if (TextUtils.isEmpty("android.permission.WRITE_EXTERNAL_STORAGE"))
                throw new IllegalArgumentException(
                    "Permission request for permissions "
                        + Arrays.toString(
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"})
                        + " must not contain null or empty values");

            // Both branches use request code 1, which is the only code onRequestPermissionsResult
            // acts on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]
                    {"android.permission.READ_EXTERNAL_STORAGE"
                        , "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else
                ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);

        } else {
            fetchAdConfig();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                try {
                    // Results follow the order of the requested array: index 0 is read and index 1
                    // is write, and both must be granted to continue.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        fetchAdConfig();
                    } else {

                        AppUtils.showToast(this, "Please allow permission to enjoy this app", Toast.LENGTH_LONG);
                        // A refusal closes the splash, so the app does not reach the home screen.
                        finish();
                    }
                } catch (Exception e) {
                    AppUtils.showToast(this, "Please allow permission to enjoy this app, try later or restart app", Toast.LENGTH_LONG);

                }

        }


    }


    /**
     * The layout is inflated with no parent and then added to activity.adContainer. The loader
     * gets the inner ll_native_ad container, while the close icon gets its own click listener.
     */
    public static void showNativeAd(T_eight_SplashActivity activity) {

        View adView = LayoutInflater.from(activity).inflate(R.layout.native_splash_ad_container, null);
        ImageView close = adView.findViewById(R.id.iv_close);
        LinearLayout adContainer = adView.findViewById(R.id.ll_native_ad);
        AdMobNativeLoader nativeAdLoader = new AdMobNativeLoader(activity, adContainer,
            new SplashCallbackListener(activity));
        nativeAdLoader.loadAd(2);
        close.setOnClickListener(new SplashClickListener(activity));
        activity.adContainer.addView(adView);
    }


    /**
     * The config URL comes from the ad_config string resource. The response body is not parsed
     * here.
     */
    public final void fetchAdConfig(){

        String configUrl = this.getResources().getString(R.string.ad_config);
        // A new queue is built on every call from the application context, so the queue does not
        // hold on to the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        StringRequest request = new StringRequest(Request.Method.GET, configUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the next screen opens after 500 ms.
                openNextScreen(500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or HTTP error the same 500 ms path is taken, so navigation never
                // waits on the config request.
                openNextScreen(500);
            }
        }) {
            // Overriding getHeaders with an empty map sends the request with no extra headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return Collections.emptyMap();
            }
        };
        requestQueue.add(request);

    }



    /**
     * duration is in milliseconds. The no-argument Handler binds to the current thread's looper;
     * Volley delivers its callbacks on the main thread, so the Runnable runs there.
     */
    public void openNextScreen(long duration) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String user_id = AppUtils.getPreference(T_eight_SplashActivity.this, "userid");

                // a stored user id means the user is already logged in
                if (!user_id.equals("")) {
                    // These static fields are where later API calls read the logged-in identity,
                    // so they are filled before the home screen starts.
                    ApiClient.userId = AppUtils.getPreference(T_eight_SplashActivity.this, "userid");
                    ApiClient.sessionId = AppUtils.getPreference(T_eight_SplashActivity.this, "sessionid");
                    Intent i = new Intent(T_eight_SplashActivity.this, HomeActivityTwo.class);
                    startActivity(i);
                    // The transition override must follow startActivity to apply to this switch.
                    overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    finish();
                } else {
                    // With no stored id, the same home screen opens, but ApiClient's ids are left
                    // unchanged.
                    Intent i = new Intent(T_eight_SplashActivity.this, HomeActivityTwo.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.inst_left_in, R.anim.inst_left_out);
                    finish();
                }
            }
        }, duration);

    }


}
