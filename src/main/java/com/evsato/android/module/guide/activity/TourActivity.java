/*
 * Shows a four-page swipe tour, and the finish button on the last page hands off to
 * Router.userType and closes the tour. TourPagerAdapter inflates one scene layout per position and
 * adds it to the pager, using the view itself as the page key. Only the last page gets the
 * activity as its click listener.
 */
package com.evsato.android.module.guide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.application.router.Router;

import me.mglife.android.R;

public class TourActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final int[] sceneLayouts = new int[] {
            R.layout.tour_scene_1,
            R.layout.tour_scene_2,
            R.layout.tour_scene_3,
            R.layout.tour_scene_4
    };

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with the splash theme.
        setTheme(R.style.AppTheme_Splash);

        setContentView(R.layout.activity_tour);

        pager = (ViewPager) findViewById(R.id.pager_tour);
        pager.setAdapter(new TourPagerAdapter());
        // With the limit equal to the page count, each page stays inflated once built instead of
        // being destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(sceneLayouts.length);
        pager.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the finish button on the last scene is wired to this listener.
            case R.id.finish:
                Router.userType(this, false);
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == sceneLayouts.length - 2) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    private class TourPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sceneLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so a view matches when it is that
            // same object.
            return view == object || (view != null && view.equals(object));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(TourActivity.this);
            // Inflating without attaching and then adding by hand leaves the view itself to be
            // returned as the page key.
            View view = inflater.inflate(sceneLayouts[position], container, false);
            container.addView(view);

            // bind events to last scene.
            if (position == sceneLayouts.length - 1) {
                view.findViewById(R.id.finish).setOnClickListener(TourActivity.this);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so it can be removed from the container directly.
            container.removeView((View) object);
        }
    }

}
