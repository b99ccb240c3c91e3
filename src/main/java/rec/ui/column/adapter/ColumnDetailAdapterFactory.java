/*
 * Builds a new ColumnDetailAdapter on every get() using the provided context, then runs member
 * injection on it before returning it.
 */
package rec.ui.column.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ColumnDetailAdapterFactory implements Factory<ColumnDetailAdapter> {
 private final MembersInjector<ColumnDetailAdapter> membersInjector;
 private final Provider<Context> contextProvider;

 public ColumnDetailAdapterFactory(MembersInjector<ColumnDetailAdapter> membersInjector, Provider<Context> contextProvider) {  
   // Java assert statements run only when assertions are enabled, so at runtime these null checks
   // are normally skipped.
   assert membersInjector != null;
   this.membersInjector = membersInjector;
   assert contextProvider != null;
   this.contextProvider = contextProvider;
  }

 @Override
 public ColumnDetailAdapter get() {  
   // Nothing is cached: each call asks the provider for a context again and creates a new adapter.
   ColumnDetailAdapter instance = new ColumnDetailAdapter(contextProvider.get());
   membersInjector.injectMembers(instance);
   return instance;
  }

 /**
  * A static helper that does the same as calling the constructor.
  */
 public static Factory<ColumnDetailAdapter> create(MembersInjector<ColumnDetailAdapter> membersInjector, Provider<Context> contextProvider) {  
   return new ColumnDetailAdapterFactory(membersInjector, contextProvider);
  }
}
