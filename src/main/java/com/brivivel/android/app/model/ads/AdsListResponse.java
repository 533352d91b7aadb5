/*
 * Response body holding the list of ads under items.
 */
package com.brivivel.android.app.model.ads;

import java.util.List;

public class AdsListResponse {
    public List<Advertisement> items;
}
