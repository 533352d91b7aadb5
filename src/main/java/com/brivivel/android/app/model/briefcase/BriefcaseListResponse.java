/*
 * Response body holding the server's briefcases as a raw Briefcase list.
 */
package com.brivivel.android.app.model.briefcase;

import java.util.List;

public class BriefcaseListResponse {
    public List<Briefcase> items;
}
