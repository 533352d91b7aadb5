// Stand-in for AndroidSocialNetworks' SocialNetworkManager (com.androidsocialnetworks.lib): a headless fragment holding the configured networks (Twitter 1, LinkedIn 2, Google+ 3, Facebook 4), each signing in to its stand-in account (see SocialNetwork).
package com.androidsocialnetworks.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SocialNetworkManager extends Fragment {
    private static final String ARG_NETWORK_IDS = "SocialNetworkManager.ARG_NETWORK_IDS";
    private static final String ARG_TWITTER_KEYS = "SocialNetworkManager.ARG_TWITTER_KEYS";
    private static final int TWITTER = 1;
    private static final int LINKEDIN = 2;
    private static final int GOOGLE_PLUS = 3;
    private static final int FACEBOOK = 4;

    private final Map<Integer, SocialNetwork> mSocialNetworks = new LinkedHashMap<>();
    private OnInitializationCompleteListener mOnInitializationCompleteListener;
    private Context mContext;

    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }

    /** The login listener in the form with a three-argument onError. */
    public interface OnLoginCompleteListener
            extends com.androidsocialnetworks.lib.listener.OnLoginCompleteListener {
        void onError(int socialNetworkID, String errorMessage, Object data);

        @Override
        default void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
            onError(socialNetworkID, errorMessage, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The library builds every configured network in onCreate before telling this listener;
        // this stub builds none there and leaves that to the first lookup in socialNetworks().
        if (mOnInitializationCompleteListener != null) {
            mOnInitializationCompleteListener.onSocialNetworkManagerInitialized();
        }
    }

    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        mOnInitializationCompleteListener = listener;
    }

    public List<SocialNetwork> getInitializedSocialNetworks() {
        return new ArrayList<>(socialNetworks().values());
    }

    public SocialNetwork getSocialNetwork(int id) {
        SocialNetwork socialNetwork = socialNetworks().get(id);
        if (socialNetwork == null) {
            throw new SocialNetworkException("Social network with id = " + id + " not found");
        }
        return socialNetwork;
    }

    public SocialNetwork getTwitterSocialNetwork() {
        return getSocialNetwork(TWITTER);
    }

    public SocialNetwork getLinkedInSocialNetwork() {
        return getSocialNetwork(LINKEDIN);
    }

    public SocialNetwork getFacebookSocialNetwork() {
        return getSocialNetwork(FACEBOOK);
    }

    /** The networks named in the arguments, made on first use (also after the fragment is restored). */
    private Map<Integer, SocialNetwork> socialNetworks() {
        if (mSocialNetworks.isEmpty()) {
            // Connected accounts are kept in the app's preferences, as the library keeps its tokens.
            SharedPreferences accounts = (mContext != null ? mContext : getActivity())
                    .getSharedPreferences("SocialNetworkManager", Context.MODE_PRIVATE);
            // The library takes Twitter's keys from the Builder and signs in through Twitter's own
            // page; this stub uses them only to sign posts, and signs in at once to a fixed
            // account.
            String[] twitterKeys = getArguments().getStringArray(ARG_TWITTER_KEYS);
            for (int id : getArguments().getIntegerArrayList(ARG_NETWORK_IDS)) {
                String name = id == TWITTER ? "Twitter" : id == LINKEDIN ? "LinkedIn"
                        : id == GOOGLE_PLUS ? "Google+" : "Facebook";
                mSocialNetworks.put(id, id == TWITTER
                        ? new SocialNetwork(id, name, accounts, twitterKeys[0], twitterKeys[1])
                        : new SocialNetwork(id, name, accounts, null, null));
            }
        }
        return mSocialNetworks;
    }

    public static class Builder {
        private final ArrayList<Integer> mNetworkIds = new ArrayList<>();
        private final Context mContext;
        private String[] mTwitterKeys;

        private Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public static Builder from(Context context) {
            return new Builder(context);
        }

        // Twitter's keys sign its posts; the other keys and permissions are taken and not used (no sign-in page here).
        public Builder twitter(String consumerKey, String consumerSecret) {
            mNetworkIds.add(TWITTER);
            mTwitterKeys = new String[] {consumerKey, consumerSecret};
            return this;
        }

        public Builder linkedIn(String consumerKey, String consumerSecret, String permissions) {
            mNetworkIds.add(LINKEDIN);
            return this;
        }

        public Builder googlePlus() {
            mNetworkIds.add(GOOGLE_PLUS);
            return this;
        }

        public Builder facebook() {
            mNetworkIds.add(FACEBOOK);
            return this;
        }

        public SocialNetworkManager build() {
            Bundle args = new Bundle();
            args.putIntegerArrayList(ARG_NETWORK_IDS, mNetworkIds);
            args.putStringArray(ARG_TWITTER_KEYS, mTwitterKeys);
            SocialNetworkManager manager = new SocialNetworkManager();
            manager.mContext = mContext;
            manager.setArguments(args);
            return manager;
        }
    }
}
