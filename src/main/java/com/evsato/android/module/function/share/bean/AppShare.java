/*
 * Share content that describes the app itself and is filled entirely from string resources. It is
 * parcelable, so it can travel in intents or bundles using the ShareInfo parcel format.
 */
package com.evsato.android.module.function.share.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import me.mglife.android.R;

public class AppShare extends ShareInfo {

    /**
     * The title, icon URL, invite text and download URL all come from resources, so the text
     * follows the device locale.
     */
    public AppShare(Context context){
        title = context.getString(R.string.app_share_message_title);
        imageUrl = context.getString(R.string.url_app_icon);
        description = context.getString(R.string.app_invite_message_text);
        url = context.getString(R.string.url_app_download);
    }

    @Override
    public String getShareType() {
        return "app";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * AppShare adds no fields of its own, so reading from and writing to a parcel are left wholly
     * to ShareInfo.
     */
    protected AppShare(Parcel in) {
        super(in);
    }

    /**
     * 必须有一个名为CREATOR的公共静态字段，该字段实现Parcelable.Creator接口。
     */
    public static final Parcelable.Creator<AppShare> CREATOR = new Parcelable.Creator<AppShare>() {
        public AppShare createFromParcel(Parcel in) {
            return new AppShare(in);
        }

        public AppShare[] newArray(int size) {
            return new AppShare[size];
        }
    };
}
