// Stand-in for the ad library's AdRequest, which no package registry here serves. It carries nothing:
// the AdView stand-in shows no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
