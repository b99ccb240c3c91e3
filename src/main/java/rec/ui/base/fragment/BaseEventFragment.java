package rec.ui.base.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment extends BaseFragment {

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Given to the default EventBus only after super.b has finished; m calls c after super.m.
        EventBus.getDefault().a(this);
    }

    @Override
    public void m() {
        super.m();
        EventBus.getDefault().c(this);
    }

}
