/*
 * Shows a progress-style dialog with a hint text and no dimming behind it. The hint goes from
 * newInstance through the arguments bundle to onCreate. onActivityCreated writes it into hint_txt
 * once the view is bound. onStart sizes the window to 90% of screen width.
 */
package rec.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.util.DensityUtil;

public class LoadingDialog extends AppCompatDialogFragment {

    @Bind(R.id.dialog_loading_txt)
    TextView hint_txt;

    String loadingHint;

    public static LoadingDialog newInstance(String loadingHint) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("loading_hint", loadingHint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title style, default theme
        setStyle(1, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadingHint = bundle.getString("loading_hint");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound hint_txt, so the field can be used here. A null hint
        // leaves the text empty.
        hint_txt.setText(loadingHint);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero keeps the content behind the dialog fully visible.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        // Example: if getScreenWidth returns 1080, the width is (int)(1080 * 0.9) = 972. The
        // height follows the content.
        window.setLayout((int)(DensityUtil.getScreenWidth(getActivity()) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
