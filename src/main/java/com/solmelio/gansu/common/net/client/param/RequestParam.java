/*
 * One request extra: either a file, sent as a multipart part under name, or a progress callback.
 * requestStatus takes the last of each.
 */
package com.solmelio.gansu.common.net.client.param;

import com.solmelio.gansu.common.net.download.core.listener.ProgressCallback;

import java.io.File;

public class RequestParam {

    public final String name;
    public final File file;
    public final ProgressCallback callback;

    public RequestParam(String name, File file, ProgressCallback callback) {
        this.name = name;
        this.file = file;
        this.callback = callback;
    }
}
