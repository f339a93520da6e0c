package com.Zallelin.GetLikeInsta;

import com.google.gson.JsonObject;

import app.instagram.model.FeedItemList;
import app.instagram.model.GraphqlResponse;
import app.instagram.model.ReelTray;
import app.instagram.model.ReelsMediaResponse;
import app.instagram.model.UserContainer;
import app.instagram.model.UsersResponse;
import app.model.instagram.ApiResponse;
import app.model.instagram.ItemsWrapper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Instagram's endpoints. Each path is relative to the base URL the caller gives to
 * ApiClient.createRetrofit, which carries the ids.
 */
public interface ApiInstData {

    /** A user's profile; base https://i.instagram.com/api/v1/users/{pk}/. */
    @GET("info/")
    Call<UserContainer> loadProPic();

    /** The story tray of the followed users; base https://i.instagram.com/api/v1/feed/. */
    @GET("reels_tray/")
    Call<ReelTray> loadUserList();

    /** A user's current stories; base https://i.instagram.com/api/v1/feed/user/{pk}/. */
    @GET("reel_media/")
    Call<FeedItemList> loadStory();

    /** A user's highlights; base https://i.instagram.com/api/v1/highlights/{pk}/. */
    @GET("highlights_tray/")
    Call<ReelTray> loadHighlights();

    /** The items of one highlight (its id "highlight:..."); base https://i.instagram.com/api/v1/feed/. */
    @GET("reels_media/")
    Call<ReelsMediaResponse> loadHighList(@Query("reel_ids") String reelId);

    /** One media item; base https://i.instagram.com/api/v1/media/{id}/. */
    @GET("info/")
    Call<ItemsWrapper> loadMedia();

    /** A post by its link, given whole with "?__a=1". */
    @GET
    Call<GraphqlResponse> loadUserMedia(@Url String url);

    /** A page of posts, IGTV or saved items; base https://www.instagram.com/graphql/. */
    @GET("query/")
    Call<ApiResponse> loadTvAndPost(@Query("query_hash") String queryHash, @Query("variables") JsonObject variables);

    /** The post page; base https://www.instagram.com/p/{shortcode}/. */
    @GET("?__a=1")
    Call<ResponseBody> getVideoUrl();

    /** Users whose name matches query; base https://i.instagram.com/api/v1/users/. */
    @GET("search/")
    Call<UsersResponse> searchUsers(@Query("q") String query);
}
