/*
 * Lets the user type an event code and opens the matching event. On a find click, empty text shows
 * an alert. Otherwise the fragment subscribes to the facade's stream of event tuples, delivered on
 * the main thread. It scans each emitted list for a tuple whose second element's eventCode equals
 * the text. A match switches in the events list and then the event card for that tuple's first id.
 * No match, or a stream error, shows an alert instead.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventCodeFragment extends BaseAppFragment implements Injectable {

    /**
     * Set by the view injector once the layout is inflated and nulled by its reset, so it is only
     * usable while the view exists.
     */
    EditText enterCode;

    /**
     * Assigned by the injection adapter before it hands the fragment on to the BaseAppFragment
     * members injection.
     */
    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    public static EventCodeFragment newInstance() {
        EventCodeFragment fragment = new EventCodeFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_enter_code;
    }

    public void onFindEventClick() {
        // Final, so the subscriber compares against the text as it was at click time, not whatever
        // the field holds when a list arrives.
        final String code = enterCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Utils.showAlert(getActivity(), getString(R.string.please_enter_code));
        } else {
            // The subscription goes to the base class through addSubscriptionOnDestroyView.
            // observeOn moves delivery to the main thread, so the alerts and content switches
            // below run there; each emitted list is scanned anew.
            addSubscriptionOnDestroyView(mReactiveDataFacade.getEventTuplesListUpdates()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<ReactiveDataFacade.EventCardTuple>>() {
                                       @Override
                                       public void call(List<ReactiveDataFacade.EventCardTuple> eventTuples) {
                                           // Opens the first event whose code matches the entered one
                                           boolean hasFound = false;
                                           for (ReactiveDataFacade.EventCardTuple tuple: eventTuples) {
                                               if (!TextUtils.isEmpty(tuple.second.eventCode)) {
                                                   if (code.equals(tuple.second.eventCode)) {
                                                       // Two switches in this order: first the events list,
                                                       // then the card for the matched tuple's first id, so
                                                       // the card is the content switched in last.
                                                       getBaseActivity().switchContent(EventsListFragment.newInstance(), true, false);
                                                       EventCardFragment fragment = EventCardFragment.newInstance(tuple.first.id);
                                                       getBaseActivity().switchContent(fragment, false, true);
                                                       Utils.hideKeyboard(getBaseActivity(), enterCode);
                                                       hasFound = true;
                                                       // Stops at the first match, so when codes are
                                                       // duplicated only the earliest tuple in the list is
                                                       // opened.
                                                       break;
                                                   }
                                               }
                                           }
                                           // Also reached for an empty list, which shows the same
                                           // nothing-found alert.
                                           if (!hasFound) {
                                               Utils.showAlert(getActivity(), getString(R.string.nothing_found));
                                           }
                                       }
                                   },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Logs the throwable at debug level, then shows the
                                            // user a generic alert.
                                            Timber.d("ERROR", throwable);
                                            Utils.showAlert(getActivity(), getString(R.string.unknown_error));
                                        }
                                    }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.event_code);
    }
}
