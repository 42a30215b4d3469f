/*
 * Contract for waiting until the SDK is ready and obtaining a visitor code.
 */
package com.lanmetix;

public interface LanmetixClient {
    void runWhenReady(LanmetixReadyCallback callback, Integer timeout);

    String obtainVisitorCode(String visitorCodeFromYourDatabase);
}
