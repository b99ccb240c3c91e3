/*
 * Abstract supplier of one page of items; of wraps an existing list and returns that same
 * reference from getList.
 */
package com.evsato.android.module.list.fragment;

import java.util.List;

public abstract class ListData<Data> {

    public static <T> ListData<T> of(final List<T> list) {
        return new ListData<T>() {
            @Override
            public List<T> getList() {
                return list;
            }
        };
    }

    public abstract List<Data> getList();
}
