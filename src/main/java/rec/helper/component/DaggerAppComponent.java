/*
 * Application-level component that builds three cached providers from an ApplicationModule: the
 * application Context, and AccountPrefs and SystemPrefs created from that Context. Each getter
 * returns the instance cached by ScopedProvider, so repeated calls on one component give the same
 * object, which DaggerActivityComponent relies on when it asks for SystemPrefs on every get().
 */
package rec.helper.component;

import android.content.Context;

import com.evsato.android.application.MyApplication;

import dagger.internal.MembersInjectors;

import rec.helper.di.module.ApplicationContextFactory;
import rec.helper.module.ApplicationModule;
import rec.helper.ui.AccountPrefs;
import rec.helper.ui.AccountPrefsFactory;
import rec.helper.ui.SystemPrefs;
import rec.helper.ui.SystemPrefsFactory;

public final class DaggerAppComponent implements AppComponent {

    private javax.inject.Provider<Context> applicationContextProvider;
    private javax.inject.Provider<AccountPrefs> accountPrefsProvider;
    private javax.inject.Provider<SystemPrefs> systemPrefsProvider;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Must come first: both preference providers are created with this provider as their
        // source.
        this.applicationContextProvider =
                dagger.internal.ScopedProvider.create(ApplicationContextFactory.create(builder.applicationModule));
        this.accountPrefsProvider =
                dagger.internal.ScopedProvider.create(AccountPrefsFactory.create(applicationContextProvider));
        this.systemPrefsProvider =
                dagger.internal.ScopedProvider.create(SystemPrefsFactory.create(applicationContextProvider));
    }

    /**
     * Uses a no-op injector, so this returns without changing MyApplication.
     */
    @Override
    public void inject(MyApplication myApplication) {
        MembersInjectors.<MyApplication>noOp().injectMembers(myApplication);
    }

    @Override
    public Context getContext() {
        return applicationContextProvider.get();
    }

    @Override
    public AccountPrefs getAccountManager() {
        return accountPrefsProvider.get();
    }

    @Override
    public SystemPrefs getSystemManager() {
        return systemPrefsProvider.get();
    }


    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException if applicationModule was never set; a second build() on
         * the same builder yields a separate component with its own cached instances.
         */
        public AppComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Rejects null at once, so build() only ever sees a set module or none at all.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }
    }
}
