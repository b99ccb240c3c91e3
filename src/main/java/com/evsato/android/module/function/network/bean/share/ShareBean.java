/*
 * Parcelable bean carrying a title, image URL, description and link to share, and serving them
 * through the IShareInfo getters. One image URL field backs both the icon getter and the
 * share-image getter. The parcel write order and read order match field by field.
 */
package com.evsato.android.module.function.network.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsato.android.module.function.share.bean.IShareInfo;

public class ShareBean implements Parcelable, IShareInfo {
    private String title;

    private String cover_image_url;

    private String description;

    private String share_url;

    /**
     * Maps the camelCase arguments onto the snake_case fields; the no-argument constructor leaves
     * all four null.
     */
    public ShareBean(String title, String coverImageUrl, String description, String shareUrl) {
        this.title = title;
        cover_image_url = coverImageUrl;
        this.description = description;
        share_url = shareUrl;
    }

    public ShareBean() {
    }

    @Override
    public String getShareUrl() {
        return share_url;
    }

    /**
     * No share type is stored in this bean, so this getter returns null.
     */
    @Override
    public String getShareType() {
        return null;
    }

    /**
     * Sets the same field that getShareUrl reads.
     */
    public void setUrl(String url) {
        this.share_url = url;
    }

    @Override
    public String getShareDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return cover_image_url;
    }

    public void setIconUrl(String iconUrl) {
        this.cover_image_url = iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getShareImageUrl() {
        return cover_image_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is title, cover URL, description, share URL; the private Parcel constructor must read
     * the values in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.cover_image_url);
        dest.writeString(this.description);
        dest.writeString(this.share_url);
    }

    private ShareBean(Parcel in) {
        this.title = in.readString();
        this.cover_image_url = in.readString();
        this.description = in.readString();
        this.share_url = in.readString();
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator<ShareBean>() {
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
