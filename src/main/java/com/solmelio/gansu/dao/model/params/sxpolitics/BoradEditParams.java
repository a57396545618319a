/*
 * Adds nothing to CommonParams; its fields travel only in the inherited map.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {
}
