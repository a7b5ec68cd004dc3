package com.calratec.sdk.base;

/**
 * What the SDK tells a Cocos game; the game's native code implements these methods.
 */
public final class CallBackInterfaceForCocos {
    private CallBackInterfaceForCocos() {
    }

    public static native void nativeLocalVideoClose();
}
