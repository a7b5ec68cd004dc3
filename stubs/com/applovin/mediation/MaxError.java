// Stand-in for AppLovin MAX's MaxError: why a load or a display failed.
package com.applovin.mediation;

public class MaxError {
    // Set by a test or the example: only the next load, or the next display, fails with it.
    public static MaxError nextLoadError;
    public static MaxError nextDisplayError;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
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
