// Stand-in for the Amazon Publisher Services ads SDK's DTBAdNetwork: the mediation that asks for bids.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
