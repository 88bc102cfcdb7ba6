/**
 * Stand-in for the Qiniu upload configuration (com.qiniu.android, served version does not match).
 * Plain stand-in: the zone and acceleration flag the Builder is given.
 */
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public class Configuration {

    public final Zone zone;

    public final boolean accelerateUploading;

    private Configuration(Builder builder) {
        zone = builder.mZone;
        accelerateUploading = builder.mAccelerateUploading;
    }

    public static class Builder {

        private Zone mZone;
        private boolean mAccelerateUploading;

        public Builder zone(Zone zone) {
            mZone = zone;
            return this;
        }

        public Builder accelerateUploading(boolean accelerate) {
            mAccelerateUploading = accelerate;
            return this;
        }

        public Configuration buildV2() {
            return new Configuration(this);
        }
    }
}
