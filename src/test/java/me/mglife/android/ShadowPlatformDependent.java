package me.mglife.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava asks the JVM's system class loader for android.os.Build$VERSION, whose static init needs
 * natives that only the Robolectric sandbox has; that Error escapes RxJava's catch and breaks every
 * scheduler. Under the tests RxJava is told it runs on a plain JVM (see robolectric.properties).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 0;
    }
}
