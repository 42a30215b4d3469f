/*
 * Two outcomes of a readiness wait: ready, or failed or timed out.
 */
package com.lanmetix;

public interface LanmetixReadyCallback {
    void onReady();
    void onTimeout();
}
