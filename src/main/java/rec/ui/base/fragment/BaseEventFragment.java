/*
 * Adds EventBus registration to BaseFragment, tied to onCreate and onDestroy rather than to the
 * view lifecycle, so events still arrive while the fragment has no view.
 */
package rec.ui.base.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
