/*
 * Holds one badge's id, objective type, revision, display attributes and a settings map. Its text
 * form comes from the attributes, and equality and hashing use id, objectiveType, rev and attrs
 * but not settings.
 */
package com.brivivel.android.app.model.profile;

import java.util.Map;

public class Badge {

    public String id;
    public String objectiveType;
    public String rev;

    public BadgeAttributes attrs;

    public Map<String, Boolean> settings;

    @Override
    public String toString() {
        // Throws NullPointerException when attrs is null.
        return attrs.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Badge)) return false;

        Badge badge = (Badge) o;

        // settings is left out, so two badges that differ only in settings compare equal. hashCode
        // uses the same four fields, which keeps it consistent with equals.
        if (attrs != null ? !attrs.equals(badge.attrs) : badge.attrs != null) return false;
        if (id != null ? !id.equals(badge.id) : badge.id != null) return false;
        if (objectiveType != null ? !objectiveType.equals(badge.objectiveType) : badge.objectiveType != null)
            return false;
        if (rev != null ? !rev.equals(badge.rev) : badge.rev != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = objectiveType != null ? objectiveType.hashCode() : 0;
        result = 31 * result + (rev != null ? rev.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (attrs != null ? attrs.hashCode() : 0);
        return result;
    }
}
