// Stand-in for the valuesfeng photo picker (not served by any registry): picks images through
// Android's own content picker (ACTION_GET_CONTENT, image/*); read the result with
// PicturePickerUtils.obtainResult.
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.Intent;

import io.valuesfeng.picker.engine.LoadEngine;

public class Picker {

    private final Activity activity;
    private boolean singleChoice;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker singleChoice() {
        singleChoice = true;
        return this;
    }

    /**
     * Android's picker lists the image sources itself (camera apps' providers included).
     */
    public Picker enableCamera(boolean enable) {
        return this;
    }

    /**
     * Android's picker draws its own thumbnails, so no image loader is needed.
     */
    public Picker setEngine(LoadEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !singleChoice);
        activity.startActivityForResult(intent, requestCode);
    }
}
