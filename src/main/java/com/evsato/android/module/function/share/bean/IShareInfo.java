package com.evsato.android.module.function.share.bean;

/**
 * A share information. Get the share entry from the object regardless what type it is.
 *
 */
public interface IShareInfo {
    String getTitle();

    String getShareDescription();

    String getShareUrl();

    String getShareImageUrl();

    String getShareType();
}
