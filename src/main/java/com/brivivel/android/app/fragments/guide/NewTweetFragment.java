/*
 * Screen for writing and posting a tweet through the androidsocialnetworks library, with RxJava
 * observables linking setup to sending. onCreate builds one shared observable that emits the
 * Twitter network once the SocialNetworkManager is ready. onViewCreated fills in optional starting
 * text, keeps a 140-character countdown, opens the keyboard and asks for login when the network is
 * not connected. The send menu item runs a chain that checks the connection, posts the text, then
 * shows a toast and closes, or shows an alert on failure.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkException;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

import rx.Observable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;

public class NewTweetFragment extends BaseAppFragment {

    /**
     * Key of the optional starting text in the arguments bundle; onViewCreated reads it back.
     */
    private final static String PARAM_BASE_TEXT = "NewTweetFragment.PARAM_BASE_TEXT";

    public static NewTweetFragment newInstance() {
        return new NewTweetFragment();
    }

    public static NewTweetFragment newInstance(String baseText) {
        NewTweetFragment quickChatFragment = new NewTweetFragment();
        quickChatFragment.setArguments(Utils.fromStringPair(PARAM_BASE_TEXT, baseText));
        return quickChatFragment;
    }

    View socialButtonsContainer;

    EditText messageEditText;
    TextView charsLeftTextView;

    ProgressLayout progressLayout;

    /**
     * Built in onCreate and shared by the login check and the send chain; the cached AsyncSubject
     * value replays to each later subscriber, so neither waits for setup again.
     */
    private Observable<SocialNetwork> twitterSocialNetwork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // AsyncSubject delivers only its last value, and only after onCompleted, and replays it to
        // late subscribers, so a single "ready" signal serves every subscription.
        final AsyncSubject<Boolean> subject = AsyncSubject.create();
        final SocialNetworkManager manager = SocialManagerUtils.initializeSocialManager(this);

        manager.setOnInitializationCompleteListener(new SocialNetworkManager.OnInitializationCompleteListener() {
            @Override
            public void onSocialNetworkManagerInitialized() {
                subject.onNext(true);
                subject.onCompleted();
            }
        });

        // Covers a manager that was already set up before the listener was attached. If the
        // listener also fires, values after the first onCompleted are ignored, so still only one
        // true is emitted.
        if (SocialManagerUtils.isSocialNetworkManagerInitialized(this)) {
            subject.onNext(true);
            subject.onCompleted();
        }

        // The network is read from the manager when the ready signal is delivered, not at this
        // point.
        twitterSocialNetwork = subject.map(new Func1<Object, SocialNetwork>() {
            @Override
            public SocialNetwork call(Object o) {
                return manager.getTwitterSocialNetwork();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_tweet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        socialButtonsContainer.setVisibility(View.GONE);

        // The no-argument newInstance sets no arguments, so getArguments() is null there. The
        // second argument, null, is the value used when this lookup yields nothing.
        String baseText = Utils.nullSafe(new Func0<String>() {
            @Override
            public String call() {
                return getArguments().getString(PARAM_BASE_TEXT);
            }
        }, null);

        if (baseText != null) {
            messageEditText.setText(baseText);
            // Puts the cursor after the starting text so typing continues it.
            messageEditText.setSelection(baseText.length());
        }

        // The true flag emits the current text at once, so the counter is correct before any
        // typing: a 12-character base text shows 128 immediately.
        addSubscriptionOnDestroyView(WidgetObservable.text(messageEditText, true)
                .subscribe(new Action1<OnTextChangeEvent>() {
                    @Override
                    public void call(OnTextChangeEvent event) {
                        // Nothing clamps the count; 150 characters shows "-10".
                        charsLeftTextView.setText(String.valueOf(140 - event.text().length()));
                    }
                }));

        messageEditText.requestFocus();

        // Shows the keyboard for the field that was just focused.
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);

        // When the network is not connected, login is requested right away. The listener methods
        // are empty, so the login result does nothing on this screen; sending checks the
        // connection again itself.
        addSubscriptionOnDestroyView(twitterSocialNetwork.subscribe(new Action1<SocialNetwork>() {
            @Override
            public void call(SocialNetwork socialNetwork) {
                if (!socialNetwork.isConnected()) {
                    socialNetwork.setOnLoginCompleteListener(new SocialNetworkManager.OnLoginCompleteListener() {
                        @Override
                        public void onLoginSuccess(int socialNetworkId) {
                        }

                        @Override
                        public void onError(int socialNetworkId, String errorMessage, Object data) {
                        }
                    });
                    socialNetwork.requestLogin();
                }
            }
        }));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // The send item is handled here; every other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.send_send_send:
                sendMessage();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void sendMessage() {
        // On success the screen closes instead of switching back to content; only the error
        // handler restores content.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        // Tied to pause, so leaving the screen drops a send still in progress together with its
        // callbacks.
        addSubscriptionOnPause(
                isUserConnectedTwitter()
                        .map(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                // Throwing here sends the chain to the error handler with a
                                // SocialNetworkException, which leads to the connect-in-settings
                                // alert.
                                if (!aBoolean) {
                                    throw new SocialNetworkException("not connected");
                                } else {
                                    return true;
                                }
                            }
                        })
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean aBoolean) {
                                // The text is read when the connection check passes, not when the
                                // menu item is tapped.
                                return sendTweet(messageEditText.getText().toString());
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(getBaseActivity(), R.string.sucessfully_posted,
                                        Toast.LENGTH_LONG)
                                        .show();

                                closeFragment();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                progressLayout.switchState(ProgressLayout.State.CONTENT);

                                // Only a SocialNetworkException, such as the not-connected one
                                // above, gets the settings hint; any other failure shows a generic
                                // error.
                                if (throwable instanceof SocialNetworkException) {
                                    Utils.showAlert(getBaseActivity(), getString(R.string.please_connect_twitter_in_settings));
                                } else {
                                    Utils.showAlert(getBaseActivity(), getString(R.string.unknown_error));
                                }
                            }
                        }));
    }

    /**
     * Emits the connection state of the one cached network, taken when the value is delivered.
     */
    private Observable<Boolean> isUserConnectedTwitter() {
        return
                twitterSocialNetwork.map(new Func1<SocialNetwork, Boolean>() {
                    @Override
                    public Boolean call(SocialNetwork socialNetwork) {
                        return socialNetwork.isConnected();
                    }
                });

    }

    private Observable<Boolean> sendTweet(final String tweet) {
        return
                twitterSocialNetwork
                        .flatMap(new Func1<SocialNetwork, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(SocialNetwork twitterNetwork) {
                                // A new send is built for each network emission; the integer it
                                // emits is dropped on the next step.
                                return SocialManagerUtils.sendMessageObservable(twitterNetwork, tweet);
                            }
                        })
                        .map(new Func1<Integer, Boolean>() {
                            @Override
                            public Boolean call(Integer integer) {
                                // Any value from the send counts as success; failures arrive only
                                // through onError.
                                return true;
                            }
                        });
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_tweet);
    }
}
