/*
 * Wraps Glide requests that load a URL or a drawable resource into an ImageView. The many load and
 * display names are aliases of four request shapes: URL, resource, centre-cropped cover and
 * avatar.
 */
package rec.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.mglife.android.R;

/**
 * 用 Glide 把网络图片或本地资源加载进 ImageView。
 */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        // Glide.with gets the view's context, so the request follows that context's lifecycle.
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadUrl(ImageView view, String url) {
        load(view, url);
    }

    public static void display(ImageView view, String url) {
        load(view, url);
    }

    public static void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public static void display(ImageView view, int resId) {
        Glide.with(view.getContext()).load(resId).into(view);
    }

    public static void loadRes(ImageView view, int resId) {
        display(view, resId);
    }

    public static void loadResource(ImageView view, int resId) {
        display(view, resId);
    }

    /**
     * 封面图：居中裁剪铺满。
     */
    public static void loadCover(ImageView view, String url) {
        // centerCrop scales the image to fill the view and cuts off the overflow.
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }

    /**
     * 头像：圆形头像控件不做渐显动画，未加载出来时显示默认头像。
     */
    public static void loadAvatar(ImageView view, String url) {
        // The same default drawable stands in while loading and after a failed load.
        Glide.with(view.getContext()).load(url).dontAnimate()
                .placeholder(R.drawable.ig_profile_photo_default)
                .error(R.drawable.ig_profile_photo_default)
                .into(view);
    }

    public static void displayAvatar(ImageView view, String url) {
        loadAvatar(view, url);
    }
}
