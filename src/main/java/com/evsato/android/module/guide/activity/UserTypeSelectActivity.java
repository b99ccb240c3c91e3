/*
 * Lets the user pick a gender and an age generation, then saves the choice locally and reports it
 * to the server. initViews looks up the check icons and shows any choice saved before. Clicks on
 * the option rows update gender and generation and move the check marks through showAgeIcon.
 * Confirm needs both values; it stores them with UserGender.create and sends changeUserType
 * without waiting for the result. It then opens home when launched with from set to main, and
 * closes.
 */
package com.evsato.android.module.guide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.UserGender;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.UserInfoRequest;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.helper.view.statusbar.StatusBarUtil;

import retrofit.client.Response;

public class UserTypeSelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView femaleIcon, maleIcon, otherIcon, icon70, icon80, icon90, icon00;
    /**
     * Check icons indexed by generation code: index 0 is other and 1 to 4 follow the order of ids
     * in initViews, so the same index picks the icon for a generation.
     */
    private ImageView[] ageIcons;
    /**
     * Read from the from extra; only the value main leads to opening home after confirm.
     */
    String source = "";

    /**
     * -1 means not chosen yet; confirm refuses to save while either field is still -1.
     */
    private int gender = -1; //1男 2女
    private int generation = -1; //0-其他 1-70后 2-80后 3-90后 4-00后

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_select);
        StatusBarUtil.setTranslucent(this);
        source = getIntent().getStringExtra("from");
        initViews();
        bindClicks();
    }

    private void initViews() {
        femaleIcon = (ImageView) findViewById(R.id.checkfemale);
        maleIcon = (ImageView) findViewById(R.id.checkmale);

        // The loop fills the array slots from ids, so ids must stay in the same order as
        // generation codes 0 to 4.
        ageIcons = new ImageView[]{ otherIcon, icon70, icon80, icon90, icon00 };
        int[] ids = { R.id.checkOther, R.id.check70, R.id.check80, R.id.check90, R.id.check00 };
        for(int i=0; i<ageIcons.length; i++) {
            ageIcons[i] = (ImageView) findViewById(ids[i]);
        }

        UserGender userGender = UserGender.load(this);
        if (userGender != null) {
            gender = userGender.getGender();
            generation = userGender.getGeneration();
            // A saved gender of 2 shows the female check; any other value shows the male one.
            if (userGender.getGender() == 2) {
                femaleIcon.setVisibility(View.VISIBLE);
            } else {
                maleIcon.setVisibility(View.VISIBLE);
            }
            // The saved generation indexes ids directly and must be 0 to 4; for example,
            // generation 3 gives R.id.check90.
            showAgeIcon(ids[userGender.getGeneration()]);
        }
    }

    private void bindClicks() {
        findViewById(R.id.female).setOnClickListener(this);
        findViewById(R.id.male).setOnClickListener(this);
        findViewById(R.id.old_00).setOnClickListener(this);
        findViewById(R.id.old_90).setOnClickListener(this);
        findViewById(R.id.old_80).setOnClickListener(this);
        findViewById(R.id.old_70).setOnClickListener(this);
        findViewById(R.id.old_other).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male:
                gender = 1;
                femaleIcon.setVisibility(View.INVISIBLE);
                maleIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.female:
                gender = 2;
                femaleIcon.setVisibility(View.VISIBLE);
                maleIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.old_00:
                generation = 4;
                showAgeIcon(R.id.check00);
                break;
            case R.id.old_90:
                generation = 3;
                showAgeIcon(R.id.check90);
                break;
            case R.id.old_80:
                generation = 2;
                showAgeIcon(R.id.check80);
                break;
            case R.id.old_70:
                generation = 1;
                showAgeIcon(R.id.check70);
                break;
            case R.id.old_other:
                generation = 0;
                showAgeIcon(R.id.checkOther);
                break;
            case R.id.confirm:
                // Both choices are required; a missing one only shows a hint and keeps the screen
                // open.
                if (gender == -1 || generation == -1) {
                    ToastUtil.show(this, R.string.choose_your_user_info);
                } else {
                    // The local save happens before the request, and the request only logs its
                    // outcome, so a failed upload neither blocks nor undoes the choice.
                    UserGender.create(this, gender, generation);
                    UserInfoRequest request = ServiceFactory.createService(this, UserInfoRequest.class);
                    request.changeUserType(gender, generation, new ApiCallback<ApiObject>(this) {
                        @Override
                        public void onSuccess(ApiObject apiObj, Response response) {
                            LogUtils.debug("change identity success");
                        }

                        @Override
                        public void onFailure(RequestError error) {
                            LogUtils.error(error.getMessage());
                        }
                    });
                    // Calling equals on the constant handles a missing from extra, which gives
                    // null.
                    if ("main".equals(source)) {
                        Navigator.openHome(this);
                    }
                    this.finish();
                    break;
                }
        }
    }

    public void showAgeIcon(int id) {
        // Shows the icon whose id matches and hides the rest; an id that matches none hides them
        // all.
        for(int i=0; i<ageIcons.length; i++) {
            if(ageIcons[i].getId() == id) {
                ageIcons[i].setVisibility(View.VISIBLE);
            } else {
                ageIcons[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
