// Stand-in for the Amazon Publisher Services ads SDK's DTBAdResponse: the bids for the sizes asked for.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> ads;

    DTBAdResponse(List<DTBAdSize> ads) {
        this.ads = new ArrayList<>(ads);
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }

    // A bid's price points, from its slot and size.
    public String getPricePoints(DTBAdSize size) {
        return size.slotUUID + ":" + size.width + "x" + size.height;
    }
}
