/*
 * Parses raw bodies into response types, none of which needs a success flag in the body. A body
 * that parses is marked successful, and anything else gives an empty instance rather than null.
 */
package com.solmelio.gansu.dao.json;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.client.HttpRequest;
import com.solmelio.gansu.common.utils.Logger;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * Maps raw JSON bodies that carry no success flag: _success is true when the body parsed.
 */
public class ResultParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> clazz) {
        T result = HttpRequest.fromJson(json, clazz);
        // Null, empty or non-JSON input lands here; the "{}" instance has _success false and data
        // null.
        if (result == null) {
            Logger.error("ResultParser no JSON in " + json);
            return HttpRequest.fromJson("{}", clazz);
        }
        // Overrides whatever _success the body held, so even "{}" counts as a success.
        result.set_success(true);
        return result;
    }
}
