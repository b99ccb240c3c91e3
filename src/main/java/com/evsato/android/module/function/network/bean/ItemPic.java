/*
 * Parcelable bean holding an item id and a cover image URL, so the pair can be passed between
 * Android components through a Parcel.
 */
package com.evsato.android.module.function.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemPic implements Parcelable {

    private String id;

    private String cover_image_url;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: id first, then the
        // cover URL.
        dest.writeString(this.id);
        dest.writeString(this.cover_image_url);
    }

    public ItemPic() {
    }

    protected ItemPic(Parcel in) {
        this.id = in.readString();
        this.cover_image_url = in.readString();
    }

    /**
     * Lets the platform rebuild instances through the protected Parcel constructor and create
     * typed arrays of a given size.
     */
    public static final Creator<ItemPic> CREATOR = new Creator<ItemPic>() {
        @Override
        public ItemPic createFromParcel(Parcel source) {
            return new ItemPic(source);
        }

        @Override
        public ItemPic[] newArray(int size) {
            return new ItemPic[size];
        }
    };
}
