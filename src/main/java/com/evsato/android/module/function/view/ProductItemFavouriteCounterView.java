/*
 * A favourite counter for product items that replaces the post counter's layout with a centred
 * horizontal one. It skips the parent's attribute handling and shows counts of 1000 and above in
 * thousands with one decimal and a "k" suffix.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.mglife.android.R;

import com.evsato.android.module.function.view.PostItemFavouriteCounterView;

public class ProductItemFavouriteCounterView extends PostItemFavouriteCounterView
{
	private static final String[] UNITS = { "", "K", "M", "B", "T" };

	private TextView countView;

	public ProductItemFavouriteCounterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ProductItemFavouriteCounterView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr)
	{

	}

	@Override
	public void initView()
	{
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		LayoutInflater.from(getContext()).inflate(R.layout.product_item_favourite_couter_view, this);

		countView = (TextView) findViewById(R.id.favourite_count);
	}

	@Override
	public void setCount(int n)
	{
		// The parent is updated first so it keeps its own count state; this view only changes the
		// displayed text.
		super.setCount(n);
		// For example, 1234 becomes 1.234 and shows "1.2k", while 999 and negative counts show as
		// plain numbers. Values of a million or more stay in "k", so 1,250,000 shows "1250.0k".
		if (n >= 1000) {
			String msg = new DecimalFormat("#0.0").format(n / 1000.0) + "k";
			countView.setText(msg);
		} else {
			countView.setText(String.valueOf(n));
		}
	}

}
