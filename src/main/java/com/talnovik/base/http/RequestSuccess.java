package com.talnovik.base.http;

import org.json.JSONObject;

import java.util.List;

/**
 * What a request resolves with: the type (11 loaded, 12 last page, 13 empty first page), the
 * response JSON and the object or list parsed from it.
 */
public class RequestSuccess {

    private int type;
    /**
     * Public and mutable; whoever holds the result can replace the JSON.
     */
    public JSONObject data;
    private Object objData;
    /** The parsed list, when the request loaded a page of a list. */
    public List lists;

    public RequestSuccess(int type, JSONObject data, Object objData) {
        this.type = type;
        this.data = data;
        this.objData = objData;
        // lists is filled only when objData is a List; otherwise it stays null and list screens
        // add no rows.
        if (objData instanceof List) {
            this.lists = (List) objData;
        }
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public Object getObjData() {
        return objData;
    }

    public List getLists() {
        return lists;
    }
}
