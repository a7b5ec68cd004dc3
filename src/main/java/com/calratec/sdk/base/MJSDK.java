package com.calratec.sdk.base;

/**
 * The SDK's settings from its host game: which engine it runs in and the game's callback.
 */
public final class MJSDK {
    // The engine that hosts the SDK: 2 for Cocos, 3 for Unity.
    public static int callType = 0;
    // Handed in by the Unity game.
    public static CallBackInterfaceForUnity callbackUnity;

    private MJSDK() {
    }
}
