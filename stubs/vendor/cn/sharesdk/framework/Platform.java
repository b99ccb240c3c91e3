// Stand-in for the ShareSDK framework (not served by any registry): a sign-in/share platform.
// Authorising (showUser) stores an account made from the platform name and reports a profile to the
// listener; share(ShareParams) reports completion. No network and no client app is involved.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final String idKey;
    private final String nicknameKey;
    private final String iconKey;
    private final PlatformDb db;
    private PlatformActionListener listener;

    /**
     * The keys name the fields of this platform's user profile map (idKey may be null).
     */
    protected Platform(Context context, String name, String idKey, String nicknameKey, String iconKey) {
        this.name = name;
        this.idKey = idKey;
        this.nicknameKey = nicknameKey;
        this.iconKey = iconKey;
        this.db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * True while an authorised account is stored.
     */
    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /**
     * The stand-in is its own client, so it is always present.
     */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Authorises and reports the signed-in user's profile. The account is made from the platform
     * name; the user argument (null for the own profile) is not looked up.
     */
    public void showUser(String user) {
        String lower = name.toLowerCase();
        db.putAccount("uid_" + lower, "token_" + lower,
                name + " user", "https://www." + lower + ".example/avatar.png");
        HashMap<String, Object> profile = new HashMap<String, Object>();
        if (idKey != null) {
            profile.put(idKey, db.getUserId());
        }
        profile.put(nicknameKey, db.getUserName());
        profile.put(iconKey, db.getUserIcon());
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFO, profile);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * What to share, kept by key ("title", "text", "url", "imageUrl", ...).
     */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public <T> T get(String key, Class<T> type) {
            return type.cast(values.get(key));
        }

        public String getTitle() {
            return get("title", String.class);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getText() {
            return get("text", String.class);
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getUrl() {
            return get("url", String.class);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getImageUrl() {
            return get("imageUrl", String.class);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }
    }
}
