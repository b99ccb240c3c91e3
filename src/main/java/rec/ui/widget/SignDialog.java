/*
 * Shows a dialog filled by a layout with an image loaded from the SignPicture's URL, plus close
 * and share buttons. Each of the three views gets its own small listener object holding the
 * dialog, the context and, where needed, the picture. On a click that object calls one of the
 * static handlers here, and each handler dismisses the dialog before doing anything else.
 */
package rec.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.SignPicture;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class SignDialog {

    public static void show(final Context context, final SignPicture picture) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.upgrade_dialog).create();
        if(!dialog.isShowing()) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);

            ImageView bg = (ImageView) layout.findViewById(R.id.iv_bg);
            ImageLoader.displayImage(bg, picture.getSign_picture().getSign_image_url());

            layout.findViewById(R.id.iv_bg).setOnClickListener(SignTargetClickListener.create(dialog, context, picture));
            layout.findViewById(R.id.iv_close).setOnClickListener(SignCloseClickListener.create(dialog, context));
            layout.findViewById(R.id.iv_share).setOnClickListener(SignShareClickListener.create(dialog, context, picture));

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The layout is set on the window after show(), because the dialog installs its own
            // content when first shown and would replace a view set earlier.
            dialog.getWindow().setContentView(layout);
        }
    }

    static void openSignTarget(AlertDialog dialog, Context context, SignPicture picture, View v) {
        dialog.dismiss();
        Navigator.openUrl(context, picture.getSign_picture().getTarget_url());
    }

    static void onCloseClick(AlertDialog dialog, Context context, View view) {
        dialog.dismiss();
        PageTracker.trackEvent(context, "首页日签_点击关闭", null, null);
    }

    static void onShareClick(AlertDialog dialog, Context context, SignPicture picture, View v) {
        dialog.dismiss();
        PageTracker.trackEvent(context, "首页日签_点击分享", null, null);
        // The context is cast to Activity, so sharing requires one, and the sign picture object is
        // passed as the share content; messages from the share flow are ignored.
        new ShareManager().share((Activity) context, picture.getSign_picture(), false, new ShareHandler() {

            @Override
            public void onMessage(String msg) {
            }
        });
    }
}
