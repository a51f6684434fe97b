package com.talnovik.base.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app servers' JSON format: {"status":"success","msg":...,"data":{...}} for one object and
 * {"status":"success","list":[...],"maxpage":n} for a page of a list, and the names of the common
 * request parameters.
 */
public class RequestFormat {

    /** Key of the server time in a response's data. */
    public static final String DATA_SERVERTIME_STRING = "serverTime";

    /**
     * Page numbers start at PARAMS_FIRST_PAGE, which is 1.
     */
    public final String PARAMS_PAGE_STRING = "page";
    public final int PARAMS_FIRST_PAGE = 1;

    public final String PARAMS_TOKEN = "token";
    public final String PARAMS_FROM = "from";
    public final String PARAMS_VERSION = "ver";
    public final String DEFAULT_FROM = "android";

    public boolean isDataSuccess(JSONObject json) {
        // The comparison ignores case, so "SUCCESS" passes too. A missing status reads as "" and
        // fails, and so does a null json.
        return json != null && "success".equalsIgnoreCase(json.optString("status"));
    }

    public String getErrorMsg(JSONObject json) {
        return json == null ? "" : json.optString("msg");
    }

    public JSONObject getSuccessData(JSONObject json) {
        return json == null ? null : json.optJSONObject("data");
    }

    public JSONArray getSuccessList(JSONObject json) {
        return json == null ? null : json.optJSONArray("list");
    }

    public int getMaxPage(JSONObject json) {
        // Gives 0 when the key is missing or not a number, and also for a null json.
        return json == null ? 0 : json.optInt("maxpage");
    }
}
