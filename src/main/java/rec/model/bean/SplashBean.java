/*
 * Holds a splash ad's image URL, target URL and display seconds. Because it implements Parcelable,
 * it can be passed between components in a Bundle or Intent.
 */
package rec.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开屏广告: the image, the page it opens and how many seconds it shows.
 */
public class SplashBean implements Parcelable {
    private String image_url;

    private String url;

    private int duration;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order image_url, url, duration. The Parcel constructor
        // must read them in that same order, because a Parcel has no keys.
        dest.writeString(this.image_url);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
    }

    /**
     * Protected, so outside subclasses only CREATOR builds instances, from a Parcel.
     */
    protected SplashBean(Parcel in) {
        this.image_url = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
    }

    public static final Creator<SplashBean> CREATOR = new Creator<SplashBean>() {
        @Override
        public SplashBean createFromParcel(Parcel source) {
            return new SplashBean(source);
        }

        @Override
        public SplashBean[] newArray(int size) {
            return new SplashBean[size];
        }
    };
}
