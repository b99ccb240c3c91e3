/*
 * Injects a FeedbackActivity. The BaseActivity injector fills the inherited members first, and
 * then the presenter field is set from its provider.
 */
package rec.ui.activity.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.FeedbackPresenter;
import rec.ui.base.activity.BaseActivity;

public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {

    /**
     * Static factory that only passes its arguments to the constructor.
     */
    public static MembersInjector<FeedbackActivity> create(MembersInjector<BaseActivity> parentInjector, Provider<FeedbackPresenter> presenterProvider) {
        return new FeedbackActivityMembersInjector(parentInjector, presenterProvider);
    }
    private final MembersInjector<BaseActivity> parentInjector;
    private final Provider<FeedbackPresenter> presenterProvider;

    public FeedbackActivityMembersInjector(MembersInjector<BaseActivity> parentInjector, Provider<FeedbackPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled on the JVM. Otherwise a null argument
        // is stored and fails later, when injectMembers calls it.
        assert parentInjector != null;

        this.parentInjector = parentInjector;
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(FeedbackActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected first, and the subclass's own presenter field is set
        // afterwards.
        parentInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }
}
