/*
 * Holds the Android context and the HTTP configuration that subclasses use for their calls; both
 * are set once, at construction.
 */
package com.solmelio.gansu.common.net.base;

import android.content.Context;

import com.solmelio.gansu.common.net.client.HttpConfig;

public class BaseDao {

    protected final Context context;
    protected final HttpConfig config;

    public BaseDao(Context context, HttpConfig config) {
        this.context = context;
        this.config = config;
    }
}
