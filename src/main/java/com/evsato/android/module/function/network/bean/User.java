/*
 * Holds a user's id, nickname, avatar URL and mobile number. Gson's SerializedName binds avatarUrl
 * to the avatar_url key; the other fields bind by their own names.
 */
package com.evsato.android.module.function.network.bean;

import com.google.gson.annotations.SerializedName;

public class User {
    private String id;

    private String nickname;

    @SerializedName("avatar_url")
    private String avatarUrl;

    private String mobile;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }
}
