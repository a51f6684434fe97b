package cn.landania.app.ui.branch.auction.info.progress;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.bean.DataBean;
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

/**
 * Loads an auction's details over HTTP and reports the result to a ProgressView. Without a network
 * connection it calls noNetwork and sends nothing. Otherwise it sends a GET request with the
 * client version and the access token, and parses the JSON reply as DataBean<AuctionDetails>. A
 * "success" status passes the data to onSuccessData. Any other status passes the server message to
 * requestException, and a parse error passes a generic message. A transport failure passes its
 * error text. Callbacks reach the view asynchronously, after loadDetails has returned.
 */
public class ProgressPresenterImpl implements ProgressPresenter {
    private static final String TAG ="ProgressPresenterImpl" ;
    private ProgressView view;
    private Context context;

    public ProgressPresenterImpl(Context context, ProgressView view) {
        this.context = context;
        this.view = view;
        // The user is read once, when the presenter is created.
        this.user = BaseApplication.getInstance().getUser_2();
    }
    private User user;
    @Override
    public void loadDetails(int id) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        String token = "";
        // If the token cannot be read, the request is still sent with an empty token.
        try{
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }
        String url = "https://sdata.auction-app.example/app/auctMy.php?action=auctView&cid="+id;
        RequestParams requestParams = HttpUtils2.getRequestParams();
        // A cache expiry of 0 means each call fetches fresh data; the connect and read timeouts
        // are 8 × 1000 = 8000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8*1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8*1000);
        requestParams.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        requestParams.addQueryStringParameter("token",token);
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            @SuppressLint("LongLogTag")
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // A null body, a null status or malformed JSON throws inside this try block
                    // and is reported through the generic error message.
                    DataBean<AuctionDetails> bean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<AuctionDetails>>() {
                    });
                    if(bean.getStatus().equals("success")){
                        view.onSuccessData(bean.getData());
                    }else{
                        view.requestException(bean.getMsg());
                    }
                }catch (Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // s is the failure text from the HTTP library, passed on as the message.
                view.requestException(s);
            }
        });
    }
}
