/*
 * Builds a new TalentColumnAdapter on every get() using the provided context, then runs member
 * injection on it before returning it.
 */
package rec.ui.column.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TalentColumnAdapterFactory implements Factory<TalentColumnAdapter> {
 private final MembersInjector<TalentColumnAdapter> membersInjector;
 private final Provider<Context> contextProvider;

 public TalentColumnAdapterFactory(MembersInjector<TalentColumnAdapter> membersInjector, Provider<Context> contextProvider) {  
   assert membersInjector != null;
   // Java assert statements run only when assertions are enabled, so at runtime these null checks
   // are normally skipped.
   this.membersInjector = membersInjector;
   assert contextProvider != null;
   this.contextProvider = contextProvider;
  }

 @Override
 public TalentColumnAdapter get() {  
   // Nothing is cached: each call asks the provider for a context again and creates a new adapter.
   TalentColumnAdapter instance = new TalentColumnAdapter(contextProvider.get());
   membersInjector.injectMembers(instance);
   return instance;
  }

 /**
  * A static helper that does the same as calling the constructor.
  */
 public static Factory<TalentColumnAdapter> create(MembersInjector<TalentColumnAdapter> membersInjector, Provider<Context> contextProvider) {  
   return new TalentColumnAdapterFactory(membersInjector, contextProvider);
  }
}
