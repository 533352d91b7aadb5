package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

/**
 * One page of a PagenableFeature: a news feed, a Twitter search or an exhibit map. query is what
 * the page fragment loads (the feed URL, the search terms, the map image URL).
 */
public class PagenableItem implements HasPriority {
    public String id;
    public String type;
    public String title;
    public String query;
    public Map<String, Double> priority;

    /**
     * A fresh Bundle each call, so the pager can add the feature's keys to it.
     */
    @JsonIgnore
    public Bundle getArgs() {
        Bundle args = new Bundle();
        args.putString("BaseQueryFragment.PARAM_ID", id);
        args.putString("BaseQueryFragment.PARAM_TYPE", type);
        args.putString("BaseQueryFragment.PARAM_ARG", query);
        return args;
    }

    public String getPageTitle(Context context) {
        return title;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
