/*
 * Receives the bytes so far and the total; done is true once, at the end.
 */
package com.solmelio.gansu.common.net.download.core.listener;

public interface ProgressCallback {

    void onProgress(long current, long total, boolean done);
}
