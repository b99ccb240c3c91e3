package com.evsato.android.module.function.upgrade.net;

/**
 * 升级信息. current_version and supported_version are version codes; isUpdate and mastUpdate are
 * set by UpgradeThread after comparing them with the installed version.
 */
public class Upgrade {
    private int current_version;
    private int supported_version;
    private String update_url;
    private String update_info;
    private boolean isUpdate;
    private boolean mastUpdate;

    public int getCurrent_version() {
        return current_version;
    }

    public int getSupported_version() {
        return supported_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isMastUpdate() {
        return mastUpdate;
    }

    public void setMastUpdate(boolean mastUpdate) {
        this.mastUpdate = mastUpdate;
    }
}
