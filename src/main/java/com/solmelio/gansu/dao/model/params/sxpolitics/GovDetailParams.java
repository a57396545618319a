/*
 * getId reads the "id" entry from the inherited map and gives null when it was never put.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    public String getId() {
        return getMap().get("id");
    }
}
