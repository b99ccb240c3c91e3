/*
 * Holds the splash payload that Gson fills from the JSON key "splash", and lets it pass between
 * Android components as a Parcelable. writeToParcel writes the single SplashBean, and the Parcel
 * constructor reads it back with SplashBean's class loader. If fields are added, both methods must
 * keep the same order.
 */
package rec.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillboardBean implements Parcelable {

    @SerializedName("splash")
    SplashBean splashBean;

    public BillboardBean(SplashBean splashBean) {
        this.splashBean = splashBean;
    }

    public SplashBean getSplashBean() {
        return splashBean;
    }

    public void setSplashBean(SplashBean splashBean) {
        this.splashBean = splashBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.splashBean, flags);
    }

    protected BillboardBean(Parcel in) {
        this.splashBean = in.readParcelable(SplashBean.class.getClassLoader());
    }

    public static final Creator<BillboardBean> CREATOR = new Creator<BillboardBean>() {
        @Override
        public BillboardBean createFromParcel(Parcel source) {
            return new BillboardBean(source);
        }

        @Override
        public BillboardBean[] newArray(int size) {
            return new BillboardBean[size];
        }
    };
}
