/*
 * Gives the app one call per server endpoint for version checks, splash ads, channels, app and
 * site configuration, subscriptions, points and app-open statistics, plus file downloads into a
 * local cache. Each method builds a fresh HttpRequest from a URL and the config inherited from
 * BaseDao, sends a parameter object's map by GET or POST, and returns the typed response. Version
 * and splash data arrive as raw strings that are handed to ResultParser. Channel and site lookups
 * can instead read a static JSON URL, whose result counts as successful only when it carries an
 * id. downloadFiles relies on downloadFile for each URL, and a file already on disk counts as
 * downloaded.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.client.HttpConfig;
import com.solmelio.gansu.common.net.client.HttpRequest;
import com.solmelio.gansu.common.net.client.param.HttpMethod;
import com.solmelio.gansu.common.net.client.param.RequestParam;
import com.solmelio.gansu.common.net.download.core.listener.ProgressCallback;
import com.solmelio.gansu.common.utils.Logger;
import com.solmelio.gansu.dao.config.SiteConfig;
import com.solmelio.gansu.dao.json.ResultParser;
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
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfig httpConfig) {
        super(context, httpConfig);
    }

    /**
     * Requests the parameter's full URL by GET with an empty extra path, then parses the raw text
     * through ResultParser rather than mapping it straight to a class.
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(), config);
        String responseJSon = request.requestString("", HttpMethod.GET);
        return ResultParser.parseVersionUpdate(responseJSon);
    }

    public ChannelListResult getChannelList(ChannelListParams param) {
        // A non-empty JSON path means the list is read from a static JSON file by GET with no
        // parameters, and success is derived here from the parsed id; for example, an id of ""
        // yields a failed result.
        if(!TextUtils.isEmpty(param.getJsonPath())){
            HttpRequest request = new HttpRequest(param.getJsonPath(), config);
            ChannelListResult result =request.request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
        // Otherwise the parameter map is POSTed to the relative channel-list endpoint.
        HttpRequest request = new HttpRequest("" +
                "configapi/api/config/channel/getChannelList", config);
        return request.request(ChannelListResult.class, HttpMethod.POST, param.getMap());
    }

    public AppConfigBean getAppConfig() {
        HttpRequest request = new HttpRequest("" +
                "configapi/api/config/appTpl/getClienttplData", config);
        // CommonParams is built fresh and this method sets none of its fields, so only what its
        // map holds by default is sent.
        CommonParams params = new CommonParams();
        return request.request(AppConfigBean.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Takes the same string-then-ResultParser path as checkVersion, against the URL carried by the
     * splash parameter.
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(), config);
        String responseJSon = request.requestString("", HttpMethod.GET);
        return ResultParser.parseSplashAd(responseJSon);
    }

    public boolean downloadFile(String cachePath, String url, ProgressCallback progressCallback) {
        // A null path or URL fails at once, without touching the network.
        if(cachePath == null || url == null){
            return false;
        }
        boolean flag = false;
        try{
            File savFile = new File(cachePath);
            // An existing file is treated as already downloaded. The callback, if any, gets a
            // single completed 100-of-100 report, so listeners see completion just as after a real
            // download, and no request is sent.
            if(savFile.exists()){
                if (progressCallback != null) {
                    progressCallback.onProgress(100L, 100L, true);
                }
                return true;
            }
            // Only one trailing slash is removed, so "h/a.png/" is requested as "h/a.png".
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            HttpRequest httpRequest = new HttpRequest(url, config);
            // The target file and the progress callback are passed to the DOWNLOAD request as
            // parameters named "file" and "callback".
            RequestParam param = httpRequest.fileParam("file", savFile);
            RequestParam callback = httpRequest.callbackParam("callback", progressCallback);
            int result = httpRequest.requestStatus("", HttpMethod.DOWNLOAD, param, callback);
            // A status of 0 is the only value taken as success; any other status, or any
            // exception, leaves the result false.
            if(result == 0){
                flag = true;
            }
        }catch (Exception e){
            // Failures are logged rather than thrown, so callers only ever see false.
            Logger.error("MainDao " + e.getMessage());
        }
        return flag;
    }

    /**
     * Each file is saved under cacheDir by the URL's last segment, slash included, a trailing slash
     * ignored. For example, cacheDir "/c" and URL "h/x/a.png" or "h/x/a.png/" give "/c/a.png". The
     * same callback receives progress for every file.
     */
    public boolean downloadFiles(String cacheDir, List<String> urls, ProgressCallback progressCallback) {

        // The result stays false for a null or empty list, so an empty batch reports failure.
        boolean flag = false;
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                String savePath = cacheDir + url.substring(url.lastIndexOf("/", url.length() - 2));
                // The loop stops at the first failed file and returns false. Files saved before it
                // are skipped by downloadFile's existence check on a later run.
                flag = downloadFile(savePath, url, progressCallback);
                if (!flag) {
                    break;
                }
            }
        }
        return flag;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        HttpRequest request = new HttpRequest("" +
                "configapi/api/config/channel/getChannelById", config);
        return request.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Uses the same static-JSON branch as getChannelList, with success taken from a non-empty id.
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        if(!TextUtils.isEmpty(params.getJsonPath())){
            HttpRequest request = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
        HttpRequest request = new HttpRequest("" +
                "configapi/api/config/channel/getChildChannelListByCode", config);
        ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        // This endpoint returns its entries under children. They are moved into list and children
        // is cleared, so callers read this result the same way as getChannelList's.
        if(result.getChildren()!=null){
            result.setList(result.getChildren());
            result.setChildren(null);
        }
        return result;
    }

    public RequestSiteInfoResult getSiteInfo(boolean onlyAliyun) {
        // With the flag set, site info comes only from the static JSON URL in SiteConfig, and
        // success is set from a non-empty id as for channel lists. Otherwise the endpoint is
        // queried by GET with a default CommonParams map.
        if(onlyAliyun){
            HttpRequest request = new HttpRequest(SiteConfig.getSiteJsonUrl(), config);
            RequestSiteInfoResult result =request.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        }

        HttpRequest request = new HttpRequest("" +
                "configapi/api/config/site/getSiteInfo", config);
        CommonParams params = new CommonParams();
        return request.request(RequestSiteInfoResult.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Posts the caller's map to the member subscribe endpoint and returns the generic response.
     */
    public CommonResponse subscribe(CommonParams params) {
        HttpRequest request = new HttpRequest("" +
                "memberapi/api/member/subscribe", config);
        return request.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The three points calls below differ only in endpoint, parameter type and response class;
     * each POSTs its parameter map.
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        HttpRequest request = new HttpRequest("" +
                "integralapi/api/integral/detail/list", config);
        return request.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest request = new HttpRequest("" +
                "integralapi/api/integral/user/query", config);
        return request.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest request = new HttpRequest("" +
                "integralapi/api/integral/rule/display", config);
        return request.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The open-app statistic is sent with GET rather than POST, unlike most calls in this class
     * that send a parameter map.
     */
    public CommonResponse openApp(OpenAppParams params) {
        HttpRequest request = new HttpRequest("" +
                "operationapi/api/operation/statistics/openApp", config);
        return request.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
