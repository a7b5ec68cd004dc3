// Stand-in for the Fyber Marketplace SDK's request error codes.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, SERVER_ERROR, CONNECTION_ERROR, INVALID_REQUEST
}
