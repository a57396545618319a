/*
 * Ordered key/value fields for a request. Insertion order sets the query and form order, and
 * getMap returns the live map, not a copy.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {

    private final Map<String, String> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
