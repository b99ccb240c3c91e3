/*
 * A dimmed popup shown at the bottom of the screen with four report options and a cancel button.
 * create inflates the layout against the activity's root view, and onViewAttached wires every
 * option to this popup. Each click hands the tapped view to the ItemClickListener and then
 * dismisses the popup. setOnItemClick must be called before any click, because onClick calls the
 * listener directly.
 */
package rec.ui.widget.report;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.function.view.DimPopupWindow;

import me.mglife.android.R;

public class ReportPopup extends DimPopupWindow implements View.OnClickListener {

    public static ReportPopup create(Activity activity) {
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        // With attachToRoot false, the root only supplies layout parameters; the popup window
        // shows the inflated view itself.
        View dropView = LayoutInflater.from(activity).inflate(R.layout.popup_item_option_report, (ViewGroup) rootView, false);
        return new ReportPopup(rootView, dropView);
    }

    private ReportPopup(View rootView, View dropView) {
        super(rootView, dropView);
    }

    @Override
    public void onViewAttached(View dropView) {
        super.onViewAttached(dropView);
        setDimRoot(128);
        setAnimationStyle(R.style.PullUpDownPopupAnimation);

        dropView.findViewById(R.id.report_item01).setOnClickListener(this);
        dropView.findViewById(R.id.report_item02).setOnClickListener(this);
        dropView.findViewById(R.id.report_item03).setOnClickListener(this);
        dropView.findViewById(R.id.report_item04).setOnClickListener(this);
        dropView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void show() {
        showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onClick(View view) {
        // The cancel button also reaches the listener, so callers tell options apart by the
        // clicked view's id.
        listener.onItemClick(view);
        dismissWithAnimation(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private ItemClickListener listener;

    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }


    public interface ItemClickListener {
        void onItemClick(View view);
    }


}
