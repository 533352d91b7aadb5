/*
 * Response wrapper whose items field carries the returned badges.
 */
package com.brivivel.android.app.model.profile;

import java.util.List;

public class BadgeListResponse {
    public List<Badge> items;
}
