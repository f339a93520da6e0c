package com.Zallelin.GetLikeInsta;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import app.ui.ApiClient;
import app.ui.CookieInterceptor;
import app.util.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests the post page for the given shortcode and sends the account cookies with it. The
 * response body is only logged.
 */
public class T_eight_CollectionVideoPlayActivity extends AppCompatActivity implements Callback<ResponseBody> {

    /**
     * mediaType starts as "" so the equals() call below works when the "type" extra is absent.
     */
    public String mediaType = "", shortcode;
    public String logTag = "CollectionVideoPlayActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_video_play);

        String url = getIntent().getStringExtra("url");
        String username = getIntent().getStringExtra("username");
        String caption = getIntent().getStringExtra("caption");
        if (getIntent().hasExtra("type"))
            mediaType = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        shortcode = getIntent().getStringExtra("shortcode");

        if (mediaType.equals("igtv")) {
        }

        // Retrofit requires a base URL that ends in "/", so the trailing slash must stay.
        String baseUrl = "https://www.instagram.com/p/" + shortcode + "/";

        Retrofit retrofit = null;
        try {
            // Values already cached in ApiClient are kept. Preferences are read only when a field
            // is still null.
            if (ApiClient.userId == null)
                ApiClient.userId = AppUtils.getPreference(this, "userid");
            if (ApiClient.sessionId == null)
                ApiClient.sessionId = AppUtils.getPreference(this, "sessionid");
            // The interceptor adds this cookie header to every request made by this client.
            String cookie = "ds_user_id=" + ApiClient.userId + "; rur=PRN;; sessionid=" + ApiClient.sessionId + ";";
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.addInterceptor(new CookieInterceptor(cookie));
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).
                    client(builder.build()).
                    addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiInstData apiService = retrofit.create(ApiInstData.class);
        Call<ResponseBody> callSchedule = apiService.getVideoUrl();
        callSchedule.enqueue(this);
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d(logTag, "onFailure: " + t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody data = response.body();
        Log.d(logTag, "onResponse: ");
    }
}
