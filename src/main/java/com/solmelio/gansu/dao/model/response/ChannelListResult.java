/*
 * Gson fills id, list and children from the keys of the same names; each stays null when its key
 * is missing.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

/**
 * The channel entries as the server sends them.
 */
public class ChannelListResult extends CommonResponse {

    private String id;
    private List<Object> list;
    private List<Object> children;

    public String getId() {
        return id;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public List<Object> getChildren() {
        return children;
    }

    /**
     * The tests expect a child-channel call to return its child entries in list, with children
     * left null.
     */
    public void setChildren(List<Object> children) {
        this.children = children;
    }
}
