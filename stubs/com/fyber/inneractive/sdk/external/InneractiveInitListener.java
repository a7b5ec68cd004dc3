// Stand-in for the Fyber Marketplace SDK's init listener: told whether the SDK started.
package com.fyber.inneractive.sdk.external;

public interface InneractiveInitListener {
    void onInitFinished(boolean success);
}
