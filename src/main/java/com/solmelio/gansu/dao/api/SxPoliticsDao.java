/*
 * Wraps the message-board service: uploading images, reading board details, domains, leaders,
 * statistics, departments, types, lists and search results, and adding, editing or deleting
 * entries. Each method builds a new HttpRequest from an absolute URL on the government API host
 * and the config inherited from BaseDao. It then sends the parameter object's map and returns the
 * response class for that endpoint. Most reads use GET, while the domain lookup, search, edits,
 * additions and deletions use POST; the image upload is the one multipart call.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.client.HttpConfig;
import com.solmelio.gansu.common.net.client.HttpRequest;
import com.solmelio.gansu.common.net.client.param.HttpMethod;
import com.solmelio.gansu.common.net.client.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * 市县交互接口
 */
public class SxPoliticsDao extends BaseDao {

    public SxPoliticsDao(Context context, HttpConfig httpConfig) {
        super(context, httpConfig);
    }

    /**
     * Sends the file from the params as a part named "file" alongside the ordinary map fields,
     * using POSTFILE. It is the only method here that goes through requestWithFiles.
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/app/image/upload", config);
        RequestParam fileParam = request.fileParam("file", params.getFile());
        return request.requestWithFiles(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), fileParam);
    }

    /**
     * Fetches one board entry by GET; GovDetailParams is shared with deleteBoard.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradContent", config);
        return request.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * The domain list is the only lookup here sent by POST, even though it takes just the common
     * parameters.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradDomain", config);
        return request.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The leader, statistics, department and type lookups all take CommonParams and use GET the
     * same way, differing only in path and response class.
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return request.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/appMessageBoradStatistics", config);
        return request.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDepts(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return request.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypes(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoardType", config);
        return request.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * editBoard and addBoard both take BoradEditParams and POST the same map; only the endpoint
     * decides whether an entry is changed or created.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/editAppMessageBorad", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Reads the board list by GET, while searchBoard POSTs BoradSerchParams to a separate search
     * endpoint.
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradList", config);
        return request.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return request.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/addAppMessageBorad", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The entry id is concatenated directly onto the end of the delete path, and the same params
     * map is posted as well.
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        HttpRequest request = new HttpRequest("" +
                "https://portal.example/govapi/api/deleteAppMessageBorad" + params.getId(), config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
}
