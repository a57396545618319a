/*
 * Checks SxPoliticsDao's calls against PortalServer. Each board call is expected at a fixed govapi
 * path, either posted as a form or sent as a GET with a query, and must return the queued flag and
 * data. The upload is checked as multipart, with the map fields ahead of the file part.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

public class SxPoliticsDaoTest extends PortalServer {

    private final SxPoliticsDao dao = new SxPoliticsDao(RuntimeEnvironment.getApplication(), config());

    @Test
    public void uploadSendsTheFileAndFieldsAsMultipart() throws Exception {
        BoradUpLoadParams params = params(new BoradUpLoadParams());
        // folder.newFile creates an empty file, which the next line fills so the part has content.
        params.setFile(folder.newFile("a.png"));
        Files.writeString(params.getFile().toPath(), "pixels");
        answer("{\"data\":\"a.png\"}");
        // The result's data comes straight from the queued body.
        assertEquals("a.png", dao.uploadBoardImage(params).data);
        RecordedRequest request = server.takeRequest();
        // takeRequest with no timeout blocks until a request arrives; the upload must be a POST to
        // this path.
        assertEquals("POST /govapi/api/app/image/upload HTTP/1.1", request.getRequestLine());
        // (?s) lets .* span line breaks. The order in the pattern requires the id field before the
        // part named file, with file name a.png and its content.
        assertTrue(request.getBody().readUtf8().matches("(?s).*name=\"id\".*7.*name=\"file\"; filename=\"a.png\".*pixels.*"));
    }

    @Test
    public void detailIsReadById() throws Exception {
        GovDetailParams params = params(new GovDetailParams());
        // Put after id, and the LinkedHashMap keeps that order, which gives ?id=7&type=2.
        params.put("type", "2");
        payload(() -> dao.getBoardDetail(params), "GET /govapi/api/getAppMessageBoradContent?id=7&type=2");
    }

    @Test
    public void lookups() throws Exception {
        CommonParams params = params(new CommonParams());
        // The domain lookup is posted, while the other four lookups send the same map as a query
        // on a GET.
        payload(() -> dao.getBoardDomain(params), "POST /govapi/api/getAppMessageBoradDomain id=7");
        payload(() -> dao.getBoardLeaders(params), "GET /govapi/api/getAppMessageBoradLeaderList?id=7");
        payload(() -> dao.getBoardDepts(params), "GET /govapi/api/getAppMessageBoradDeptList?id=7");
        payload(() -> dao.getBoardTypes(params), "GET /govapi/api/getAppMessageBoardType?id=7");
        payload(() -> dao.getBoardStatistics(params), "GET /govapi/api/appMessageBoradStatistics?id=7");
    }

    @Test
    public void addAndEdit() throws Exception {
        BoradEditParams params = params(new BoradEditParams());
        // Add and edit both post the map as a form.
        payload(() -> dao.addBoard(params), "POST /govapi/api/addAppMessageBorad id=7");
        payload(() -> dao.editBoard(params), "POST /govapi/api/editAppMessageBorad id=7");
    }

    @Test
    public void listAndSearch() throws Exception {
        // The list call uses a GET with a query, while search posts a form.
        payload(() -> dao.getBoardList(params(new BoradListParams())), "GET /govapi/api/getAppMessageBoradList?id=7");
        payload(() -> dao.searchBoard(params(new BoradSerchParams())), "POST /govapi/api/getAppMessageBoradSearchList id=7");
    }

    @Test
    public void deleteAppendsTheIdToThePath() throws Exception {
        // The id value is joined to the path with no separator and is also sent as the form field.
        payload(() -> dao.deleteBoard(params(new GovDetailParams())), "POST /govapi/api/deleteAppMessageBorad7 id=7");
    }
}
