/*
 * Shows an ad passed in the intent, then counts down to the home screen. initViews reads the
 * SplashBean before startSkipTimer so that countdownMillis is set before the timer is built. Each
 * tick rewrites the skip text. The timer ending, a tap on skip, or a tap on an ad that has a URL
 * each open home and finish. onDestroy cancels the timer so it cannot fire after the activity is
 * gone.
 */
package rec.ui.activity.guide;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.application.router.Router;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.SplashBean;
import rec.ui.base.activity.BaseActivity;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class AdActivity extends BaseActivity {

    @Bind(R.id.ad_img)
    ImageView ad_img;
    @Bind(R.id.ad_skip_txt)
    TextView skip_txt;

    private SkipCountdown skipTimer;

    /**
     * Stays 0 when no SplashBean is passed, in which case the countdown timer finishes at once.
     */
    private int countdownMillis = 0;

    SplashBean splashBean;

  @BindString(R.string.td_AD_event_AD) String event_AD;
  @BindString(R.string.td_AD_event_skip) String event_skip;

  @Override
    public int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    public void initViews(Bundle savedState) {
        super.initViews(savedState);
        readSplashBean();

        startSkipTimer();

    }

    private void startSkipTimer() {
        loadAdImage();
        skipTimer = new SkipCountdown(countdownMillis, 1000);
        skipTimer.start();
        ad_img.setOnClickListener(this::onAdClicked);
    }

    private void onAdClicked(View view){
        // Ad taps do nothing unless the URL is non-empty. Home is opened before the browser, so
        // finishing leaves home beneath it.
        if(!CollectionUtil.isEmpty(splashBean.getUrl())) {
            logEvent(event_AD);
            Navigator.openHome(this);
            Router.browser(this,splashBean.getUrl(),false);
            finish();
        }
    }

    private void readSplashBean() {
        splashBean = getIntent().getExtras().getParcelable("splashBean");
        if (splashBean != null) {
            // Duration is in seconds. A non-positive value falls back to 3000 ms, and one second
            // is always added, so duration 5 gives 6000 ms and duration 0 gives 4000 ms.
            countdownMillis = splashBean.getDuration() * 1000;
            if (countdownMillis <= 0) {
                countdownMillis = 3000;
            }
            countdownMillis += 1000;
        }
    }

    private void loadAdImage() {
        if (splashBean != null) {
            ImageLoader.display(ad_img, splashBean.getImage_url());
        }
    }

    /**
     * If the skip view is already unbound, the tick cancels the timer instead of writing. The hint
     * resource is a format string that takes the seconds left.
     */
    private void updateSkipText(int secondsLeft) {
        if (skip_txt == null) {
            if (skipTimer != null) {
                skipTimer.cancel();
            }
            return;
        } else {
            String sourceString = getResources().getString(R.string.ad_skip_txt_hint);
            String timeLeft = String.format(sourceString, secondsLeft);
            skip_txt.setText(timeLeft);
        }
    }

    @OnClick(R.id.ad_skip_txt)
    void gotoMain() {
      logEvent(event_skip);
        Navigator.openHome(AdActivity.this);
        finish();
    }

    class SkipCountdown extends CountDownTimer {

        public SkipCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5999 ms left shows as 5.
            int seconds = (int) (millisUntilFinished/1000);
            updateSkipText(seconds);
        }

        @Override
        public void onFinish() {
            Navigator.openHome(AdActivity.this);
            AdActivity.this.finish();
        }
    }

  /**
   * The last two tracker arguments are always null here.
   */
  void logEvent(String event){
    PageTracker.onEvent(this, event, null, null);
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViews never reached startSkipTimer.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }
}
