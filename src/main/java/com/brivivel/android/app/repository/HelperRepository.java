/*
 * Groups the briefcase, Keen and reminder helpers as public fields that the object graph fills by
 * field injection, so one injected object gives all three. The fields are null until injection
 * runs.
 */
package com.brivivel.android.app.repository;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReminderHelper;

import javax.inject.Inject;

/**
 * The helpers that adapters and screens share, injected together.
 */
public class HelperRepository {
    @Inject
    public BriefcaseHelper briefcaseHelper;
    @Inject
    public KeenHelper keenHelper;
    @Inject
    public ReminderHelper reminderHelper;
}
