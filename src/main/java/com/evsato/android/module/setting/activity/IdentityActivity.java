/*
 * Settings screen where the user picks a gender and a generation. Tapping either header row slides
 * the main identity layout out and slides in the matching choice panel. Picking an option updates
 * the checkmarks and label, saves the pair locally and on the server, and slides the main layout
 * back. refresh closes an open panel or otherwise passes the back press on. If anything was saved,
 * an EventBus message is posted when the activity is destroyed.
 */
package com.evsato.android.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.evsato.android.app.Message2;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.UserGender;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.UserInfoRequest;
import com.evsato.android.module.homepage.callback.Refreshable;
import com.evsato.android.module.setting.view.SettingActionView;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

public class IdentityActivity extends TitleBaseActivity implements View.OnClickListener, Refreshable {

    /**
     * True while the matching panel is shown; animateIn and refresh use these flags to decide what
     * to close.
     */
    private boolean genderPanelOpen;
    private boolean generationPanelOpen;

    /**
     * Generation code 0 to 4 and gender code, 1 or 2 as set by the option rows; both are loaded
     * from UserGender in onCreate.
     */
    private int generation;
    private int gender;

    /**
     * Set by every save and read once in onDestroy.
     */
    private boolean userTypeChanged = false;

    /**
     * Checkmark views in generation-code order 0 to 4, filled by initTitleBar and used by
     * wrapContent to hide all but one.
     */
    private List<View> generationIconViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        getTitleBar().setTitle(R.string.my_identity);
        findViewById(R.id.identity_gender).setOnClickListener(this);
        findViewById(R.id.identity_generation).setOnClickListener(this);
        findViewById(R.id.ll_boy).setOnClickListener(this);
        findViewById(R.id.ll_girl).setOnClickListener(this);
        findViewById(R.id.ll_senior_worker).setOnClickListener(this);
        findViewById(R.id.ll_primary_worker).setOnClickListener(this);
        findViewById(R.id.ll_college_student).setOnClickListener(this);
        findViewById(R.id.ll_senior_student).setOnClickListener(this);
        findViewById(R.id.ll_middle_student).setOnClickListener(this);
        // The activity itself, which implements Refreshable, is registered here; refresh below
        // chooses between closing a panel and leaving.
        setOnBackPressedListener(this);
        UserGender userGender = UserGender.getInstance(this);
        gender = userGender.getGender();
        generation = userGender.getGeneration();
        // Any gender other than 2, including an unset value, shows the boy checkmark and label.
        if (userGender.getGender() == 2) {
            findViewById(R.id.iv_girl).setVisibility(View.VISIBLE);
            ((SettingActionView) findViewById(R.id.identity_gender)).setExtraMessage(this.getString(R.string.gender_girl));
        } else {
            findViewById(R.id.iv_boy).setVisibility(View.VISIBLE);
            ((SettingActionView) findViewById(R.id.identity_gender)).setExtraMessage(this.getString(R.string.gender_boy));
        }

