// Stand-in for Keen's Android client builder (io.keen.client.android.AndroidKeenClientBuilder): the served Java client, events queued in the app's cache dir, base URL from the brivivel.endpoint property when set.
package io.keen.client.android;

import android.content.Context;

import io.keen.client.java.FileEventStore;
import io.keen.client.java.JavaKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenEventStore;

public class AndroidKeenClientBuilder extends JavaKeenClientBuilder {
    private final Context mContext;

    public AndroidKeenClientBuilder(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    protected KeenEventStore getDefaultEventStore() throws Exception {
        return new FileEventStore(mContext.getCacheDir());
    }

    @Override
    protected KeenClient buildInstance() {
        KeenClient client = super.buildInstance();
        String endpoint = System.getProperty("brivivel.endpoint");
        if (endpoint != null) {
            client.setBaseUrl(endpoint.replaceAll("/+$", ""));
        }
        return client;
    }
}
