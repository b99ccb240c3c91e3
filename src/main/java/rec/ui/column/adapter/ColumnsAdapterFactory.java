/*
 * Builds a new ColumnsAdapter on every get() using the provided context, then runs member
 * injection on it before returning it.
 */
package rec.ui.column.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ColumnsAdapterFactory implements Factory<ColumnsAdapter> {
 private final MembersInjector<ColumnsAdapter> membersInjector;
 private final Provider<Context> contextProvider;

 public ColumnsAdapterFactory(MembersInjector<ColumnsAdapter> membersInjector, Provider<Context> contextProvider) {  
   // These asserts run only when the JVM has assertions enabled.
   assert membersInjector != null;
   this.membersInjector = membersInjector;
   assert contextProvider != null;
   this.contextProvider = contextProvider;
  }

 @Override
 public ColumnsAdapter get() {  
   // Each call asks the provider for a context again and returns a new adapter, never a cached
   // one.
   ColumnsAdapter instance = new ColumnsAdapter(contextProvider.get());
   membersInjector.injectMembers(instance);
   return instance;
  }

 public static Factory<ColumnsAdapter> create(MembersInjector<ColumnsAdapter> membersInjector, Provider<Context> contextProvider) {  
   return new ColumnsAdapterFactory(membersInjector, contextProvider);
  }
}
