/*
 * Checks MainDao's calls against PortalServer. Each test queues a body, runs one DAO method, and
 * compares the recorded method, path, query and form with an expected line. Results are checked
 * for their success flag and data. The cases cover reads from a JSON address, where a parsed body
 * counts as success, downloads that skip a file already on disk, and failed calls that yield empty
 * results.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.common.net.download.core.listener.ProgressCallback;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public class MainDaoTest extends PortalServer {

    /**
     * Built from config() when the field is set up, so its client sends every address, absolute or
     * relative, to this test's server.
     */
    private final MainDao dao = new MainDao(RuntimeEnvironment.getApplication(), config());

    @Test
    public void versionAndSplashAdAreParsedFromTheirJsonAddress() throws Exception {
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("http://h/version.json");
        // A body with data parses and keeps "2.0" in data.
        assertEquals("2.0", exchange("{\"data\":\"2.0\"}", () -> dao.checkVersion(version), "GET /version.json").data);
        // "<html>" does not parse as an object, so the empty result carries _success false.
        assertFalse(exchange("<html>", () -> dao.checkVersion(version), "GET /version.json")._success);

        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl("http://h/splash.json");
        // An empty object still parses, so the flag is expected true even though the body holds
        // none.
        assertTrue(exchange("{}", () -> dao.getSplashAd(splash), "GET /splash.json")._success);
    }

    @Test
    public void channelListIsPostedOrReadFromItsJsonPath() throws Exception {
        ChannelListParams params = params(new ChannelListParams());
        // Without a jsonPath, the list is posted as a form carrying the params' id field.
        ChannelListResult posted = exchange("{\"list\":[\"news\"]}", () -> dao.getChannelList(params),
                "POST /configapi/api/config/channel/getChannelList id=7");
        // The strings from the body's list come back unchanged in getList.
        assertEquals(List.of("news"), posted.getList());

        params.setJsonPath("http://h/channels.json");
        // With jsonPath set, the list is read by GET from that address. The expected flag follows
        // whether id is present: {"id":"1"} gives true and {"_success":true} gives false.
        assertTrue(exchange("{\"id\":\"1\"}", () -> dao.getChannelList(params), "GET /channels.json")._success);
        assertFalse(exchange("{\"_success\":true}", () -> dao.getChannelList(params), "GET /channels.json")._success);
    }

    @Test
    public void childChannelsComeBackInList() throws Exception {
        // Children from the body are expected in getList, with getChildren left null.
        ChannelListResult result = exchange("{\"children\":[\"city\"]}", () -> dao.getChildChannelList(params(new ChannelListParams())),
                "POST /configapi/api/config/channel/getChildChannelListByCode id=7");
        assertEquals(List.of("city"), result.getList());
        assertNull(result.getChildren());
    }

    @Test
    public void channelInfo() throws Exception {
        payload(() -> dao.getChannelInfo(params(new ChannelInfoParams())), "POST /configapi/api/config/channel/getChannelById id=7");
    }

    @Test
    public void appConfig() throws Exception {
        payload(() -> dao.getAppConfig(), "POST /configapi/api/config/appTpl/getClienttplData");
    }

    @Test
    public void downloadFileSavesTheBodyOnce() throws Exception {
        String file = folder.getRoot() + "/a.png";
        List<String> progress = new ArrayList<>();
        ProgressCallback callback = (current, total, done) -> progress.add(current + "/" + total + " " + done);
        // The trailing slash of the address is dropped from the request path. The 6-byte body must
        // end with the final report 6/6 true.
        assertTrue(exchange("pixels", () -> dao.downloadFile(file, "http://h/a.png/", callback), "GET /a.png"));
        assertEquals("pixels", Files.readString(Path.of(file)));
        assertEquals("6/6 true", progress.get(progress.size() - 1));

        progress.clear();
        // The file now exists, so this call sends nothing: there is a single report of 100/100
        // true, and the server has still seen only one request.
        assertTrue(dao.downloadFile(file, "http://h/a.png", callback));
        assertEquals(List.of("100/100 true"), progress);
        assertEquals(1, server.getRequestCount());

        // A 404 answer gives false, and so do a null path and a null address.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(dao.downloadFile(file + "2", "http://h/b.png", callback));
        assertFalse(dao.downloadFile(null, "http://h/b.png", callback));
        assertFalse(dao.downloadFile(file + "2", null, callback));
    }

    @Test
    public void downloadFilesSavesEachByItsLastSegmentAndStopsAtAFailure() throws Exception {
        String dir = folder.getRoot().getPath();
        // The two answers are served in order: "one" for 1.txt and "two" for 2.txt.
        answer("one");
        answer("two");
        // Each file is named after the last segment of its address with any trailing slash
        // ignored, so "2.txt/" is saved as 2.txt in dir.
        assertTrue(dao.downloadFiles(dir, List.of("http://h/1.txt", "http://h/2.txt/"), null));
        assertEquals("two", Files.readString(Path.of(dir, "2.txt")));

        server.enqueue(new MockResponse().setResponseCode(404));
        // The 404 on 3.txt stops the batch before 4.txt is requested: three requests in all, the
        // two earlier ones plus this one.
        assertFalse(dao.downloadFiles(dir, List.of("http://h/3.txt", "http://h/4.txt"), null));
        assertEquals(3, server.getRequestCount());
        // A null list and an empty list both count as failure.
        assertFalse(dao.downloadFiles(dir, null, null));
        assertFalse(dao.downloadFiles(dir, List.of(), null));
    }

    @Test
    public void siteInfo() throws Exception {
        String site = "GET /json/config/site.sitejson";
        // With true, the site JSON address is read by GET, and success follows whether the body
        // has an id.
        assertTrue(exchange("{\"id\":\"62\"}", () -> dao.getSiteInfo(true), site)._success);
        assertFalse(exchange("{\"_success\":true}", () -> dao.getSiteInfo(true), site)._success);
        // With false, the site info comes from the config API path, also by GET.
        payload(() -> dao.getSiteInfo(false), "GET /configapi/api/config/site/getSiteInfo");
    }

    @Test
    public void subscribe() throws Exception {
        payload(() -> dao.subscribe(params(new CommonParams())), "POST /memberapi/api/member/subscribe id=7");
    }

    @Test
    public void points() throws Exception {
        // Each points call posts the id form field to its own integral path.
        payload(() -> dao.getIntegralDetail(params(new IntegralDetailParams())), "POST /integralapi/api/integral/detail/list id=7");
        payload(() -> dao.getPersonalIntegral(params(new PersonalIntegralParams())), "POST /integralapi/api/integral/user/query id=7");
        payload(() -> dao.getIntegralRule(params(new IntegralRuleParams())), "POST /integralapi/api/integral/rule/display id=7");
    }

    @Test
    public void openApp() throws Exception {
        // Unlike the posted calls, this one sends its fields as a query string on a GET.
        payload(() -> dao.openApp(params(new OpenAppParams())), "GET /operationapi/api/operation/statistics/openApp?id=7");
    }

    @Test
    public void aFailedCallGivesAnEmptyResult() throws Exception {
        // A 500 status fails even though its body claims success, and the result is an empty
        // instance.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"_success\":true}"));
        assertFalse(dao.subscribe(new CommonParams())._success);
        // With the server stopped, the connection fails; the result is again empty rather than
        // null.
        server.shutdown();
        assertFalse(dao.getAppConfig()._success);
    }
}
