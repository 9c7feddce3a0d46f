/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): its start-up options, which the stand-in
 * takes and does not act on (it has no debug or staging server).
 */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    private MIMOAdSdkConfig() {
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
