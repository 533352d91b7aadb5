/*
 * Declares an empty package-private class with no members and no behaviour.
 */
package com.brivivel.android.app.fragments.schedule;

class SchedulePagerFragment$1 {
}
