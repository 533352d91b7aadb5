/*
 * Builds one app-level object graph in onCreate and returns it for every app id.
 */
package com.brivivel.android.app;

import com.brivivel.conversionsgoogle.R;

import dagger.ObjectGraph;

public class BrivivelApplication extends BaseBrivivelApplication {

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        // Base setup runs first, so logging and crash reporting are in place before the graph is
        // built.
        super.onCreate();
        mObjectGraph = ObjectGraph.create(
                new BrivivelAppModule(this, getString(R.string.builder_app_id)));
    }

    @Override
    public ObjectGraph getObjectGraph(String appId) {
        // The appId argument is ignored; this is null until onCreate has run.
        return mObjectGraph;
    }
}
