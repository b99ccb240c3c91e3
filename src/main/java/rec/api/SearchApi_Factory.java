/*
 * An enum singleton Factory: get() builds a new SearchApi on each call, and create() returns the
 * constant.
 */
package rec.api;

import dagger.internal.Factory;

public enum SearchApi_Factory implements Factory<SearchApi> {
    INSTANCE;

    @Override
    public SearchApi get() {
        return new SearchApi();
    }

    public static Factory<SearchApi> create() {
        return INSTANCE;
    }
}
