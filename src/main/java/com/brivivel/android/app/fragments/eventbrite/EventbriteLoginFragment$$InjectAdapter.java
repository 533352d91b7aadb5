/*
 * Creates and fills EventbriteLoginFragment instances through Dagger's runtime object graph.
 * attach resolves one binding per injected field by key. getDependencies reports those bindings so
 * the graph can link them. injectMembers copies each binding's current value into the matching
 * fragment field and then runs the BaseAppFragment members binding. attach must run before get or
 * injectMembers, because every binding field stays null until then.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventbriteLoginFragment$$InjectAdapter extends Binding<EventbriteLoginFragment>
        implements MembersInjector<EventbriteLoginFragment>, Provider<EventbriteLoginFragment> {
    /**
     * Each field holds the binding for the fragment field of the same name. The String and Boolean
     * bindings are told apart only by the qualifier prefix in their keys.
     */
    private Binding<SharedPreferences> mSharedPreferences;
    private Binding<ObjectMapper> mMapper;
    private Binding<SocialProvider> mSocialProvider;
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<String> mAppId;
    private Binding<String> mCurrentEventId;
    private Binding<Boolean> isSingle;
    private Binding<BaseAppFragment> supertype;

    public EventbriteLoginFragment$$InjectAdapter() {
        // Registers under both the plain provide key and the "members/" key. The false marks the
        // binding as non-singleton, so every get call builds a new fragment.
        super("com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment", "members/com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment", false, EventbriteLoginFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // A key written as "@Qualifier()/type" selects the binding declared with that qualifier
        // annotation, here the application-wide SharedPreferences.
        mSharedPreferences = (Binding<SharedPreferences>)linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", EventbriteLoginFragment.class, getClass().getClassLoader());
        mMapper = (Binding<ObjectMapper>)linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", EventbriteLoginFragment.class, getClass().getClassLoader());
        mSocialProvider = (Binding<SocialProvider>)linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", EventbriteLoginFragment.class, getClass().getClassLoader());
        mReactiveDataFacade = (Binding<ReactiveDataFacade>)linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", EventbriteLoginFragment.class, getClass().getClassLoader());
        mAppId = (Binding<String>)linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", EventbriteLoginFragment.class, getClass().getClassLoader());
        mCurrentEventId = (Binding<String>)linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", EventbriteLoginFragment.class, getClass().getClassLoader());
        isSingle = (Binding<Boolean>)linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", EventbriteLoginFragment.class, getClass().getClassLoader());
        // Requested under the "members/" key, so only the base class's field injection is reused,
        // not a way to construct it. The two extra flags relax the checks applied to that binding.
        supertype = (Binding<BaseAppFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", EventbriteLoginFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> injectAdapters) {
        // All eight bindings go into injectAdapters. injectables is left untouched because this
        // binding has no constructor parameters.
        injectAdapters.add(mSharedPreferences);
        injectAdapters.add(mMapper);
        injectAdapters.add(mSocialProvider);
        injectAdapters.add(mReactiveDataFacade);
        injectAdapters.add(mAppId);
        injectAdapters.add(mCurrentEventId);
        injectAdapters.add(isSingle);
        injectAdapters.add(supertype);
    }

    @Override
    public EventbriteLoginFragment get() {
        // Uses the no-argument constructor, since all dependencies arrive through fields rather
        // than constructor arguments.
        EventbriteLoginFragment result = new EventbriteLoginFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EventbriteLoginFragment object) {
        // Each get() call asks the bound provider anew, so the values reflect the graph at
        // injection time.
        object.mSharedPreferences = mSharedPreferences.get();
        object.mMapper = mMapper.get();
        object.mSocialProvider = mSocialProvider.get();
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mAppId = mAppId.get();
        object.mCurrentEventId = mCurrentEventId.get();
        object.isSingle = isSingle.get();
        // The superclass fields are filled last, after every field declared on
        // EventbriteLoginFragment.
        supertype.injectMembers(object);
    }

}
