// Stand-in for the Amazon Publisher Services ads SDK's MRAIDPolicy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
