/*
 * Fetches home-screen content from the app server and passes the parsed model lists to a callback
 * supplied by the caller. Each public method reads the access token from the application, falling
 * back to an empty token. It builds a page-1 URL that includes the app version, sets the shared
 * HttpUtils2 instance to no caching with eight-second timeouts, and sends the request
 * asynchronously. The response handler requires a non-empty body whose status is "success". It
 * then parses named JSON arrays into FocusItem, Article, Bar or AuctionAlertData objects and
 * reports through the callback's success or error. The nested interfaces define those callback
 * shapes.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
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
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state: every member is a static method or a callback interface.
 */
public class NewsUtils {


    /**
     * Loads up to five focus items for one of four section types, plus optional alert data, and
     * reports them through CallBack. Only the four case labels below select an endpoint; any other
     * type leaves url empty before it is formatted and sent.
     */
    public static void getFocus(final Activity context, final String type, final CallBack executeCallBack) {
        BaseApplication app = (BaseApplication) context.getApplication();
        String token="";
        // Any exception while reading the token is swallowed, and the request still goes out with
        // the empty token.
        try{
            token=app.getAccessTokenManager().getToken();
        }catch (Exception e){
        }
        String url = "";
        // The four endpoints share action=huandeng and differ in the connector parameter;
        // typeProduct also adds sort=hits.
        switch (type) {
            case "typeTop":
                url = "https://data.appserver.example/app/_sundry.php?action=huandeng&connector=资讯&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                break;
            case "typeProduct":
                url = "https://data.appserver.example/app/_sundry.php?action=huandeng&connector=知识&sort=hits&ver=" + UpdateUtils.getAndroidVerName()+ "&token=%s&page=%s";
                break;
            case "typeHOT":
                url = "https://data.appserver.example/app/_sundry.php?action=huandeng&connector=新品&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                break;
            case "typeKnowledge":
                url = "https://data.appserver.example/app/_sundry.php?action=huandeng&connector=专栏&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                break;
        }

        // The token and the page number 1 are passed in the order of the two %s placeholders,
        // token first.
        url = UrlUtils.formatUrl(url, new String[]{token, String.valueOf(1)});

        // Cache expiry 0 forces a fresh fetch each time; these settings go on the shared instance
        // and so also affect other callers of HttpUtils2.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        // Connection and socket timeouts are each 8000 ms.
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        // send returns at once; the callback methods below run later, so success or error reaches
        // the caller only after getFocus has returned.
        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

            // Start and progress events are not forwarded to the caller.
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            // An empty body is reported through error, like the other failures.
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                if (TextUtils.isEmpty(result)) {
                    executeCallBack.error("");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when status is missing, and the catch below
                    // turns that into error. Any status other than success, compared ignoring
                    // case, is also an error.
                    String status = jsonObject.getString("status");
                    if ("success".equalsIgnoreCase(status)) {
                        Gson gson = new Gson();
                        // optJSONArray returns null when "list" is absent, in which case the
                        // focus list is delivered empty.
                        JSONArray array = jsonObject.optJSONArray("list");
                        ArrayList<FocusItem> data = new ArrayList<>();
                        if (array != null && array.length() > 0) {
                            // at most five focus items are shown
                            int length = array.length() > 5 ? 5 : array.length();
                            // For example, a list of 8 entries gives length 5, so only entries 0
                            // to 4 are parsed. Entries that parse to null are dropped, so data can
                            // hold fewer than 5 items.
                            for (int i = 0; i < length; i++) {
                                // getJSONObject throws if an entry is not an object, which sends
                                // the whole response to the error path.
                                FocusItem item = FocusItem.getFocusItemFromJSONObject(gson, array.getJSONObject(i));
                                if (item != null) {
                                    data.add(item);
                                }
                            }
                        }
                        AuctionAlertData auctionAlertData = null;
                        // Alert data is optional. optJSONObject yields null when phaseData is
                        // absent, and any exception from the parser is swallowed, so the focus
                        // list is still delivered with a null auctionAlertData.
                        try {
                            auctionAlertData = AuctionAlertData.geAuctionAlertDataFromJSONObject(gson, jsonObject.optJSONObject("phaseData"));
                        } catch (Exception e) {

                        }
                        executeCallBack.success(data, auctionAlertData);
                    } else {
                        executeCallBack.error("");
                    }
                } catch (JSONException e) {
                    executeCallBack.error("");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures also report an empty error string, like every other failure in
                // this method.
                executeCallBack.error("");
            }
        });
    }

    /**
     * Loads the front page and delivers focus banners from huandengList, articles from list and
     * bars from barList together through PageCallBack.
     */
    public static void getTopPageData(final Activity context, final PageCallBack executeCallBack){
        BaseApplication app = (BaseApplication) context.getApplication();
        String token="";
        try{
            token=app.getAccessTokenManager().getToken();
        }catch (Exception e){
        }
        // The endpoint is fixed here, unlike getFocus; the token and page 1 fill the placeholders
        // in the same order.
        String url = UrlUtils.formatUrl("https://data.appserver.example/app/_zixun.php?ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s",new String[]{token,String.valueOf(1)});

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                final  String result = response.result;
                // Failures after a response arrives report the localized unknown-error text rather
                // than an empty string.
                if (TextUtils.isEmpty(result)) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String status = jsonObject.getString("status");
                    if ("success".equalsIgnoreCase(status)) {

                        ArrayList<FocusItem> focus = new ArrayList<FocusItem>();
                        // Each focus entry is parsed inside its own try. A malformed entry is
                        // logged and skipped while the remaining entries are still read.
                        JSONArray focusList = jsonObject.optJSONArray("huandengList");
                        if (focusList != null && focusList.length() > 0) {
                            for (int i = 0; i < focusList.length(); i++) {
                                FocusItem item = null;
                                try {
                                    item = FocusItem.getFocusItemFromJSONObject(focusList.getJSONObject(i));
                                    focus.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A missing array gives an empty list. The Gson instance is created only
                        // when there are articles, and it is reused for each one.
                        JSONArray articleJsonArray = jsonObject.optJSONArray("list");
                        ArrayList<Article> articles = new ArrayList<>();
                        if (articleJsonArray != null && articleJsonArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < articleJsonArray.length(); i++) {
                                // This loop has no per-entry catch, so one non-object entry ends
                                // the whole parse in the outer catch.
                                Article item = Article.getArticleFromJsonObject(gson, articleJsonArray.getJSONObject(i));
                                if (item != null) {
                                    articles.add(item);
                                }
                            }
                        }

                        // Bars are parsed without Gson, and entries that parse to null are
                        // dropped.
                        JSONArray barJsonArray = jsonObject.optJSONArray("barList");
                        ArrayList<Bar> bars = new ArrayList<>();
                        if (barJsonArray != null && barJsonArray.length() > 0) {
                            for (int i = 0; i < barJsonArray.length(); i++) {
                                Bar item = Bar.getBarFromJSONObject(barJsonArray.getJSONObject(i));
                                if (item != null) {
                                    bars.add(item);
                                }
                            }
                        }
                        // The arguments go in the order focus, bars, articles, which differs from
                        // the order in which they were parsed.
                        executeCallBack.success(focus, bars, articles);
                    } else {
                        // getString throws when msg is absent, so that case ends in the catch
                        // below with the unknown-error text; a msg that is present is passed
                        // through.
                        String msg = jsonObject.getString("msg");
                        executeCallBack.error(msg == null ? context.getString(R.string.error_unknown) : msg);
                    }
                } catch (JSONException e) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure reports an empty string, not the unknown-error text used
                // above.
                executeCallBack.error("");
            }
        });
    }

    /**
     * Follows the same flow as getTopPageData against the activities endpoint. It delivers focus
     * banners from huandengList and two article lists from kechengList and pinjianList through
     * MeetingCallBack.
     */
    public static void getMeetingPageData(final Activity context, final MeetingCallBack executeCallBack){
        BaseApplication app = (BaseApplication) context.getApplication();
        String token="";
        try{
            token=app.getAccessTokenManager().getToken();
        }catch (Exception e){
        }
        String url = UrlUtils.formatUrl("https://data.appserver.example/app/activities.php?ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s",new String[]{token,String.valueOf(1)});

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                final  String result = response.result;
                if (TextUtils.isEmpty(result)) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String status = jsonObject.getString("status");
                    if ("success".equalsIgnoreCase(status)) {

                        ArrayList<FocusItem> focus = new ArrayList<FocusItem>();
                        // Parsed as in getTopPageData: each entry has its own catch, and failing
                        // entries are logged and skipped.
                        JSONArray focusList = jsonObject.optJSONArray("huandengList");
                        if (focusList != null && focusList.length() > 0) {
                            for (int i = 0; i < focusList.length(); i++) {
                                FocusItem item = null;
                                try {
                                    item = FocusItem.getFocusItemFromJSONObject(focusList.getJSONObject(i));
                                    focus.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Both article lists use the Article parser, each with its own Gson
                        // instance. Null results are dropped, and a missing array gives an empty
                        // list.
                        JSONArray courseArray = jsonObject.optJSONArray("kechengList");
                        ArrayList<Article> courseList = new ArrayList<>();
                        if (courseArray != null && courseArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < courseArray.length(); i++) {
                                Article item = Article.getArticleFromJsonObject(gson, courseArray.getJSONObject(i));
                                if (item != null) {
                                    courseList.add(item);
                                }
                            }
                        }

                        JSONArray indepthArray = jsonObject.optJSONArray("pinjianList");
                        ArrayList<Article> indepthList = new ArrayList<>();
                        if (indepthArray != null && indepthArray.length() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < indepthArray.length(); i++) {
                                Article item = Article.getArticleFromJsonObject(gson, indepthArray.getJSONObject(i));
                                if (item != null) {
                                    indepthList.add(item);
                                }
                            }
                        }
                        // courseList comes from kechengList and indepthList from pinjianList, in
                        // MeetingCallBack's parameter order.
                        executeCallBack.success(focus, courseList, indepthList);
                    } else {
                        String msg = jsonObject.getString("msg");
                        // As in getTopPageData, an absent msg throws and reaches the catch below.
                        executeCallBack.error(msg == null ? context.getString(R.string.error_unknown) : msg);
                    }
                } catch (JSONException e) {
                    executeCallBack.error(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                executeCallBack.error("");
            }
        });
    }

    /**
     * Callback for getTopPageData. All three lists passed to success are freshly created, so they
     * may be empty but are never null.
     */
    public interface PageCallBack {
        void success(ArrayList<FocusItem> focusItems,ArrayList<Bar> bars,ArrayList<Article> articles);

        void error(String error);
    }

    /**
     * Callback for getFocus. data is never null, but auctionAlertData is null whenever its parsing
     * threw.
     */
    public interface CallBack {
        void success(ArrayList<FocusItem> data, AuctionAlertData auctionAlertData);

        void error(String error);
    }

    /**
     * Has the same shape as CallBack with an added auction list, and takes List rather than
     * ArrayList.
     */
    public interface CallBackInAuction{
        void success(List<FocusItem> data, AuctionAlertData auctionAlertData, List<Auction> auctionList);

        void error(String error);
    }

    /**
     * Callback for getMeetingPageData. All three lists are created before parsing, so they are
     * non-null and may be empty.
     */
    public interface MeetingCallBack{
        void success(ArrayList<FocusItem> huandengList,ArrayList<Article> courseList,ArrayList<Article> pinjianList);

        void error(String error);
    }
}
