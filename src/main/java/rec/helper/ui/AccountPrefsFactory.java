/*
 * A Dagger factory that builds a new AccountPrefs from the provided Context on every get call.
 * create is a static alternative to the constructor. The assert runs only when assertions are
 * enabled.
 */
package rec.helper.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPrefsFactory implements Factory<AccountPrefs> {

    private final Provider<Context> contextProvider;

    public AccountPrefsFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AccountPrefs get() {
        return new AccountPrefs(contextProvider.get());
    }

    public static Factory<AccountPrefs> create(Provider<Context> contextProvider) {
        return new AccountPrefsFactory(contextProvider);
    }

}
