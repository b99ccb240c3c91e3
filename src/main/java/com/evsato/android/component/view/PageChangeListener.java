/*
 * Gives ViewPager's page-change callback a type of its own, adding no methods.
 */
package com.evsato.android.component.view;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener{
}
