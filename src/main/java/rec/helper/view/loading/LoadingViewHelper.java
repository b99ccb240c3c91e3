/*
 * Swaps one child slot of a parent ViewGroup between the content view and freshly inflated empty
 * or error layouts, keeping the slot's index and the content view's layout params. The parent and
 * params are captured once in the constructor, so the content view must already be attached when
 * the helper is built. With no parent, every switch does nothing. currentView tracks which view
 * fills the slot, so each switch knows what to remove.
 */
package rec.helper.view.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * Shows an empty or error state in place of a content view (same parent, position and layout
 * params), and the content view again.
 */
public class LoadingViewHelper {
    private final View contentView;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams params;
    private View currentView;

    public LoadingViewHelper(View contentView) {
        this.contentView = contentView;
        this.parent = (ViewGroup) contentView.getParent();
        this.params = contentView.getLayoutParams();
        this.currentView = contentView;
    }

    public void showContent() {
        showView(contentView);
    }

    public void hideLoading() {
        showContent();
    }

    public void showEmpty(View.OnClickListener listener) {
        showLayout(R.layout.no_content_layout, listener);
    }

    /**
     * The empty state with its own text and image.
     */
    public void showEmptyView(int textId, int imageId, View.OnClickListener listener) {
        // Expects no_content_layout's root to be a ViewGroup whose first child is an ImageView and
        // whose second is a TextView; the casts depend on that order.
        ViewGroup view = (ViewGroup) showLayout(R.layout.no_content_layout, listener);
        ((ImageView) view.getChildAt(0)).setImageResource(imageId);
        ((TextView) view.getChildAt(1)).setText(textId);
    }

    public void showError(View.OnClickListener listener) {
        showLayout(R.layout.network_error_layout, listener);
    }

    public void showNetworkError(View.OnClickListener listener) {
        showLayout(R.layout.network_error_layout, listener);
    }

    private View showLayout(int layoutId, View.OnClickListener listener) {
        // The parent is passed only so the layout's own attributes resolve; attachToRoot is false
        // because showView does the attaching with the saved params. Each call inflates a new view
        // rather than reusing the last one.
        View view = LayoutInflater.from(contentView.getContext()).inflate(layoutId, parent, false);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        showView(view);
        return view;
    }

    private void showView(View view) {
        if (currentView == view || parent == null) {
            return;
        }
        // The slot is found from the view now in it. For example, content at index 2 is removed
        // and the new view is added at 2, so the siblings keep their order.
        int index = parent.indexOfChild(currentView);
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        currentView = view;
    }
}
