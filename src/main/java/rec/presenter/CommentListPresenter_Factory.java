/*
 * Creates CommentListPresenter objects for dependency injection. Each get() takes the current
 * values of the lifecycle, context and PostCommentApi providers, constructs a new presenter, then
 * applies the MembersInjector before returning it. The static create method only wraps the
 * constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.PostCommentApi;

/**
 * 评论列表
 */
public final class CommentListPresenter_Factory
  implements Factory<CommentListPresenter> {
  private final MembersInjector<CommentListPresenter> membersInjector;
  private final Provider<ActivityLifecycleProvider> lifecycleProvider;
  private final Provider<Context> context;
  private final Provider<PostCommentApi> commentApi;

  public CommentListPresenter_Factory(
      MembersInjector<CommentListPresenter> membersInjector, Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> context, Provider<PostCommentApi> commentApi) {
    // These null checks are assert statements, active only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert context != null;
    this.context = context;
    assert commentApi != null;
    this.commentApi = commentApi;
  }

  @Override
  public CommentListPresenter get() {
    CommentListPresenter instance = new CommentListPresenter(lifecycleProvider.get(), context.get(), commentApi.get());
    // Injection happens after the constructor returns, so injected members are unavailable during
    // construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommentListPresenter> create(
      MembersInjector<CommentListPresenter> membersInjector, Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> context, Provider<PostCommentApi> commentApi) {
    return new CommentListPresenter_Factory(membersInjector, lifecycleProvider, context, commentApi);
  }
}
