// Stand-in for Fabric (io.fabric.sdk.android.Fabric): accepts the set-up calls; the kits it is given need no starting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Fabric fabric) {
        return fabric;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder appIdentifier(String appIdentifier) {
            return this;
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
