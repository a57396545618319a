/*
 * Adds nothing to CommonResponse; Gson fills only the success flag and data.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class SplashADResult extends CommonResponse {
}
