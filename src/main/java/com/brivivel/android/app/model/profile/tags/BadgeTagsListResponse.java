/*
 * Response wrapper whose items field carries the returned badge tags.
 */
package com.brivivel.android.app.model.profile.tags;

import java.util.List;

public class BadgeTagsListResponse {
    public List<BadgeTag> items;
}
