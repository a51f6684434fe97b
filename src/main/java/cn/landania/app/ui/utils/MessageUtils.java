package cn.landania.app.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.model.Chat;
import cn.landania.app.model.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {
    
    public static final HttpHandler getSystemNewCount(Context ctx,final SystemCountCallBack callBack){
        BaseApplication mApp = (BaseApplication) ctx.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/message.php?action=countbadge&ver=" + UpdateUtils.getAndroidVerName();
            
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(6000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(6000);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                callBack.success(obj.optInt("at", 0),obj.optInt("comment", 0),obj.optInt("praise", 0),obj.optInt("follow", 0),obj.optInt("notice", 0),obj.optInt("chat", 0),obj.optInt("trade", 0));
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }

    public static final HttpHandler resetChat(Context ctx,int uid,final CallBack callBack){
        if(uid == -1){
            return resetSystemChat(ctx, "at", callBack);
        }
        if(uid == -2){
            return resetSystemChat(ctx, "comment", callBack);
        }
        if(uid == -4){
            return resetSystemChat(ctx, "follow", callBack);
        }
        if(uid == -5){
            return resetSystemChat(ctx, "notice", callBack);
        }
        
        if(uid == -3){
            return resetSystemChat(ctx, "praise", callBack);
        }
        return resetUserChat(ctx, uid, callBack);
    }
    
    public static final HttpHandler resetUserChat(Context ctx,int uid,final CallBack callBack){
        BaseApplication mApp = (BaseApplication) ctx.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/chat.php?action=resetchat&ver=" + UpdateUtils.getAndroidVerName();
            
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("senduid", String.valueOf(uid));
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                callBack.success("");
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static final HttpHandler resetSystemChat(Context ctx,String chatToken,final CallBack callBack){
        BaseApplication mApp = (BaseApplication) ctx.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/message.php?action=del&ver=" + UpdateUtils.getAndroidVerName();
            
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("msgtype", chatToken);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                callBack.success("");
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static final void setMessageRead(Context ctx,String msgId,final CallBack callBack){
        BaseApplication mApp = (BaseApplication) ctx.getApplicationContext();
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/message.php?action=removeBadge&ver=" + UpdateUtils.getAndroidVerName();
    
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("msgId", "" + msgId);
            
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
    
            HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            CommonUtils.log(obj);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                callBack.success("");
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
    }

    public static final HttpHandler getChatNewCount(final Context mContext,final ChatNewCallBack callBack){
        BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/chat.php?action=countNoreadNum&ver=" + UpdateUtils.getAndroidVerName();
            
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                JSONArray array = obj.optJSONArray("list");
                                ArrayList<Chat> respList = new ArrayList<>();
                                if(array != null && array.length()>0){
                                    for(int i=0,length=array.length();i<length;i++){
                                        Chat chat = Chat.getChatFromJSONObject(mContext, array.getJSONObject(i));
                                        if(chat != null){
                                            respList.add(chat);
                                        }
                                    }
                                }
                                callBack.success(respList);
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static final HttpHandler getMessageNotRead(final Context mContext,int uid,final MessageCallBack callBack){
        BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/chat.php?action=getNoreadList&ver=" + UpdateUtils.getAndroidVerName();
    
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
    
            params.addQueryStringParameter("senduid", String.valueOf(uid));
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                JSONArray array = obj.optJSONArray("list");
                                ArrayList<Message> respList = new ArrayList<>();
                                if(array != null && array.length()>0){
                                    for(int i=0,length=array.length();i<length;i++){
                                        Message message = Message.getMessageFromJSONObject(mContext, array.getJSONObject(i));
                                        if(message != null){
                                            respList.add(message);
                                        }
                                    }
                                }
                                callBack.success(respList);
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static final HttpHandler saveMessage(final Context mContext,int uid,String content,int messageType,final String tempId,final MessageCallBack callBack){
        final BaseApplication mApp = (BaseApplication) mContext.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/chat.php?action=save&ver=" + UpdateUtils.getAndroidVerName();
    
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
    
            params.addQueryStringParameter("touid", String.valueOf(uid));
    
            params.addQueryStringParameter("content", content);
    
            params.addQueryStringParameter("deviceNum", tempId);
    
            params.addQueryStringParameter("messagetype", messageType == 0 ? "text" : (messageType == 1 ? "img" : (messageType == 4 ? "goods" : "")));
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
                    
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                JSONObject dataObj = obj.optJSONObject("data");
                                Message message = null;
                                if(dataObj != null){
                                    message = Message.getMessageFromJSONObject(mContext, dataObj);
                                }
                                if(mApp.getUser_2() != null && message != null){
                                    message.setActionAvatar(mApp.getUser_2().getAvatar());
                                }
                                callBack.success(tempId,message);
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static final HttpHandler isUserSupportChat(Context ctx,int uid,final SupportCallBack callBack){
        BaseApplication mApp = (BaseApplication) ctx.getApplicationContext();
        HttpHandler httpHandler = null;
        if(mApp.isLogin()){
            String url = "https://data.cellar.example/app/chat.php?action=ischatver&ver=" + UpdateUtils.getAndroidVerName();
            
            RequestParams params = new RequestParams();
    
            HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
    
            HttpUtils2.getHttpUtils().configTimeout(10000);
    
            HttpUtils2.getHttpUtils().configSoTimeout(10000);
    
            params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
    
            params.addQueryStringParameter("touid", String.valueOf(uid));
            
            httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
        
                @Override
                public void onStart() {
            
                }
        
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
            
                }
        
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String respStr = responseInfo.result;
                    if (!TextUtils.isEmpty(respStr)) {
                        try {
                            JSONObject obj = new JSONObject(respStr);
                            String status = obj.getString("status");
                            if ("success".equalsIgnoreCase(status)) {
                                String result = obj.optString("result");
                                String msg = obj.optString("msg");
                                if(result == null || result.equals("fail")){
                                    callBack.notSupport(StringUtils.isEmpty(msg)?"":msg);
                                }else{
                                    callBack.support("");
                                }
                            }else{
                                callBack.error("");
                            }
                        } catch (JSONException e) {
                            callBack.error("");
                        }
                    }
                }
        
                @Override
                public void onFailure(HttpException error, String msg) {
                    callBack.error("");
                }
            });
        }
        return httpHandler;
    }
    
    public static abstract interface SystemCountCallBack{
        public abstract void success(int at,int comment,int praise,int follow,int notice,int chat,int trade);
        public abstract void error(String msg);
    }
    
    public static abstract interface AllCountCallBack{
        public abstract void success(int allCount);
        public abstract void error(String msg);
    }
    
    public static abstract interface MessageCallBack{
        public abstract void success(String deviceNum,Message message);
        public abstract void success(ArrayList<Message> messageList);
        public abstract void error(String msg);
    }
    
    public static abstract interface ChatNewCallBack{
        public abstract void success(ArrayList<Chat> chatList);
        public abstract void error(String msg);
    }
    
    public static abstract interface CallBack{
        public abstract void success(String msg);
        public abstract void error(String msg);
    }
    
    public static abstract interface SupportCallBack{
        public abstract void support(String msg);
        public abstract void notSupport(String msg);
        public abstract void error(String msg);
    }

    public interface MessageListCallback {
        void onLoaded(cn.landania.app.model.MessageList messageList);
        void error(String msg);
    }

    /** The CallBack of a message action under the name MessageHomeActivity uses. */
    public interface ActionCallback extends CallBack {
    }

    /**
     * Loads the unread counts of the message home (the countbadge reply of getSystemNewCount,
     * read whole into a MessageList). A logged-out user, an empty or failed reply all end in
     * error.
     */
    public static final HttpHandler loadMessageList(final MessageListCallback callBack){
        BaseApplication mApp = BaseApplication.getInstance();
        if(!mApp.isLogin()){
            callBack.error("");
            return null;
        }
        String url = "https://data.cellar.example/app/message.php?action=countbadge&ver=" + UpdateUtils.getAndroidVerName();
        RequestParams params = new RequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        return HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    cn.landania.app.model.MessageList list = com.alibaba.fastjson.JSON.parseObject(responseInfo.result, cn.landania.app.model.MessageList.class);
                    if (list != null && "success".equalsIgnoreCase(list.getStatus())) {
                        callBack.onLoaded(list);
                    } else {
                        callBack.error("");
                    }
                } catch (Exception e) {
                    callBack.error("");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.error("");
            }
        });
    }
}
