/*
 * Holds the square header image height, read once from the system display width when the class
 * loads.
 */
package com.evsato.android.component.util;

import android.content.res.Resources;

public class ScreenUtil {
    /**
     * 商品头图为正方形，高度等于屏幕宽度。
     */
    public static int headerImageHeight = Resources.getSystem().getDisplayMetrics().widthPixels;
}
