// Stand-in for the BidMachine SDK (io.bidmachine.utils): why a request failed.
package io.bidmachine.utils;

public final class BMError {
    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
