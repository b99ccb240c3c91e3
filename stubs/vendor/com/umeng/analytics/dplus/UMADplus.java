// Stand-in for Umeng UMADplus (not in the served Umeng analytics jar): super properties of the
// analytics events. Keeps them in a map; nothing is sent.
package com.umeng.analytics.dplus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UMADplus {

    private static final Map<String, String> superProperties = new HashMap<String, String>();

    public static void registerSuperProperty(Context context, String name, String value) {
        superProperties.put(name, value);
    }
}
