/*
 * Adds EventBus registration to BaseRecyclerActivity: it registers in onCreate after the base
 * setup and unregisters in onDestroy, so the subscription lasts as long as the activity does.
 */
package rec.ui.base.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRecyclerEventActivity extends BaseRecyclerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
