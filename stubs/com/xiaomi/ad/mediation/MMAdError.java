/*
 * Plain stand-in for the MiMo ad SDK (not the real SDK): why a load failed.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public final String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError: " + errorMessage;
    }
}
