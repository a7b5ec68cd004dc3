// Stand-in for the Google Mobile Ads SDK's listener of the revenue an ad earns.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
