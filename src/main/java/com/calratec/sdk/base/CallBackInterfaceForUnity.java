package com.calratec.sdk.base;

/**
 * What the SDK tells a Unity game; the game implements it and hands it in through MJSDK.callbackUnity.
 */
public interface CallBackInterfaceForUnity {
    void onLocalVideoCloseListener();
}
