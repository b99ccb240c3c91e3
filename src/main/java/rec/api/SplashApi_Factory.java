/*
 * An enum singleton Factory: get() builds a new SplashApi on each call, and create() returns the
 * constant.
 */
package rec.api;

import dagger.internal.Factory;

public enum SplashApi_Factory implements Factory<SplashApi> {
    INSTANCE;

    @Override
    public SplashApi get() {
        return new SplashApi();
    }

    public static Factory<SplashApi> create() {
        return INSTANCE;
    }
}
