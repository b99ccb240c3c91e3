/*
 * An enum singleton Factory: get() builds a new UserApi on each call, and create() returns the
 * constant.
 */
package rec.api;

import dagger.internal.Factory;

public enum UserApi_Factory implements Factory<UserApi> {
    INSTANCE;

    @Override
    public UserApi get() {
        return new UserApi();
    }

    public static Factory<UserApi> create() {
        return INSTANCE;
    }
}
