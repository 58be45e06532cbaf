/* Stand-in for Google Mobile Ads, which is not served here: no network, ads load at once. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
