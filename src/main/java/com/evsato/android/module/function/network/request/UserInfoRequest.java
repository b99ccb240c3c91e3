package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.bean.Posts;
import com.evsato.android.module.function.network.bean.User;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.QueryMap;

/**
 * 当前用户: profile, identity, nickname, avatar, own favourite lists and liked posts.
 */
public interface UserInfoRequest {
    @GET("/users/me")
    void getUserInfo(ApiCallback<ApiObject<User>> apiCallback);

    @FormUrlEncoded
    @PUT("/users/me/user_type")
    void changeUserType(@Field("gender") int gender, @Field("generation") int generation, ApiCallback<ApiObject> apiCallback);

    @FormUrlEncoded
    @PUT("/users/me")
    void updateNickname(@Field("nickname") String nickname, ApiCallback<ApiObject<User>> apiCallback);

    /**
     * The key is the one the upload host answered with.
     */
    @FormUrlEncoded
    @PUT("/users/me")
    void updateAvatar(@Field("avatar_url") String avatarKey, ApiCallback<ApiObject<User>> apiCallback);

    @GET("/users/me/favorite_lists")
    void getUserFavoriteList(@QueryMap Map<String, String> options, ApiCallback<ApiObject<FavoriteLists>> apiCallback);

    @GET("/users/me/post_likes")
    void getUserPostLikes(@QueryMap Map<String, String> options, ApiCallback<ApiObject<Posts>> apiCallback);
}
