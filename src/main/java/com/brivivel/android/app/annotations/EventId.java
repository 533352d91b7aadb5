/*
 * Runtime qualifier: EventId-marked injection points get only EventId-marked bindings.
 */
package com.brivivel.android.app.annotations;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Qualifier
@Retention(RUNTIME)
public @interface EventId {
}
