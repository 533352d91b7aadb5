/*
 * Supplies the @BriefcaseEventId string by resolving three other bindings (the stage id, the app
 * id and the single-event flag) and passing their values to
 * BrivivelActivityModule.provideBriefcaseEventId. attach fills the three fields from the linker,
 * getDependencies reports them so the graph can check that they exist, and get reads them on every
 * call.
 */
package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that supplies the briefcase event id through
 * {@link BrivivelActivityModule#provideBriefcaseEventId(String, String, boolean)}.
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideBriefcaseEventIdProvidesAdapter
        extends ProvidesBinding<String> implements Provider<String> {
  private final BrivivelActivityModule module;
  private Binding<String> appStageId;
  private Binding<String> appId;
  private Binding<Boolean> isSingle;

  public BrivivelActivityModule$$ModuleAdapter$ProvideBriefcaseEventIdProvidesAdapter(BrivivelActivityModule module) {
    super("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideBriefcaseEventId");
    this.module = module;
    setLibrary(false);
  }

  @Override public void attach(Linker linker) {
    appStageId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appStageId);
    getBindings.add(appId);
    getBindings.add(isSingle);
  }

  @Override
  public String get() {
    // The Boolean from isSingle is unboxed into the module's boolean parameter, so a null flag
    // would throw here. The argument order follows the module method, not the order of the fields.
    return module.provideBriefcaseEventId(appStageId.get(), appId.get(), isSingle.get());
  }
}