        initTitleBar();
    }

    /**
     * Sets the generation row's label and checkmark from the saved code, showing neither for codes
     * outside 0 to 4, then fills generationIconViews.
     */
    public void initTitleBar() {
        switch (generation) {
            case 0:
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_senior_worker));
                findViewById(R.id.iv_senior_worker).setVisibility(View.VISIBLE);
                break;
            case 1:
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_primary_worker));
                findViewById(R.id.iv_primary_worker).setVisibility(View.VISIBLE);
                break;
            case 2:
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_college_student));
                findViewById(R.id.iv_college_student).setVisibility(View.VISIBLE);
                break;
            case 3:
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_senior_student));
                findViewById(R.id.iv_senior_student).setVisibility(View.VISIBLE);
                break;
            case 4:
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_middle_student));
                findViewById(R.id.iv_middle_student).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Added in the same order as the generation codes, so entry i is the checkmark for code i;
        // only onCreate calls this, so the list is filled once.
        generationIconViews.add(findViewById(R.id.iv_senior_worker));
        generationIconViews.add(findViewById(R.id.iv_primary_worker));
        generationIconViews.add(findViewById(R.id.iv_college_student));
        generationIconViews.add(findViewById(R.id.iv_senior_student));
        generationIconViews.add(findViewById(R.id.iv_middle_student));
    }

    @Override
    public void onClick(View view) {
        // Header rows open a panel; each option row records its code, saves, slides the panels
        // back and updates the row label.
        switch (view.getId()) {
            case R.id.identity_gender:
                showGenderPanel();
                break;
            case R.id.identity_generation:
                showGenerationPanel();
                break;
            case R.id.ll_boy:
                // Gender codes are 1 for boy and 2 for girl; the other checkmark becomes invisible
                // rather than gone, so it still takes up its space.
                gender = 1;
                findViewById(R.id.iv_girl).setVisibility(View.INVISIBLE);
                findViewById(R.id.iv_boy).setVisibility(View.VISIBLE);
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_gender)).setExtraMessage(this.getString(R.string.gender_boy));
                break;
            case R.id.ll_girl:
                gender = 2;
                findViewById(R.id.iv_girl).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_boy).setVisibility(View.INVISIBLE);
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_gender)).setExtraMessage(this.getString(R.string.gender_girl));
                break;
            case R.id.ll_middle_student:
                // Shows this option's checkmark and hides the other four before the code changes.
                wrapContent(findViewById(R.id.iv_middle_student));
                generation = 4;
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_middle_student));
                break;
            case R.id.ll_senior_student:
                wrapContent(findViewById(R.id.iv_senior_student));
                generation = 3;
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_senior_student));
                break;
            case R.id.ll_college_student:
                wrapContent(findViewById(R.id.iv_college_student));
                generation = 2;
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_college_student));
                break;
            case R.id.ll_primary_worker:
                wrapContent(findViewById(R.id.iv_primary_worker));
                generation = 1;
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_primary_worker));
                break;
            case R.id.ll_senior_worker:
                wrapContent(findViewById(R.id.iv_senior_worker));
                generation = 0;
                saveUserType();
                animateIn();
                ((SettingActionView) findViewById(R.id.identity_generation)).setExtraMessage(this.getString(R.string.old_view_senior_worker));
                break;
        }
    }

    private void wrapContent(View view) {
        view.setVisibility(View.VISIBLE);

        // A copy is edited so the shared list keeps all five views; removing by object leaves the
        // chosen view out of the hiding loop.
        ArrayList<View> ll = new ArrayList<>(generationIconViews);
        ll.remove(view);
        for (View iv : ll){
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Slides the identity layout away while a panel slides in; animateIn slides it back.
     */
    private void animateOut() {
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.identity_layout_out);
        // Fill-after keeps the identity layout at the animation's end position instead of snapping
        // back.
        translateAnimation.setFillAfter(true);
        findViewById(R.id.ll_identitiy).startAnimation(translateAnimation);
    }

    private void animateIn() {
        // Restores the page title that the show methods replaced.
        getTitleBar().setTitle(R.string.my_identity);
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.identity_layout_in);
        translateAnimation.setFillAfter(true);
        findViewById(R.id.ll_identitiy).startAnimation(translateAnimation);
        // Only the panel that is open is hidden, so its out animation never runs on a panel that
        // is already hidden.
        if (genderPanelOpen) {
            hideGenderPanel();
        }
        if (generationPanelOpen) {
            hideGenerationPanel();
        }
    }

    private void showGenderPanel() {
        getTitleBar().setTitle(R.string.select_gender);
        // The flag is set before the animations start, so a back press during them already closes
        // this panel.
        genderPanelOpen = true;
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gender_layout_in);
        findViewById(R.id.ll_gender).setVisibility(View.VISIBLE);
        // Only one panel is visible at a time; the generation panel is hidden without animation.
        findViewById(R.id.ll_generation).setVisibility(View.GONE);
        findViewById(R.id.ll_gender).startAnimation(translateAnimation);
        animateOut();
    }

    private void hideGenderPanel() {
        genderPanelOpen = false;
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gender_layout_out);
        findViewById(R.id.ll_gender).setVisibility(View.GONE);
        findViewById(R.id.ll_gender).startAnimation(translateAnimation);
    }

    private void showGenerationPanel() {
        getTitleBar().setTitle(R.string.select_generation);
        generationPanelOpen = true;
        // Uses the same in animation as the gender panel.
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gender_layout_in);
        findViewById(R.id.ll_generation).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_gender).setVisibility(View.GONE);
        findViewById(R.id.ll_generation).startAnimation(translateAnimation);
        animateOut();
    }

    private void hideGenerationPanel() {
        generationPanelOpen = false;
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.gender_layout_out);
        findViewById(R.id.ll_generation).setVisibility(View.GONE);
        findViewById(R.id.ll_generation).startAnimation(translateAnimation);
    }

    @Override
    public void refresh() {
        // With a panel open, a back press returns to the identity layout instead of leaving.
        if (generationPanelOpen || genderPanelOpen) {
            animateIn();
        } else {
            // The checkmark list is emptied before the back press is handed to the parent class.
            generationIconViews.clear();
            super.onBackPressed();
        }
    }

    private void saveUserType() {
        // Marks the change for onDestroy even if the server call later fails.
        userTypeChanged = true;
        // The local copy is written before the request, so the screen keeps the new values
        // whatever the server replies; a failure is only logged.
        UserGender.create(this, gender, generation);
        ServiceFactory.createService(this, false, UserInfoRequest.class)
                .changeUserType(gender, generation, new ApiCallback(this) {
                    @Override
                    public void onFailure(RequestError error) {
                        LogUtils.log(error.getMessage());
                    }

                    // Success needs no action because the local values were already saved.
                    public void handleResponse(ApiObject response, Response rawResponse) {
                    }

                    @Override
                    public void onSuccess(Object result, Response response) {
                        handleResponse((ApiObject) result, response);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (userTypeChanged) {
            // Posted at most once per activity, since the flag is cleared right after.
            EventBus.getDefault().post(new Message2(2));
            userTypeChanged = false;
        }
        super.onDestroy();
    }
}
