package com.evsato.android.module.function.network.bean;

import rec.model.bean.SplashBean;

/**
 * 开机闪屏: the same body as BillboardBean, {"splash": {...}}.
 */
public class Billboard {
    private SplashBean splash;

    public SplashBean getSplash() {
        return splash;
    }
}
