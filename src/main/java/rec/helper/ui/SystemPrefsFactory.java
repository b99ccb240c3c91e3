/*
 * A Dagger factory that builds a new SystemPrefs from the provided Context on every get call.
 * create is a static alternative to the constructor. The assert runs only when assertions are
 * enabled.
 */
package rec.helper.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemPrefsFactory implements Factory<SystemPrefs> {

    private final Provider<Context> contextProvider;

    public SystemPrefsFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SystemPrefs get() {
        return new SystemPrefs(contextProvider.get());
    }

    public static Factory<SystemPrefs> create(Provider<Context> contextProvider) {
        return new SystemPrefsFactory(contextProvider);
    }

}
