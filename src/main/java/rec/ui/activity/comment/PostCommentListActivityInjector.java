/*
 * Injects a PostCommentListActivity by running the base activity's injector first and then setting
 * its presenter field from a provider.
 */
package rec.ui.activity.comment;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.CommentListPresenter;
import rec.ui.base.activity.BasePullRefreshPaginateActivity;

public final class PostCommentListActivityInjector implements MembersInjector<PostCommentListActivity> {
  private final MembersInjector<BasePullRefreshPaginateActivity> parentInjector;
  private final Provider<CommentListPresenter> presenterProvider;

  public PostCommentListActivityInjector(MembersInjector<BasePullRefreshPaginateActivity> parentInjector, Provider<CommentListPresenter> presenterProvider) {  
    // Java assertions only run when assertions are enabled, so with them off a null argument is
    // stored and fails only on first use.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PostCommentListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the presenter, so inherited fields are set by the
    // time this class's own field is assigned.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that wraps the constructor, keeping the same argument checks.
   */
  public static MembersInjector<PostCommentListActivity> create(MembersInjector<BasePullRefreshPaginateActivity> parentInjector, Provider<CommentListPresenter> presenterProvider) {  
      return new PostCommentListActivityInjector(parentInjector, presenterProvider);
  }
}
