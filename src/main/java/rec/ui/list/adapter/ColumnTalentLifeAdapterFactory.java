/*
 * Creates ColumnTalentLifeAdapter instances for Dagger. get() builds a new adapter from the
 * context provider and then runs member injection on it, so each call returns a separate, fully
 * injected adapter. The asserts reject null arguments only when assertions are enabled.
 */
package rec.ui.list.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnTalentLifeAdapterFactory implements Factory<ColumnTalentLifeAdapter> {
  private final MembersInjector<ColumnTalentLifeAdapter> membersInjector;
  private final Provider<Context> contextProvider;

  public ColumnTalentLifeAdapterFactory(MembersInjector<ColumnTalentLifeAdapter> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ColumnTalentLifeAdapter get() {
    ColumnTalentLifeAdapter instance = new ColumnTalentLifeAdapter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ColumnTalentLifeAdapter> create(MembersInjector<ColumnTalentLifeAdapter> membersInjector, Provider<Context> contextProvider) {
    return new ColumnTalentLifeAdapterFactory(membersInjector, contextProvider);
  }
}
