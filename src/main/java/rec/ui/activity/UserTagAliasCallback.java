/*
 * A push tag/alias callback holding one User; on each result it passes that user, with the code,
 * alias and tags, to HomeActivity.logUserAlias.
 */
package rec.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.evsato.android.module.function.network.bean.User;

import java.util.Set;

final class UserTagAliasCallback implements TagAliasCallback {
  private final User user;

  private UserTagAliasCallback(User user) {
    this.user = user;
  }

  public static TagAliasCallback create(User user) {
    return new UserTagAliasCallback(user);
  }

  @Override
  public void gotResult(int code, String alias, Set tags) {
    HomeActivity.logUserAlias(user, code, alias, tags);
  }
}
