/*
 * Holds the detail of one product and carries it through an Android Parcel so it can be restored
 * from saved state. writeToParcel and the Parcel constructor walk the fields in one fixed order.
 * The nested Source is flattened into two strings and rebuilt on reading, and CREATOR connects the
 * constructor to the framework. Only self_favorites_count and liked have setters.
 */
package com.evsato.android.module.function.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情. Kept in the fragment's saved state, so every field is parcelled.
 */
public class ItemInfo implements Parcelable {
    private String id;

    private String name;

    private String title;

    private String description;

    private String price;

    private String[] image_urls;

    private String cover_image_url;

    private String url;

    private String purchase_url;

    private String detail_html;

    private Source source;

    private int comments_count;

    private int public_favorites_count;

    private int self_favorites_count;

    private boolean liked;

    private List<String> related_favorites_avarta;

    private List<Post> related_posts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String[] getImage_urls() {
        return image_urls;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public String getDetail_html() {
        return detail_html;
    }

    public Source getSource() {
        return source;
    }

    public int getComments_count() {
        return comments_count;
    }

    public int getPublic_favorites_count() {
        return public_favorites_count;
    }

    public int getSelf_favorites_count() {
        return self_favorites_count;
    }

    public void setSelf_favorites_count(int self_favorites_count) {
        this.self_favorites_count = self_favorites_count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<String> getRelated_favorites_avarta() {
        return related_favorites_avarta;
    }

    public List<Post> getRelated_posts() {
        return related_posts;
    }

    /**
     * These three share getters are the only getters for description, cover_image_url and url.
     */
    public String getShareDescription() {
        return description;
    }

    public String getShareImageUrl() {
        return cover_image_url;
    }

    public String getShareUrl() {
        return url;
    }

    /**
     * 购买渠道: the store's name and the text of the buy button.
     */
    public static class Source {
        private String name;

        private String button_title;

        public String getName() {
            return name;
        }

        public String getButton_title() {
            return button_title;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * related_posts are not parcelled; they are read again with the item.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the exact order the Parcel constructor reads them. Adding, removing
        // or moving a field on one side only shifts every later value.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeStringArray(image_urls);
        dest.writeString(cover_image_url);
        dest.writeString(url);
        dest.writeString(purchase_url);
        dest.writeString(detail_html);
        // A null source writes two nulls, which the reader turns back into a null source.
        dest.writeString(source == null ? null : source.name);
        dest.writeString(source == null ? null : source.button_title);
        dest.writeInt(comments_count);
        dest.writeInt(public_favorites_count);
        dest.writeInt(self_favorites_count);
        // Stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeStringList(related_favorites_avarta);
    }

    protected ItemInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        price = in.readString();
        image_urls = in.createStringArray();
        cover_image_url = in.readString();
        url = in.readString();
        purchase_url = in.readString();
        detail_html = in.readString();
        String sourceName = in.readString();
        String buttonTitle = in.readString();
        // A Source is rebuilt when either string is present. For example, a set name with a null
        // button_title gives a Source whose button title is null, while two nulls leave source
        // null.
        if (sourceName != null || buttonTitle != null) {
            source = new Source();
            source.name = sourceName;
            source.button_title = buttonTitle;
        }
        comments_count = in.readInt();
        public_favorites_count = in.readInt();
        self_favorites_count = in.readInt();
        liked = in.readByte() != 0;
        // createStringArrayList gives null when a null list was written, so a missing avatar list
        // stays null.
        related_favorites_avarta = in.createStringArrayList();
        // A restored object gets an empty list here, never null.
        related_posts = new ArrayList<>();
    }

    /**
     * Lets the framework rebuild instances and arrays; createFromParcel hands the parcel to the
     * constructor above.
     */
    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
}
