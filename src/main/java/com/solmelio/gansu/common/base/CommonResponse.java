package com.solmelio.gansu.common.base;

/**
 * Base of every response: the server's success flag and its payload as Gson reads it.
 */
public class CommonResponse {

    public boolean _success;

    public Object data;

    public void set_success(boolean _success) {
        // Gson fills both fields by name. A missing key leaves _success false and data null.
        this._success = _success;
    }
}
