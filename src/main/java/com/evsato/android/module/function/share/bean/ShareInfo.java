package com.evsato.android.module.function.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Share content: title, image, description and link.
 */
public class ShareInfo implements IShareInfo, Parcelable {
    protected String title;
    protected String imageUrl;
    protected String description;
    protected String url;

    public ShareInfo() {
    }

    public ShareInfo(String title, String imageUrl, String description, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getShareDescription() {
        return description;
    }

    @Override
    public String getShareUrl() {
        return url;
    }

    @Override
    public String getShareImageUrl() {
        return imageUrl;
    }

    @Override
    public String getShareType() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(url);
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        url = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
