/*
 * Concrete BaseMainActivity that adds nothing and inherits all intent and fragment handling.
 */
package com.brivivel.android.app.activities;

public class DetailsActivity extends BaseMainActivity {
}
