/*
 * One shared callback for push tag/alias results that passes the code, alias and tags to
 * HomeActivity.logNullAlias; the private constructor leaves getInstance as the only way to get it.
 */
package rec.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class HomeTagAliasCallback implements TagAliasCallback {

  private static final HomeTagAliasCallback INSTANCE = new HomeTagAliasCallback();

  private HomeTagAliasCallback() {
  }

  public static TagAliasCallback getInstance() {
    return INSTANCE;
  }

  @Override
  public void gotResult(int code, String alias, Set tags) {
    HomeActivity.logNullAlias(code, alias, tags);
  }
}
