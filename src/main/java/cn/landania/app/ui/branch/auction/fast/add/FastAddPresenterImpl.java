/*
 * Drives the quick-add auction screen, talking to FastAddView and to the server over HTTP.
 * submitAuction stores the auction and its picture list, checks the network and each required
 * field, then starts uploadPics. uploadPics walks the list one index at a time using the shared
 * picIndex, skipping pictures that already have a url or remote path. After the last index,
 * showUnuploadedDialog publishes at once or, if any picture reports an upload error, asks whether
 * to cancel, publish anyway or upload again. publishAuction sends all fields and the uploaded
 * picture paths; loadAuction fetches one auction by id for the view.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.common.AppUpdater;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.model.Auction;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.ServerApi.TagPicUploader;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FastAddPresenterImpl implements FastAddPresenter{
    /**
     * Used both as a Context and cast to Activity for the loading dialog and the uploads, so the
     * presenter must be built with an Activity; otherwise the constructor's cast throws
     * ClassCastException.
     */
    private Context context;
    private FastAddView view;
    private User user;
    LoadingDialog loadingDialog;

    /**
     * auction and tagPics are set by submitAuction and read later by the asynchronous upload and
     * publish steps, so submitAuction must run before any of them.
     */
    private Auction auction;
    private List<TagPic> tagPics;
    /**
     * Index into tagPics of the picture being handled. It is reset to 0 on each submit and
     * whenever the unuploaded dialog is answered.
     */
    private int picIndex = 0;

    private static final String TAG="FastAddPresenterImpl";


    public FastAddPresenterImpl(Context context,FastAddView view){
        this.context=context;
        this.view=view;

        user= BaseApplication.getInstance().getUser_2();
        // One LoadingDialog is reused for the whole upload walk and is dismissed before any result
        // dialog appears.
        loadingDialog=new LoadingDialog((Activity) context);
    }

    /**
     * Runs after the last picture index has been processed. The choice rests only on the pictures'
     * isUploadError flags: with none set it publishes immediately, otherwise it offers three
     * buttons.
     */
    private void showUnuploadedDialog() {
        loadingDialog.dismiss();
        if (allPicsUploaded()) {
            publishAuction();
        } else {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.build();
            dialog.setMessage("还有图片没有上传成功,是否继续上传?");
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only resets the index. The loading dialog is already gone and nothing
                    // is sent.
                    picIndex = 0;
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("继续发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    picIndex = 0;
                    // Publishes anyway; pictures without a url or a remote path are left out of upfiles.
                    publishAuction();
                }
            });
            // Upload again restarts the walk from index 0; pictures that now carry a url or remote
            // path are skipped by uploadPics' check.
            dialog.setMiddleButton("重新上传", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    picIndex = 0;
                    uploadPics(tagPics);
                }
            });
            dialog.show();
        }
    }

    private void publishAuction() {

        // If the token manager throws, the request still goes out with an empty token rather than
        // stopping here.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        RequestParams configParams = HttpUtils2.getRequestParams();
        // These settings act on the shared HttpUtils instance, so they also apply to later
        // requests made through it. Cache expiry 0 keeps a cached response from being reused, and
        // both timeouts are 8000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        configParams.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        configParams.addQueryStringParameter("token", token);

        // Appending "" turns each value into a string, so a null field is sent as the text "null"
        // rather than being left out.
        configParams.addQueryStringParameter("aType", auction.getaType() + "");
        configParams.addQueryStringParameter("cid", auction.getId() + "");

        configParams.addQueryStringParameter("title",auction.getTitle()+"");//标题
        configParams.addQueryStringParameter("title2",auction.getTitle2()+"");//副标题
        // Only cfrom is added as a body parameter; every other field goes in the query string.
        configParams.addBodyParameter("cfrom", "android");//发布的来源

        // treatiesIds is sent only when the auction has a treaties bean.
        if (!(auction.getTreatiesBean() == null)) {
            configParams.addQueryStringParameter("treatiesIds", auction.getTreatiesBean().getTreatiesIds()+"");
        }

        configParams.addQueryStringParameter("region_name", auction.getRegion_name() + "");//生产地区
        configParams.addQueryStringParameter("brand", auction.getBrand() +  "");//品牌
        configParams.addQueryStringParameter("wine_type", auction.getWine_type() +  "");//类型
        configParams.addQueryStringParameter("year", auction.getYear() +  "");//年份
        configParams.addQueryStringParameter("barrel_shaped", auction.getBarrel_shaped() +  "");//桶形
        configParams.addQueryStringParameter("alcoholic", auction.getAlcoholic() +  "");//酒精度
        configParams.addQueryStringParameter("weight", auction.getWeight() + "");//重量
        configParams.addQueryStringParameter("net_volume", auction.getNet_volume() +  "");//净容量
        configParams.addQueryStringParameter("surface", auction.getSurface() +  "");//品相
        configParams.addQueryStringParameter("wine_note", auction.getWine_note() +  "");//酒款说明

        // The server names differ from the model getters: base_price comes from getPrice and
        // markup from getAddPrice.
        configParams.addQueryStringParameter("base_price", auction.getPrice() + "");//起拍价

        configParams.addQueryStringParameter("markup", auction.getAddPrice() +  "");//加价幅度
        configParams.addQueryStringParameter("auction_deposit", auction.getAuction_deposit() +  "");//保证金

        configParams.addQueryStringParameter("refund_note", auction.getRefund_note() +"");//退货说明

        configParams.addQueryStringParameter("durationHours", auction.getDurationHours() +"");//拍卖时长，单位(小时)

        configParams.addQueryStringParameter("shipping_note", auction.getShipping_note() + "");//快递服务

        configParams.addQueryStringParameter("refund_days", auction.getRefund_days() +  "");//退货天数

        Gson mGson = new Gson();

        // Example: with three pictures, where the first has a url, the second only a local minDir
        // and the third a remote minDir, titlepicList gets two entries. upfiles is then a JSON
        // array of those two PublishUploadFile objects, each with filepath set.
        String temp = "";
        List<PublishUploadFile> titlepicList = new ArrayList<>();
        titlepicList.clear();
        // only pictures that already have a server url or a remote path are sent
        for (TagPic tagPic : tagPics) {
            PublishUploadFile titlepic = new PublishUploadFile();
            if (tagPic.getUrl()!=null){
                titlepic.setFilepath(tagPic.getUrl());
                titlepicList.add(titlepic);
            } else if (tagPic.getMinDir()!=null&&tagPic.getMinDir().contains("http://img.spirits-market.example/")) {
                titlepic.setFilepath(tagPic.getMinDir());
                titlepicList.add(titlepic);
            }

        }
        temp = mGson.toJson(titlepicList);

        configParams.addQueryStringParameter("upfiles", temp);

        // The response is parsed as a DataBean, and it counts as success only when status equals
        // "success".
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, "https://sdata.spirits-market.example/app/content.php?action=saveAuction2",
                configParams, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures pass the library's message string straight to the
                        // view.
                        view.requestException(s);

                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Any parse problem, including a null status that makes equals throw,
                            // ends in the generic unknown-error message.
                            DataBean<MerchantsBean> bean= JSON.parseObject(responseInfo.result, new TypeReference<DataBean<MerchantsBean>>() {});
                            if (bean.getStatus().equals("success")) {

                                view.onSuccessAdd("提交成功");

                            }else {
                                view.requestException(bean.getMsg());
                            }
                        }catch (Exception e){
                            view.requestException(context.getString(R.string.error_unknown));
                        }

                    }
                });
    }

    /**
     * Handles tagPics[picIndex] and moves on by calling itself, one picture per call, so pictures
     * are uploaded one after another and not in parallel. After an upload, the next step starts
     * only from the upload callback. It needs a non-empty list, which submitAuction checks before
     * the first call.
     */
    private void uploadPics(final List<TagPic> tagPics) {
        // showTip runs again on every step, so the loading dialog stays up for the whole walk.
        loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);

        TagPic tagPic = tagPics.get(picIndex);

        // already uploaded pictures are skipped
        if (tagPic.getUrl() != null && !tagPic.getUrl().isEmpty()||
                tagPic.getMinDir()!=null&&tagPic.getMinDir().contains("http://img.spirits-market.example/")) {
            // With a size of 3, indexes 0, 1 and 2 are handled. At index 2 the condition fails and
            // the walk ends in showUnuploadedDialog.
            if (picIndex < tagPics.size() - 1) {
                picIndex++;
                uploadPics(tagPics);
            } else {
                loadingDialog.dismiss();
                showUnuploadedDialog();
            }
        } else {
            // The callback's result is not inspected. Success or failure is judged later, only
            // from each picture's isUploadError flag.
            TagPicUploader.uploadTagPicOfType((Activity) context, tagPic, "flashbuyimg", new cn.landania.app.ui.utils.ServerApi.TagPicCallBack() {
                @Override
                public void onTagPic(TagPic tagPicResult) {
                    if (picIndex < tagPics.size() - 1) {
                        picIndex++;
                        uploadPics(tagPics);
                    } else {
                        loadingDialog.dismiss();
                        showUnuploadedDialog();
                    }
                }
            });
        }
    }


    @Override
    public void submitAuction(Auction auction,List<TagPic> tagPics) {
        // These fields are replaced before validation, so a failed check still leaves the new
        // auction and list stored.
        picIndex = 0;
        this.auction=auction;
        this.tagPics=tagPics;

        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time.
        if (tagPics == null || tagPics.size() < 1) {
            view.requestException("请选择图片");
            return;
        }

        // A null auction is reported with an empty message.
        if (this.auction==null) {
            view.requestException("");
            return;
        }

        if (this.auction.getTitle()==null || this.auction.getTitle().isEmpty()) {
            view.requestException("请输入主标题");
            return;
        }

        if (this.auction.getBrand()==null || this.auction.getBrand().isEmpty()) {
            view.requestException("请输入品牌");
            return;
        }

        if (this.auction.getRegion_name() == null || this.auction.getRegion_name().isEmpty()) {
            view.requestException("请输入生产地");
            return;
        }

        if (this.auction.getAlcoholic()==null||this.auction.getAlcoholic().isEmpty()) {
            view.requestException("请输入酒精度");
            return;
        }

        if (this.auction.getWeight()==null||this.auction.getWeight().isEmpty()) {
            view.requestException("请输入现重");
            return;
        }

        if (this.auction.getNet_volume()==null||this.auction.getNet_volume().isEmpty()) {
            view.requestException("请输入净含量");
            return;
        }

        if (this.auction.getSurface()==null||this.auction.getSurface().isEmpty()) {
            view.requestException("请输入品相");
            return;
        }

        if (this.auction.getWine_note()==null||this.auction.getWine_note().isEmpty()) {
            view.requestException("请输入酒款说明");
            return;
        }

        if (this.auction.getRefund_note()==null||this.auction.getRefund_note().isEmpty()) {
            view.requestException("请输入退货说明");
            return;
        }

        // Price and deposit may be zero and only negative values are rejected, while the markup
        // must be strictly positive. For example, price 0, deposit 0 and markup 10 pass, but
        // markup 0 fails.
        if (this.auction.getPrice()<0) {
            view.requestException("请输入起拍价");
            return;
        }

        if (this.auction.getAuction_deposit()<0) {
            view.requestException("请输入保证金");
            return;
        }

        if (this.auction.getAddPrice()<=0) {
            view.requestException("请输入加价幅度");
            return;
        }

        if (this.auction.getShipping_note()==null||this.auction.getShipping_note().isEmpty()) {
            view.requestException("请选择快递服务");
            return;
        }

        // Publishing starts only after uploadPics has finished the list, never directly from here.
        uploadPics(tagPics);
    }

    @Override
    public void loadAuction(int cid) {

        // Same token handling as publishAuction: a failure leaves the token empty.
        String token="";
        try {
            token=BaseApplication.getInstance().getAccessTokenManager().getToken();

        }catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }


        // The network check runs after the token lookup but before any request is built.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "conview");
        params.addQueryStringParameter("cid", String.valueOf(cid));
        params.addQueryStringParameter("token", token);

        // Same shared HttpUtils settings as publishing but with 6000 ms timeouts, which stay in
        // effect for later requests until changed again.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);
        // AppConstants.DEFAULT_HTTP_METHOD decides the HTTP method; action, cid and token travel
        // as query parameters.
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.spirits-market.example/app/content.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<Auction> bean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<Auction>>() {});
                    if (bean.getStatus().equals("success")) {
                        // bean.getData() is passed to the view unchanged.
                        view.onData(bean.getData());
                    } else {
                        view.requestException(bean.getMsg());
                    }
                } catch (Exception e) {
                    String msg = context.getString(R.string.error_unknown);
                    view.requestException(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike publishAuction, failures here show the generic unknown-error text instead
                // of the library's message.
                view.requestException(context.getString(R.string.error_unknown));
            }
        });
    }

    /**
     * Package-private. Returns true for an empty list and false as soon as any picture has its
     * upload error flag set. It reads the tagPics field, so it depends on submitAuction having
     * stored the list.
     */
    boolean allPicsUploaded() {
        for (TagPic tagPic : tagPics) {
            if (tagPic.isUploadError()) {
                return false;
            }
        }
        return true;
    }
}
