/*
 * Reads a post's details from the intent extras and requests that post's page, at a URL built from
 * the shortcode, with this activity as the Retrofit callback. Both callbacks only log.
 */
package com.Zallelin.GetLikeInsta;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class T_eight_CollectionVideoPlayActivity extends AppCompatActivity implements Callback<ResponseBody> {

    /**
     * mediaType starts as "", so the equals check below never runs on null when the "type" extra
     * is absent.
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

        String baseUrl = "https://www.instagram.com/p/" + shortcode + "/";

        // The client sends the account cookies (see ApiClient).
        Retrofit retrofit = ApiClient.createRetrofit(this, baseUrl);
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
