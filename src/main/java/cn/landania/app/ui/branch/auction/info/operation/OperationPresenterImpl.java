/*
 * Carries out an action named by a NextDo on the item with the given id, and reports the outcome
 * through OperationView. getOperationNextDo checks the network, loads the access token into a
 * shared field, then either sends a request or calls the view directly. The three private request
 * methods share one pattern: each sends a GET with the version and token to the server, parses the
 * reply as a DataBean<String>, and calls either a success method or requestException. Replies
 * arrive later through xUtils callbacks, so view methods run after the dispatch call has returned.
 */
package cn.landania.app.ui.branch.auction.info.operation;

import android.content.Context;
import android.util.Log;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.NextDo;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talnovik.base.utils.UpdateUtils;

public class OperationPresenterImpl implements OperationPresenter {
    private static final String TAG = "OperationPresenterImpl";
    /**
     * Shared by all three request methods. It is reloaded just before each dispatch, and it keeps
     * its previous value if loading fails.
     */
    private String token = "";
    private Context context;
    private OperationView view;
    private User user;

    public OperationPresenterImpl(Context context, OperationView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();
    }

    @Override
    public void getOperationNextDo(int id, NextDo nd) {
        // Without a network the view gets noNetwork, and no token is loaded and no request is
        // sent.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        // A failed token lookup is only logged, so dispatch still goes ahead with whatever token
        // was stored last.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception ex) {
            CommonUtils.log(ex.getMessage());
        }
        // A null nd does nothing, not even noOperation. Actions must match exactly: "del",
        // "auctOnline" and "auctOffline" go to the server, "sendShipping" and "saveAuction" only
        // pass the id to the view, and anything else gives noOperation.
        if (nd != null) {
            if (nd.getAction().equals("del")) {
                operationDel(id);
            } else if (nd.getAction().equals("auctOnline")) {
                auctOnline(id);
            } else if (nd.getAction().equals("auctOffline")) {
                auctOffline(id);
            } else if (nd.getAction().equals("sendShipping")) {
                view.onSuccessLogistics(id);
            } else if(nd.getAction().equals("saveAuction")){
                view.onSuccessSaveAuction(id);
            }else{
                view.noOperation();
            }
        }
    }

    /**
     * Sends the auctOffline action for item id. On success it reports through onSuccessSendBack.
     */
    private void auctOffline(int id) {
        // The item id goes straight into the URL as cid, while ver and token are added as query
        // parameters below.
        String url = "https://data.auction-host.example/app/auctMy.php?action=auctOffline&cid=" + id;
        RequestParams params = new RequestParams();
        // These calls set up the shared HttpUtils2 instance rather than just this request. A cache
        // expiry of 0 keeps replies from being reused, and connect and read timeouts are 8000 ms
        // each.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", UpdateUtils.getVerName());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, responseInfo.result);
                DataBean<String> db;
                try {
                    db = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    // Only the exact status "success" counts as success. Any other status passes
                    // the server's msg on to requestException.
                    if (db.getStatus().equals("success")) {
                        view.onSuccessSendBack("申请寄回成功");
                    } else {
                        view.requestException(db.getMsg());
                    }
                } catch (Exception ex) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure passes the library's message string through unchanged.
                view.requestException(s);
            }
        });
    }

    /**
     * Same request pattern with the auctOnline action. Success is reported through
     * onSuccessTopShot.
     */
    private void auctOnline(int id) {
        String url = "https://data.auction-host.example/app/auctMy.php?action=auctOnline&cid=" + id;
        RequestParams params = new RequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", UpdateUtils.getVerName());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, responseInfo.result);
                DataBean<String> db;
                try {
                    db = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    if (db.getStatus().equals("success")) {
                        view.onSuccessTopShot("申请上拍成功");
                    } else {
                        view.requestException(db.getMsg());
                    }
                } catch (Exception ex) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.requestException(s);
            }
        });
    }

    /**
     * Same request pattern with the del action. Success is reported through onSuccessDel, and
     * failures go through the same requestException paths as the other two methods.
     */
    private void operationDel(int id) {
        String url = "https://data.auction-host.example/app/auctMy.php?action=del&cid=" + id;
        RequestParams params = new RequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", UpdateUtils.getVerName());
        params.addQueryStringParameter("token", token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, responseInfo.result);
                DataBean<String> db;
                try {
                    db = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<String>>() {
                    });
                    if (db.getStatus().equals("success")) {
                        view.onSuccessDel("删除成功");
                    } else {
                        view.requestException(db.getMsg());
                    }
                } catch (Exception ex) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                view.requestException(s);
            }
        });
    }

}
