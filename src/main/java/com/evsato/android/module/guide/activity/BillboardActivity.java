/*
 * Shows a full-screen billboard image for a countdown, then moves on to the next screen. onCreate
 * takes the billboard from the router cache. It wires the skip text and, when the splash has a
 * link, the image. onResume starts the countdown, and each delayed run() lowers it and redraws
 * through updateCountdown until zero, when it routes onward. The skip and link clicks remove the
 * queued tick before leaving, and onPause removes it when the screen goes to the background.
 */
package com.evsato.android.module.guide.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.application.router.Router;
import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.UserGender;
import com.evsato.android.module.function.network.bean.Billboard;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.util.ImageLoader;

public class BillboardActivity extends BaseActivity implements Runnable {

    private Billboard billboard;
    private TextView skipText;
    private int countdown;

    /**
     * Any message sent here redraws the countdown without lowering it; the ticks themselves arrive
     * as run() calls posted on this handler.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCountdown();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_billboard);

        // Without a cached billboard there is nothing to show, so the activity closes at once.
        billboard = (Billboard) Router.getCache("billboard");
        if (billboard == null) {
            finish();
        } else {
            ImageView ivBillboard = (ImageView) findViewById(R.id.billboard);
            skipText = (TextView) findViewById(R.id.jump_over);
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the pending tick first keeps the countdown from also calling
                    // exitToMain after this click.
                    handler.removeCallbacks(BillboardActivity.this);
                    exitToMain();
                    finish();
                }
            });
            ImageLoader.display(ivBillboard, billboard.getSplash().getImage_url());
            // The image only becomes clickable when the splash carries a non-empty link.
            if (!TextUtils.isEmpty(billboard.getSplash().getUrl())) {
                ivBillboard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(BillboardActivity.this);
                        openSplashLink(billboard.getSplash().getUrl());
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A duration of zero or less falls back to 3. Each tick lowers countdown by one, 1000
        // ms apart.
        if (billboard.getSplash().getDuration() <= 0) {
            countdown = 3;
        } else {
            countdown = billboard.getSplash().getDuration();
        }
        // The countdown restarts from the full duration on every resume, and clearing queued ticks
        // first keeps two tick chains from running at once. Example: a duration of 5 shows 5 right
        // away, then 4, 3, 2, 1 a second apart, and routes onward about 5 seconds after resume.
        handler.removeCallbacks(this);
        updateCountdown();
    }

    /**
     * Shows the seconds left and schedules the next run() one second later; at zero it stops
     * ticking and routes onward.
     */
    private void updateCountdown() {
        if (countdown > 0) {
            skipText.setText(countdown+"s跳转");
            handler.postDelayed(this, 1000);
        } else {
            handler.removeCallbacks(this);
            exitToMain();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        countdown--;
        updateCountdown();
    }

    private void exitToMain() {
        // Without a saved gender choice the user is handed to Router.userType; otherwise home
        // opens directly.
        if (UserGender.load(this) == null) {
            Router.userType(this, false);
        } else {
            Navigator.openHome(this);
        }
    }

    private void openSplashLink(String url) {
        // Home is started before the link is routed, so both screens are launched from here.
        Navigator.openHome(this);
        Router.route(this, url);
    }
}
