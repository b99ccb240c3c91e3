/*
 * Fragment version of BaseActivity: onCreateView inflates getLayout, binds views, rebuilds the
 * LoadingViewHelper around getLoaingTargetView and then calls initViews. The list-state methods go
 * to that helper but do nothing when there is none, instead of throwing. As in the activity,
 * showContent sets networkError, after which network and server errors only show a toast and
 * showEmpty does nothing.
 */
package rec.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evsato.android.application.MyApplication;

import me.mglife.android.R;

import rec.helper.component.DaggerFragmentComponent;
import rec.helper.component.FragmentComponent;
import rec.helper.module.FragmentModule;
import rec.helper.view.loading.LoadingViewHelper;
import rec.mvp.ListStateView;
import rec.util.ToastUtil;

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment implements ListStateView {

    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Default retry action: it calls showLoading, which subclasses override to reload.
     */
    class FragmentRetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showLoading();
        }
    }
    public LoadingViewHelper loadingHelper;
    private View.OnClickListener retryListener = null;
    public boolean networkError = false;

    /**
     * Unlike the activity version, the built component is returned but not stored.
     */
    public FragmentComponent buildComponent(com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        return DaggerFragmentComponent.builder()
                .applicationComponent(MyApplication.getInstance().getApplicationComponent())
                .fragmentModule(new FragmentModule(lifecycleProvider))
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // ButterKnife binds against the inflated view, because getView() still returns null inside
        // onCreateView.
        ButterKnife.bind(this, view);
        // Built for each new view, so the helper always points at the current target view.
        loadingHelper = null;
        View targetView = getLoaingTargetView();
        if (targetView != null) {
            loadingHelper = new LoadingViewHelper(targetView);
            // Each new view resets the retry listener to the default, replacing any listener set
            // through setClickListener.
            retryListener = new FragmentRetryListener();
        }
        initViews(savedInstanceState);
        return view;
    }

    /**
     * For the listener to stay, call this after onCreateView.
     */
    public void setClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public View getLoaingTargetView() {
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.hideLoading();
        }
    }

    @Override
    public void showContent() {
        networkError = true;
        if (loadingHelper != null) {
            loadingHelper.showContent();
        }
    }

    @Override
    public void showNetError() {
        if (networkError) {
            ToastUtil.show(getActivity(), R.string.toast_base_network_erro_desc);
        } else if (loadingHelper != null) {
            loadingHelper.showNetworkError(retryListener);
        }
    }

    @Override
    public void showEmpty() {
        // Once content has been shown, an empty result leaves the existing content in place.
        if (!networkError && loadingHelper != null) {
            loadingHelper.showEmpty(null);
        }
    }

    @Override
    public void showServerError() {
        if (networkError) {
            ToastUtil.show(getActivity(), R.string.toast_base_erro_desc);
        } else if (loadingHelper != null) {
            loadingHelper.showError(retryListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called at the end of onCreateView, with views bound and loadingHelper already set.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getLayout();
}
