// Stand-in for the Alibaba trade SDK (not served by any registry): the entry point.
// getService hands out one instance per service class until destory().
package com.alibaba.nb.android.trade;

import java.util.HashMap;

public class AliTradeSDK {

    private static final HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no trade service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static synchronized void destory() {
        services.clear();
    }
}
