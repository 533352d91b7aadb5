package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.base.Feature;

/**
 * Known by type only: no screen or list is built for it.
 */
public class CompaniesFeature extends Feature {
}
