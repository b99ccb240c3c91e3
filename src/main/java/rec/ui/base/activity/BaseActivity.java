/*
 * Base activity that sets up the layout from getLayout, binds views, and sends the list-state
 * callbacks (loading, content, empty, network and server error) to a LoadingViewHelper built
 * around the view that getLoaingTargetView returns. onCreate runs in a fixed order: set the
 * content view, bind views, build the helper and default retry listener, then call initViews. Once
 * showContent has run, networkError is true, so later network and server errors only show a toast
 * and showEmpty does nothing, which leaves the loaded content in place. hideLoading and
 * showContent throw IllegalStateException when there is no target view, and the other state
 * methods throw whenever they reach the helper. The class also builds the Dagger activity
 * component, sets up the toolbar and status bar, and reports resume and pause to Umeng analytics.
 */
package rec.ui.base.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsato.android.application.MyApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import me.mglife.android.R;

import rec.helper.component.ActivityInjector;
import rec.helper.component.DaggerActivityComponent;
import rec.helper.module.ActivityModule;
import rec.helper.view.loading.LoadingViewHelper;
import rec.helper.view.statusbar.StatusBarUtil;
import rec.mvp.ListStateView;
import rec.util.StringUtil;
import rec.util.ToastUtil;

public abstract class BaseActivity extends RxAppCompatActivity implements ListStateView {
    /**
     * Set by buildComponent and null until a subclass calls it.
     */
    public ActivityInjector activityComponent;

    /**
     * Combines the app-wide component from MyApplication with an ActivityModule that holds the
     * given lifecycle provider, keeps the result in activityComponent and returns it.
     */
    public ActivityInjector buildComponent(com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        activityComponent = DaggerActivityComponent.builder()
                .applicationComponent(MyApplication.getInstance().getApplicationComponent())
                .activityModule(new ActivityModule(lifecycleProvider))
                .build();
        return activityComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound fields can find their views.
        setContentView(getLayout());
        CookieSyncManager.createInstance(this);
        ButterKnife.bind(this);

        // Runs after binding so getLoaingTargetView can return a bound view; with no target view,
        // both loadingHelper and the default retry listener stay null.
        if (loadingHelper == null) {
            View targetView = getLoaingTargetView();
            if (targetView != null) {
                loadingHelper = new LoadingViewHelper(targetView);
                retryListener = new BaseActivityRetryListener();
            }
        }
        // Called last, so subclasses see bound views and the loading helper already in place.
        initViews(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public abstract int getLayout();

    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.app_theme));
    }

    public void translucentStatusBarForImage(View imageView) {
        StatusBarUtil.setTranslucentForImageView(this, imageView);
    }

    /**
     * Does nothing unless the layout has a view with id toolbar; the up arrow enabled here is
     * handled in onOptionsItemSelected.
     */
    public void setupToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // With a custom tv_title view, the default action bar title is hidden and the title
            // goes into that view; a null or empty title leaves the view's current text.
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            if (tvTitle != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                if (!StringUtil.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        }
    }

    /**
     * Default retry action: it calls showLoading, which is empty here and which subclasses
     * override to reload.
     */
    class BaseActivityRetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showLoading();
        }
    }

    /**
     * Passed to the network and server error views; stays null when there is no target view.
     */
    private View.OnClickListener retryListener = null;

    /**
     * Call this after onCreate, because onCreate overwrites the listener with the default whenever
     * a target view exists.
     */
    public void setClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public LoadingViewHelper loadingHelper;
    /**
     * Becomes true once content has been shown; from then on errors appear as toasts and showEmpty
     * is skipped.
     */
    public boolean networkError = false;

    /**
     * Subclasses return the view that the loading, empty and error states cover; returning null
     * turns those states off.
     */
    public View getLoaingTargetView() {
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        if (loadingHelper == null) {
            throw new IllegalStateException("no ViewHelperController");
        }
        loadingHelper.hideLoading();
    }

    @Override
    public void showContent() {
        networkError = true;
        if (loadingHelper == null) {
            throw new IllegalStateException("no ViewHelperController");
        }
        loadingHelper.showContent();
    }

    @Override
    public void showNetError() {
        // Example: a failed reload after content was shown only shows a toast; a failed first load
        // shows the network-error view, whose retry runs retryListener.
        if (networkError) {
            ToastUtil.show(this, R.string.toast_base_network_erro_desc);
        } else {
            if (loadingHelper == null) {
                throw new IllegalStateException("no ViewHelperController");
            }
            loadingHelper.showNetworkError(retryListener);
        }
    }

    @Override
    public void showEmpty() {
        if (!networkError) {
            if (loadingHelper == null) {
                throw new IllegalStateException("no ViewHelperController");
            }
            loadingHelper.showEmpty(null);
        }
    }

    @Override
    public void showServerError() {
        if (networkError) {
            ToastUtil.show(this, R.string.toast_base_erro_desc);
        } else {
            if (loadingHelper == null) {
                throw new IllegalStateException("no ViewHelperController");
            }
            loadingHelper.showError(retryListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in setupToolbar and acts as back; every other item goes to
        // the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume report is paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
