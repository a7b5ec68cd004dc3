// Stand-in for the Amazon Publisher Services ads SDK's DTBAdRequest: bids for the sizes it is given, filling by default.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    // Set by a test or the example: the next bid fails with no fill.
    public static boolean failNext = false;

    private List<DTBAdSize> sizes = List.of();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        if (failNext) {
            failNext = false;
            callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "no bid for " + sizes.get(0).slotUUID));
            return;
        }
        callback.onSuccess(new DTBAdResponse(sizes));
    }
}
