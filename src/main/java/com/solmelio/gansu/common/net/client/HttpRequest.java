/*
 * Builds and runs OkHttp calls for one address and turns the outcome into a parsed object, a
 * string or a saved file. Every public method goes through call(), which picks a form, multipart
 * or query-string request by method and throws on a non-2xx status. execute() then reads the body
 * as text, or requestStatus() streams it into a file. Errors are caught at that level, so callers
 * get null, an empty instance or -1 instead of an exception. fromJson() is static and shared with
 * other parsers through the one Gson.
 */
package com.solmelio.gansu.common.net.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.net.client.param.HttpMethod;
import com.solmelio.gansu.common.net.client.param.RequestParam;
import com.solmelio.gansu.common.net.download.core.listener.ProgressCallback;
import com.solmelio.gansu.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call to a full address (http…), or to one after the config's base. Failures are logged, not thrown.
 */
public class HttpRequest {

    /**
     * Shared by every instance and by the static fromJson; Gson keeps no per-call state, so one
     * instance serves all parses.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final HttpConfig config;

    public HttpRequest(String url, HttpConfig config) {
        // "https" also starts with "http", so it counts as absolute. Otherwise the base is
        // prefixed with no slash handling: base "b/" plus "x" gives "b/x", while base "b" plus "x"
        // gives "bx".
        this.url = url.startsWith("http") ? url : config.getBaseUrl() + url;
        this.config = config;
    }

    public RequestParam fileParam(String name, File file) {
        return new RequestParam(name, file, null);
    }

    public RequestParam callbackParam(String name, ProgressCallback callback) {
        return new RequestParam(name, null, callback);
    }

    /** An empty instance, never null, on any failure. */
    public <T> T request(Class<T> clazz, HttpMethod method, Map<String, String> map) {
        // Same as requestWithFiles with no file parts, so a POSTFILE call made through here sends
        // only the map fields.
        return requestWithFiles(clazz, method, map);
    }

    public <T> T requestWithFiles(Class<T> clazz, HttpMethod method, Map<String, String> map, RequestParam... params) {
        // An empty path keeps the constructor's address unchanged. A null body from execute()
        // makes Gson return null, which the next line replaces.
        T result = fromJson(execute("", method, map, params), clazz);
        // Parsing "{}" gives a default instance: for CommonResponse types that is _success false
        // and data null.
        return result != null ? result : fromJson("{}", clazz);
    }

    /** Null on failure. */
    public String requestString(String path, HttpMethod method) {
        // With a null map, a GET adds no query parameters.
        return execute(path, method, null);
    }

    /** Writes the body into the file part; 0 on success, -1 on failure. */
    public int requestStatus(String path, HttpMethod method, RequestParam... params) {
        // The loop keeps the last param that carries a file and the last that carries a callback;
        // with no callback given, progress goes to a no-op.
        File file = null;
        ProgressCallback callback = (current, total, done) -> { };
        for (RequestParam param : params) {
            file = param.file != null ? param.file : file;
            callback = param.callback != null ? param.callback : callback;
        }
        // A non-2xx status throws inside call(), so that case, a null file and a write error all
        // end in the catch below with -1.
        try (Response response = call(path, method, null, params)) {
            // OkHttp reports -1 when the length is unknown, so total can be -1 in the in-progress
            // reports.
            long length = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks and reports the running byte count after each write, with
                // done false.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    callback.onProgress(done, length, false);
                }
            }
            // The final report uses done as the total, so a 6-byte body ends with (6, 6, true)
            // even when the length was unknown.
            callback.onProgress(done, done, true);
            return 0;
        } catch (Exception e) {
            Logger.error("HttpRequest " + url + path + " " + e);
            return -1;
        }
    }

    /** Null when the JSON is null, empty or not JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Only JsonParseException is caught; Gson raises a subtype of it for syntax errors,
            // such as a body like "<html>" read into an object type.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.error("HttpRequest " + e.getMessage());
            return null;
        }
    }

    private String execute(String path, HttpMethod method, Map<String, String> map, RequestParam... params) {
        // try-with-resources closes the response once the body has been read in full. Any failure,
        // including the status check in call(), becomes null here.
        try (Response response = call(path, method, map, params)) {
            return response.body().string();
        } catch (Exception e) {
            Logger.error("HttpRequest " + url + path + " " + e);
            return null;
        }
    }

    private Response call(String path, HttpMethod method, Map<String, String> map, RequestParam... params) throws IOException {
        // HttpUrl.get throws IllegalArgumentException on a malformed address; the callers catch it
        // as Exception.
        HttpUrl.Builder address = HttpUrl.get(url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            // Form fields are added in the map's iteration order.
            map.forEach(form::add);
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Map fields are added before the file parts. Each file is sent under param.name with
            // its own file name and no media type.
            map.forEach(body::addFormDataPart);
            for (RequestParam param : params) {
                body.addFormDataPart(param.name, param.file.getName(), RequestBody.create(param.file, null));
            }
            request.post(body.build());
        } else if (map != null) {
            map.forEach(address::addQueryParameter);
        }
        Response response = config.getClient().newCall(request.url(address.build()).build()).execute();
        // The caller's try-with-resources never receives this response, so it is closed here
        // before throwing to release the connection.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("status " + response.code());
        }
        return response;
    }
}
