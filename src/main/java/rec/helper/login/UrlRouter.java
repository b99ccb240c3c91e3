/*
 * Parses app-scheme links and opens the matching screen through Navigator. route accepts only the
 * mglife scheme, and routePath accepts only the /page path. routePage picks a screen from the type
 * query parameter. The result is true only when a screen was opened.
 */
package rec.helper.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.evsato.android.module.function.webview.helper.TaobaoJumper;

public class UrlRouter {

    /**
     * In the holder idiom, INSTANCE is created on the first getInstance call. Class initialisation
     * guarantees a single instance across threads.
     */
    private static class InstanceHolder {
        public static final UrlRouter INSTANCE = new UrlRouter();
    }

    public static UrlRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean route(Context context, String uriString) {
        // Uri.parse throws NullPointerException on a null string, so callers must pass a non-null
        // link.
        Uri uri = Uri.parse(uriString);

        if ("mglife".equals(uri.getScheme())) {
            return routePath(context, uri);
        }

        return false;
    }

    private boolean routePath(Context context, Uri uri) {
        // A null path becomes an empty string because a switch on a null String throws. The empty
        // string matches no case and returns false.
        switch (uri.getPath() == null ? "" : uri.getPath()) {
            case "/page":
                return routePage(context, uri);
        }

        return false;
    }

    private boolean routePage(Context context, Uri uri) {
        // A missing type is handled the same way and ends in the default branch, which returns
        // false.
        switch (uri.getQueryParameter("type") == null ? "" : uri.getQueryParameter("type")) {
            case "item":
                // A missing id parameter is passed on as null. Only the url type checks for its
                // parameter.
                Navigator.openProduct(context, uri.getQueryParameter("item_id"));
                break;
            case "post":
                Navigator.openPost(context, uri.getQueryParameter("post_id"));
                break;
            case "collection":
                Navigator.openPostCollection(context, uri.getQueryParameter("collection_id"));
                break;
            case "channel":
                Navigator.openColumnsDetail(context, uri.getQueryParameter("channel_id"));
                break;
            case "url":
                // A url page without its url returns false, so Navigator.openUrl shows the update
                // prompt.
                if (uri.getQueryParameter("url") == null) {
                    return false;
                }
                if(TaobaoJumper.isTaobaoUri(Uri.parse(uri.getQueryParameter("url")))){
                    Navigator.openTaobaoProduct((Activity)context, uri.getQueryParameter("url"));
                }else {
                    Navigator.openBrowser(context, uri.getQueryParameter("url"));
                }
                break;
            default:
                return false;
        }

        return true;
    }
}
