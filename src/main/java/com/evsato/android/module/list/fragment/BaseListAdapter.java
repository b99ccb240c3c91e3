/*
 * Keeps the typed item list behind a HeaderFooterAdapter. The list starts empty. Only clearData
 * notifies the adapter itself, so anyone calling setDataList or addData must send the change
 * notification afterward.
 */
package com.evsato.android.module.list.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.evsato.android.module.list.HeaderFooterAdapter;

public abstract class BaseListAdapter<T> extends HeaderFooterAdapter {
    protected List<T> items;

	public BaseListAdapter(Context context) {
		super(context);
        items = new ArrayList<>();
	}

	public List<T> getDataList() {
		return this.items;
	}


	/**
	 * Refills the same list object instead of replacing the reference. A null itemList throws from
	 * addAll.
	 */
	public void setDataList(List<T> itemList) {
        if (items.size() > 0) {
            items.clear();
        }
		items.addAll(itemList);
	}
	
	public void addData(List<T> itemList) {
		items.addAll(itemList);
	}

	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
}
