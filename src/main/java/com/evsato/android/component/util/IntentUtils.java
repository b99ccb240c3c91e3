package com.evsato.android.component.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * An intent to write a mail to the mailto: uri, or null when no mail app can take it.
     */
    public static Intent createEmailIntent(Context context, Uri mailto) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, mailto);
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }
}
