/*
 * Fetches feed data from the server's app endpoints and hands the parsed model lists to a callback
 * interface supplied by the caller. All three loaders follow the same path. Each reads the access
 * token if it can, fills the token and page 1 into a URL template, sets zero cache expiry and 8000
 * ms timeouts on HttpUtils2's client, sends the request, and parses the JSON body. A body whose
 * "status" equals "success", ignoring case, becomes FocusItem, Article, Bar or AuctionAlertData
 * objects passed to onLoaded. Other statuses, JSON failures and network failures go to error
 * instead. Each loader reports through one of the callback interfaces declared at the end.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import app.common.AppUpdater;
import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.Bar;
import cn.landania.app.model.FocusItem;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusDataLoader {
    /**
     * Loads up to five focus items plus optional phase data for one feed type. The type string
     * picks one of four URL templates, which differ in their connector value, and only typeProduct
     * adds sort=hits.
     */
    public static void loadHuandengList(final Activity context,final String type,  final AlertCallback callback ) {
        String  formatUrl="";
        BaseApplication application = (BaseApplication) context.getApplication();
        String token="";
        // Any exception while reading the token is swallowed, so the request still goes out with
        // an empty token.
        try{
            token = application.getAccessTokenManager().getToken();
        }catch (Exception e){

        }

        String url;
        switch (type){
            case "typeHOT":
                url = "https://sdata.spiritsapp.example/app/_sundry.php?action=huandeng&connector=\u65b0\u54c1&ver="+ AppUpdater.getClientVersion()+"&token=%s&page=%s";
                break;
            case "typeKnowledge":
                url = "https://sdata.spiritsapp.example/app/_sundry.php?action=huandeng&connector=\u4e13\u680f&ver="+ AppUpdater.getClientVersion()+"&token=%s&page=%s";
                break;
            case "typeProduct":
                url = "https://sdata.spiritsapp.example/app/_sundry.php?action=huandeng&connector=\u77e5\u8bc6&sort=hits&ver="+ AppUpdater.getClientVersion()+"&token=%s&page=%s";
                break;
            case "typeTop":
                url = "https://sdata.spiritsapp.example/app/_sundry.php?action=huandeng&connector=\u8d44\u8baf&ver="+ AppUpdater.getClientVersion()+"&token=%s&page=%s";
                break;
            // An unrecognised type leaves url empty, and that empty string still goes through
            // formatting and send.
            default:
                url="";
        }
        // The array order matches the two %s placeholders in the template: the token first, then
        // "1" for the page.
        formatUrl = UrlUtils.formatUrl(url, new String[]{token,"1"});
        // The cache expiry and the connect and socket timeouts are set before send. With expiry 0,
        // a cached response is not reused for this request.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, formatUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                // An empty or null body ends the handler here without calling onLoaded or error.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // getString throws JSONException when "status" is absent, which lands in
                        // the catch below and reports error("").
                        String status = object.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            Gson gson = new Gson();

                            // optJSONArray returns null when "list" is absent, which is treated as
                            // an empty list.
                            JSONArray jsonArray = object.optJSONArray("list");

                            ArrayList<FocusItem> focusItems = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // at most the first five items are taken
                                for (int i = 0; i < (jsonArray.length() > 5 ? 5 : jsonArray.length()); i++) {
                                    // A non-object element throws JSONException here and abandons
                                    // the whole response into the error path, so no partial list
                                    // is delivered.
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    FocusItem focusItem = FocusItem.getFocusItemFromJSONObject(gson, obj);
                                    // Entries the parser turns into null are dropped, so the list
                                    // can hold fewer than five items even when five elements were
                                    // read.
                                    if (focusItem != null) {
                                        focusItems.add(focusItem);
                                    }
                                }
                            }

                            AuctionAlertData auctionAlertData = null;
                            // A missing "phaseData" gives null from optJSONObject. Any exception
                            // raised during parsing is swallowed and leaves auctionAlertData null,
                            // so it never blocks delivery of the focus items.
                            try {
                                auctionAlertData = AuctionAlertData.geAuctionAlertDataFromJSONObject(gson, object.optJSONObject("phaseData"));
                            } catch (Exception e) {

                            }


                            // onLoaded always gets a non-null list, which may be empty, while the
                            // alert data may be null.
                            callback.onLoaded(focusItems, auctionAlertData);
                        } else {
                            // This loader sends an empty message for a non-success status rather
                            // than the server's "msg".
                            callback.error("");
                        }
                    } catch (JSONException e) {

                        callback.error("");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures are also reported with an empty message; the HttpException
                // and msg are not passed on.
                callback.error("");
            }
        });
    }

    /**
     * Loads the activities page: focus items from "huandengList", plus two Article lists from
     * "kechengList" and "pinjianList". All elements are read, with no cap on count.
     */
    public static void loadActivities(final Activity activity, final ActivityCallback callback) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        String token="";
        try{
            // As in the other loaders, a failure to read the token leaves an empty token in the
            // URL.
            token = application.getAccessTokenManager().getToken();
        }catch (Exception e){

        }

        String url = "https://sdata.spiritsapp.example/app/activities.php?ver=" +AppUpdater.getClientVersion()+ "&token=%s&page=%s";
        String formatUrl = UrlUtils.formatUrl(url, new String[]{token,"1"});

        // Same per-request client settings as the other loaders: no cache reuse and 8000 ms
        // connect and socket timeouts.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, formatUrl, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                // An empty body ends the handler without calling the callback.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String status = object.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            Gson gson = new Gson();

                            ArrayList<FocusItem> focusItems = new ArrayList<>();
                            JSONArray huandengList = object.optJSONArray("huandengList");
                            // A missing array gives null from optJSONArray, which is treated as
                            // an empty list; the same holds for the two lists below.
                            if (huandengList != null && huandengList.length() > 0) {
                                // Each focus element has its own try, so one bad element is logged
                                // and skipped while the rest are still read.
                                for (int i = 0;i < huandengList.length();i ++) {
                                    try {
                                        // This uses the overload without Gson, and its result is
                                        // added without a null filter, unlike the Article lists.
                                        focusItems.add(FocusItem.getFocusItemFromJSONObject(huandengList.getJSONObject(i)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            JSONArray kechengList = object.optJSONArray("kechengList");
                            ArrayList<Article> kechengItems = new ArrayList<>();
                            if (kechengList != null && kechengList.length() > 0) {
                                for (int i = 0; i < kechengList.length(); i++) {
                                    // Unlike the focus loop, a non-object element here throws out
                                    // to the outer catch, and the whole response is then reported
                                    // as error_unknown.
                                    JSONObject obj = kechengList.getJSONObject(i);
                                    Article article = Article.getArticleFromJsonObject(gson, obj);
                                    // Articles the parser returns as null are left out of the
                                    // list.
                                    if (article != null) {
                                        kechengItems.add(article);
                                    }
                                }
                            }

                            JSONArray pinjianList = object.optJSONArray("pinjianList");
                            ArrayList<Article> pinjianItems = new ArrayList<>();
                            if (pinjianList != null && pinjianList.length() > 0) {
                                for (int i = 0; i < pinjianList.length(); i++) {
                                    JSONObject obj = pinjianList.getJSONObject(i);
                                    Article article = Article.getArticleFromJsonObject(gson, obj);
                                    if (article != null) {
                                        pinjianItems.add(article);
                                    }
                                }
                            }

                            // The three lists go out in the order declared by ActivityCallback:
                            // focus, kecheng, pinjian.
                            callback.onLoaded(focusItems, kechengItems, pinjianItems);
                        } else {
                            // getString throws when "msg" is absent, so a failed status without a
                            // message ends in the catch and reports error_unknown.
                            String msg = object.getString("msg");
                            if (msg == null) {
                                msg = activity.getString(R.string.error_unknown);
                            }
                            callback.error(msg);
                        }
                    } catch (JSONException e) {
                        // JSON problems give the localized unknown-error text, whereas transport
                        // failures below give an empty string.
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error("");
            }
        });
    }

    /**
     * Loads the information page: focus items from "huandengList", Article objects from "list" and
     * Bar objects from "barList". Every element is read, and all three lists come back through
     * InfoCallback.
     */
    public static void loadInformation(final Activity activity, final InfoCallback callback) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        String token="";
        try{
            token = application.getAccessTokenManager().getToken();
        }catch (Exception e){

        }

        String url = "https://sdata.spiritsapp.example/app/_zixun.php?ver=" +AppUpdater.getClientVersion()+ "&token=%s&page=%s";
        // The token and page "1" fill the template's two placeholders in order.
        String formatUrl = UrlUtils.formatUrl(url, new String[]{token,"1"});

        // Client settings are applied before send so this request bypasses cached responses and
        // times out after 8000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, formatUrl, new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String data = responseInfo.result;
                    // An empty body returns without any callback.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String status = object.getString("status");
                            if ("success".equalsIgnoreCase(status)) {

                                ArrayList<FocusItem> focusItems = new ArrayList<>();
                                // A missing array gives null from optJSONArray, which is treated
                                // as an empty list, as with "list" and "barList".
                                JSONArray huandengList = object.optJSONArray("huandengList");
                                if (huandengList != null && huandengList.length() > 0) {
                                    // A malformed focus element is logged and skipped, so the
                                    // remaining elements are still read.
                                    for (int i = 0;i < huandengList.length();i ++) {
                                        try {
                                            focusItems.add(FocusItem.getFocusItemFromJSONObject(huandengList.getJSONObject(i)));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // The Gson instance is only needed for Article parsing, so it is
                                // created after the focus loop.
                                Gson gson = new Gson();

                                JSONArray zixunList = object.optJSONArray("list");
                                ArrayList<Article> articles = new ArrayList<>();
                                if (zixunList != null && zixunList.length() > 0) {
                                    for (int i = 0; i < zixunList.length(); i++) {
                                        // A non-object element in "list" or "barList" throws to
                                        // the outer catch, which abandons all three lists.
                                        JSONObject obj = zixunList.getJSONObject(i);
                                        Article article = Article.getArticleFromJsonObject(gson, obj);
                                        if (article != null) {
                                            articles.add(article);
                                        }
                                    }
                                }

                                JSONArray barList = object.optJSONArray("barList");
                                ArrayList<Bar> bars = new ArrayList<>();
                                if (barList != null && barList.length() > 0) {
                                    for (int i = 0; i < barList.length(); i++) {
                                        JSONObject obj = barList.getJSONObject(i);
                                        // Bars are parsed without Gson, and a null result is
                                        // skipped.
                                        Bar article = Bar.getBarFromJSONObject(obj);
                                        if (article != null) {
                                            bars.add(article);
                                        }
                                    }
                                }

                                // The arguments follow InfoCallback's order (focus, bars,
                                // articles), not the order the keys are read in.
                                callback.onLoaded(focusItems, bars, articles);
                            } else {
                                // A missing "msg" throws here and is reported as error_unknown by
                                // the catch below.
                                String msg = object.getString("msg");
                                if (msg == null) {
                                    msg = activity.getString(R.string.error_unknown);
                                }
                                callback.error(msg);
                            }
                        } catch (JSONException e) {
                            callback.error(activity.getString(R.string.error_unknown));
                        }
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures send an empty message.
                    callback.error("");
                }
            });
    }

    /**
     * Receives loadHuandengList's results. That loader passes an empty string to error in every
     * failure case.
     */
    public interface AlertCallback {
        void onLoaded(ArrayList<FocusItem> huandengItems, AuctionAlertData auctionAlertData);
        void error(String msg);
    }

    public interface AuctionCallback {
        void onLoaded(List<FocusItem> huandengItems, AuctionAlertData phaseData, List<Auction> auctions);
        void error(String msg);
    }

    /**
     * Receives loadInformation's results. The error text is the server's "msg", the localized
     * unknown-error string, or an empty string after a transport failure.
     */
    public interface InfoCallback {
        void onLoaded(ArrayList<FocusItem> huandengItems, ArrayList<Bar> barItems, ArrayList<Article> articles);
        void error(String msg);
    }

    /**
     * Receives loadActivities' results; both article lists come from their own JSON arrays. The
     * error text follows the same three cases as InfoCallback.
     */
    public interface ActivityCallback {
        void onLoaded(ArrayList<FocusItem> huandengItems, ArrayList<Article> kechengItems, ArrayList<Article> pinjianItems);
        void error(String msg);
    }
}
