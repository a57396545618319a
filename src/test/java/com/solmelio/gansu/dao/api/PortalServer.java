/*
 * Base class for the DAO tests. Each test gets a MockWebServer and a temporary folder, plus an
 * HttpConfig whose client redirects every request to that server. Helpers queue bodies, run a
 * call, and compare the request it made as one line of method, path and body.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.client.HttpConfig;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A MockWebServer standing in for the portal server; config()'s client sends every address to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalServer {

    /**
     * A fresh server for each test instance; as a JUnit rule it is shut down after each test.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    protected HttpConfig config() {
        String host = server.getHostName();
        int port = server.getPort();
        // The interceptor keeps the path and query but swaps the scheme, host and port, so both
        // absolute test addresses and base-relative ones reach the server over plain HTTP.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(host).port(port).build()).build())).build();
        // The base only feeds HttpRequest's prefixing; the interceptor replaces its host.
        return new HttpConfig("https://portal.example/", client);
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    protected static <T extends CommonParams> T params(T params) {
        // Every test's params carry id=7, which is why the expected lines end with id=7 or ?id=7.
        params.put("id", "7");
        return params;
    }

    /** Answers json to the call and checks the request's method, path, query and form. */
    protected <T> T exchange(String json, Supplier<T> call, String expected) throws InterruptedException {
        answer(json);
        T result = call.get();
        // Waits up to one second for the request the call made.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // A GET has an empty body, so trim drops the trailing space, as in "GET /a.png"; a form
        // POST ends with its body, such as id=7.
        assertEquals(expected, String.join(" ", request.getMethod(), request.getPath(), request.getBody().readUtf8()).trim());
        return result;
    }

    protected void payload(Supplier<? extends CommonResponse> call, String expected) throws InterruptedException {
        // The call must parse this body with the flag true and data "sent".
        CommonResponse response = exchange("{\"_success\":true,\"data\":\"sent\"}", call, expected);
        assertTrue(response._success);
        assertEquals("sent", response.data);
    }
}
