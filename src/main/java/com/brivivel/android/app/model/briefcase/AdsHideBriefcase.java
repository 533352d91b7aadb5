package com.brivivel.android.app.model.briefcase;

/**
 * An ad the user hid from the timeline; attrs.targetId is the ad id.
 */
public class AdsHideBriefcase extends Briefcase<AdsHideBriefcase.AdsHideAttrs> {

    public static class AdsHideAttrs {
        public String targetId;
    }

    public AdsHideBriefcase() {
        // for jackson
    }

    public AdsHideBriefcase(String adId) {
        super("ads:hide:" + adId, new AdsHideAttrs(), true);
        attrs.targetId = adId;
    }
}
