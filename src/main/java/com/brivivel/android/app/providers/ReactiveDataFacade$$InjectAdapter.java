/*
 * Builds the dependency-injection binding that creates and wires the single ReactiveDataFacade.
 * The linker calls attach first, which looks up each dependency by its string key and stores the
 * binding in a field; until then every field is null, so get, injectMembers and getDependencies
 * must run after it. get calls the constructor with the eight constructor bindings and then fills
 * the two preference fields through injectMembers. getDependencies reports the constructor
 * bindings and the field bindings as two separate sets.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.rest.BuilderClient;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ReactiveDataFacade} which
 * supports members injection.
 */
public final class ReactiveDataFacade$$InjectAdapter extends Binding<ReactiveDataFacade>
        implements Provider<ReactiveDataFacade>, MembersInjector<ReactiveDataFacade> {
    /**
     * Constructor dependencies, listed in the same order as the ReactiveDataFacade constructor
     * parameters; each stays null until attach runs.
     */
    private Binding<SocialProvider> socialProviderBinding;
    private Binding<HoustonProvider> houstonProviderBinding;
    private Binding<ObjectMapper> mapperBinding;
    private Binding<ReactivePersistanceEngine> reactivePersistanceEngineBinding;
    private Binding<ItemStreamerProvider> itemStreamerProviderBinding;
    private Binding<BriefcaseHelper> briefcaseHelperBinding;
    private Binding<BuilderClient> builderClientBinding;
    private Binding<String> appIdBinding;

    // injection fields
    private Binding<SharedPreferences> globalPrefsBinding;
    /**
     * Same type as globalPrefsBinding but requested under a key with no qualifier, so the two
     * fields can resolve to different SharedPreferences instances.
     */
    private Binding<SharedPreferences> eventPrefsBinding;

    public ReactiveDataFacade$$InjectAdapter() {
        // The first key is the provider key, the second the members-injection key with the
        // "members/" prefix; the true flag marks the binding as a singleton, matching the
        // @Singleton on the class.
        super("com.brivivel.android.app.providers.ReactiveDataFacade",
                "members/com.brivivel.android.app.providers.ReactiveDataFacade",
                true, // singleton
                ReactiveDataFacade.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // field for injection
        globalPrefsBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences",
                                     ReactiveDataFacade.class, getClass().getClassLoader());
        // The qualified key above differs from this one only by its annotation prefix, which is
        // what keeps the two preference bindings apart.
        eventPrefsBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences",
                                    ReactiveDataFacade.class, getClass().getClassLoader());
        // end of fields for injection

        socialProviderBinding = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider",
                ReactiveDataFacade.class, getClass().getClassLoader());
        houstonProviderBinding = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider",
                ReactiveDataFacade.class, getClass().getClassLoader());
        mapperBinding = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper",
                ReactiveDataFacade.class, getClass().getClassLoader());
        reactivePersistanceEngineBinding = (Binding<ReactivePersistanceEngine>) linker.requestBinding("com.brivivel.android.app.providers.ReactivePersistanceEngine",
                ReactiveDataFacade.class, getClass().getClassLoader());
        itemStreamerProviderBinding = (Binding<ItemStreamerProvider>) linker.requestBinding("com.brivivel.android.app.providers.ItemStreamerProvider",
                ReactiveDataFacade.class, getClass().getClassLoader());
        briefcaseHelperBinding = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper",
                ReactiveDataFacade.class, getClass().getClassLoader());
        builderClientBinding = (Binding<BuilderClient>) linker.requestBinding("com.brivivel.android.app.rest.BuilderClient",
                ReactiveDataFacade.class, getClass().getClassLoader());
        // The qualifier prefix selects the String bound with @AppId rather than any other String
        // binding.
        appIdBinding = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String",
                ReactiveDataFacade.class, getClass().getClassLoader());
    }

    /**
     * Returns a new instance with its members injected.
     */
    @Override
    public ReactiveDataFacade get() {
        // Arguments follow the constructor parameter order; every type is distinct except one
        // String, so a misordered argument fails to compile.
        ReactiveDataFacade result = new ReactiveDataFacade(socialProviderBinding.get(),
                houstonProviderBinding.get(), mapperBinding.get(), reactivePersistanceEngineBinding.get(),
                itemStreamerProviderBinding.get(), briefcaseHelperBinding.get(), builderClientBinding.get(),
                appIdBinding.get());
        // The fields are set only after the constructor returns, so mGlobalPrefs and mEventPrefs
        // are still null while the constructor body runs.
        injectMembers(result); // call the constructor then inject fields

        return result;
    }

    /**
     * Adds the constructor bindings and the field bindings to the given sets.
     */
    @Override
    public void getDependencies(
            Set<Binding<?>> injectables,
            Set<Binding<?>> injectMembers) {

        // Constructor bindings go into injectables and field bindings into injectMembers, so the
        // linker sees the full dependency set of this binding.
        injectables.add(socialProviderBinding);
        injectables.add(houstonProviderBinding);
        injectables.add(mapperBinding);
        injectables.add(reactivePersistanceEngineBinding);
        injectables.add(itemStreamerProviderBinding);
        injectables.add(briefcaseHelperBinding);
        injectables.add(builderClientBinding);
        injectables.add(appIdBinding);

        // members injection
        injectMembers.add(globalPrefsBinding);
        injectMembers.add(eventPrefsBinding);
    }

    /**
     * Called from get after construction; it overwrites both preference fields on whatever
     * instance it is given.
     */
    @Override
    public void injectMembers(ReactiveDataFacade object) {
        // field for injection
        object.mGlobalPrefs = globalPrefsBinding.get();
        object.mEventPrefs = eventPrefsBinding.get();
    }
}
