/*
 * Validates a wine auction draft, uploads its pictures one at a time, then publishes the auction
 * with the uploaded picture URLs; it also loads an existing auction for display. submitAuction
 * stores the auction and picture list in fields, checks the network and required fields, and
 * starts uploadPics at index zero. uploadPics walks the shared picIndex forward through recursion
 * and upload callbacks until the last picture, then checkUploadAndPublish either publishes or lets
 * the user cancel, publish anyway or retry. publishAuction and loadAuction send requests and
 * report results and errors to the FastAddWineView callbacks.
 */
package cn.landania.app.ui.branch.auction.fast.wine;

import android.annotation.SuppressLint;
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
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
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

@SuppressLint("LongLogTag")
public class FastAddWinePresenterImpl implements FastAddWineContract {
    private static final String TAG = "FastAddWinePresenterImpl";
    private Context context;
    private FastAddWineView view;
    LoadingDialog loadingDialog;
    private User user;
    /**
     * Set by submitAuction and read later by uploadPics, checkUploadAndPublish, hasNoUploadErrors
     * and publishAuction, so those must not run before a submission.
     */
    private List<TagPic> tagPics;
    private Auction auction;
    /**
     * Index into tagPics of the picture being handled. It is reset to 0 by submitAuction and by
     * every dialog button, and it advances only after the current picture is skipped or its upload
     * callback runs, so uploads happen strictly one after another.
     */
    private int picIndex = 0;

    /**
     * The context is cast to Activity here and for the uploader, so passing a non-Activity context
     * throws ClassCastException.
     */
    public FastAddWinePresenterImpl(Context context, FastAddWineView view) {
        this.context = context;
        this.view = view;
        user = BaseApplication.getInstance().getUser_2();
        this.loadingDialog = new LoadingDialog((Activity)context);
    }

    /**
     * Runs after the last picture is handled and relies on each picture's isUploadError flag.
     * Cancel only resets the index. Continue publishes with whatever URLs exist. Re-upload
     * restarts at index 0, where pictures that already have a URL are skipped, so only the missing
     * ones are sent again.
     */
    private void checkUploadAndPublish() {
        loadingDialog.dismiss();
        if (hasNoUploadErrors()) {
            publishAuction();
        } else {
            //还有图片没有上传成功
            final AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.build();
            alertDialog.setMessage("还有图片没有上传成功,是否继续上传?");
            alertDialog.setNegativeButton("取消", v -> {
                picIndex = 0;
                alertDialog.dismiss();
            });
            alertDialog.setPositiveButton("继续发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    picIndex = 0;
                    publishAuction();
                }
            });
            alertDialog.setMiddleButton("重新上传", v -> {
                alertDialog.dismiss();
                picIndex = 0;
                uploadPics(tagPics);
            });
            alertDialog.show();
        }
    }

    private void publishAuction() {
        // If the token lookup throws, the token stays empty and the request is still sent.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception ex) {
            CommonUtils.ignore(ex.getMessage());
        }
        RequestParams params = HttpUtils2.getRequestParams();

        // 不使用缓存
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0L);
        // 设置请求超时时间
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);

        // Appending "" turns each value into text, so a null field is sent as the literal string
        // "null". The required fields were already checked, but others, such as title2, are not.
        params.addQueryStringParameter("aType", auction.getaType() +"");

        params.addQueryStringParameter("cid", auction.getId() + "");

        params.addQueryStringParameter("title", auction.getTitle() + "");
        params.addQueryStringParameter("title2", auction.getTitle2() + "");

        params.addBodyParameter("cfrom", "android");

        // treatiesIds is sent only when a treaties bean is attached.
        if (auction.getTreatiesBean() != null) {
            params.addQueryStringParameter("treatiesIds", auction.getTreatiesBean().getTreatiesIds() + "");
        }

        params.addQueryStringParameter("brand", auction.getBrand() + "");

        params.addQueryStringParameter("wine_type", auction.getWine_type() + "");

        params.addQueryStringParameter("chateau", auction.getChateau() + "");

        params.addQueryStringParameter("region_name", auction.getRegion_name() + "");

        params.addQueryStringParameter("net_volume", auction.getNet_volume() + "");

        params.addQueryStringParameter("alcoholic", auction.getAlcoholic() + "");

        params.addQueryStringParameter("surface", auction.getSurface() + "");

        params.addQueryStringParameter("wine_note", auction.getWine_note() + "");

        params.addQueryStringParameter("source", auction.getSource() + "");

        params.addQueryStringParameter("refund_note", auction.getRefund_note() + "");

        params.addQueryStringParameter("base_price", auction.getPrice() + "");

        params.addQueryStringParameter("markup", auction.getAddPrice() + "");

        params.addQueryStringParameter("auction_deposit", auction.getAuction_deposit()+ "");

        //拍卖时长小时
        params.addQueryStringParameter("durationHours", auction.getDurationHours()+ "");

        params.addQueryStringParameter("shipping_note", auction.getShipping_note() + "");

        params.addQueryStringParameter("refund_days", auction.getRefund_days()+ "");

        Gson gson = new Gson();
        List<PublishUploadFile> titlepicList = new ArrayList<>();
        titlepicList.clear();
        // Only pictures with a non-null URL go into upfiles, so failed uploads are dropped
        // silently. For example, with three pictures where the second failed, upfiles is a JSON
        // array of two objects, each holding a filepath.
        for (TagPic tgp : tagPics) {
            PublishUploadFile upUploadFile = new PublishUploadFile();
            if (tgp.getUrl() != null) {
                upUploadFile.setFilepath(tgp.getUrl());
                titlepicList.add(upUploadFile);
            }
        }

        //上传到服务器已上传成功的titlepic图片
        String picUrl =gson.toJson(titlepicList);
        params.addQueryStringParameter("upfiles", picUrl);

        // Because this is a GET, every field, including the long note texts and the picture list,
        // travels in the query string.
        HttpUtils2.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                "https://sdata.auction-app.example/app/content.php?action=saveAuction2",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        view.requestException(s);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A status of "success" reports success, and any other status shows
                            // the server's message. A parse error or a null status is caught and
                            // shown as the generic error string.
                            DataBean<?> result = JSON.parseObject(
                                    responseInfo.result,
                                    new TypeReference<DataBean<MerchantsBean>>() {
                                    });
                            if (result.getStatus().equals("success")) {
                                view.onSuccessAddWine("提交成功");
                            } else {
                                view.requestException(result.getMsg());
                            }
                        } catch (Exception e) {
                            view.requestException(context.getString(R.string.error_unknown));
                        }
                    }
                });
    }

    @SuppressLint("LongLogTag")
    private void uploadPics(final List<TagPic> list) {
        // Called once per index, so the non-cancelable loading tip is shown again for each
        // picture.
        loadingDialog.showTip(R.drawable.rotate_loading_white,  "正在上传图片", false);
        TagPic tagPic = list.get(picIndex);
        // A picture is skipped when it already has a non-empty URL or when its minDir already
        // contains the image-host prefix.
        if ((tagPic.getUrl() != null && !tagPic.getUrl().isEmpty())
                || (tagPic.getMinDir() != null && tagPic.getMinDir().contains("http://img.auction-app.example/"))) {
            // 如果该图片已经有了url 表示不需要上传 直接跳过
            if (picIndex < list.size() - 1) {
                picIndex++;
                uploadPics(list);
            } else {
                loadingDialog.dismiss();

                // 图片上传完成 检查
                checkUploadAndPublish();
            }
            return;
        }
        // The next picture starts only when this callback runs. The tagPic it receives is not
        // used, because progress is tracked through the list and picIndex.
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity)context, tagPic, "flashbuyimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                if (picIndex < list.size() - 1) {
                    picIndex++;
                    uploadPics(list);
                } else {
                    loadingDialog.dismiss();
                    // 图片上传完成 检查
                    checkUploadAndPublish();
                }
            }
        });
    }

    @Override
    public void loadAuction(int cid) {

        // The token is left empty if the lookup throws. The network check comes first, so no
        // request goes out while offline.
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception ex) {
            CommonUtils.ignore(ex.getMessage());
        }

        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "conview");
        params.addQueryStringParameter("cid", cid + "");
        params.addQueryStringParameter("token", token);

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(6000);
        HttpUtils2.getHttpUtils().configSoTimeout(6000);

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.auction-app.example/app/content.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // Transport failures show the generic error string here, while publishAuction
                // passes the library's message through instead.
                view.requestException(context.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<?> result = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<Auction>>() {
                    });
                    if (result.getStatus().equals("success")) {
                        // The generic data is cast to Auction, which matches the TypeReference
                        // used for parsing.
                        view.onData((Auction) result.getData());
                    } else {
                        view.requestException(result.getMsg());
                    }
                } catch(Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }
        });
    }

    @Override
    public void submitAuction(Auction auction, List<TagPic> tagPics) {
        // Reset before validation so that every submission, even one retried after a failed check,
        // starts from the first picture.
        picIndex = 0;
        this.auction = auction;
        this.tagPics = tagPics;

        if(!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        // At least one picture is required. A null list and an empty list are rejected the same
        // way.
        if(tagPics == null || tagPics.size() < 1) {
            view.requestException("请选择图片");
            return;
        }

        if (this.auction == null) {
            // A null auction reports an empty message.
            view.requestException("");
            return;
        } else {
            // The checks run in order and stop at the first failure, so the user sees only one
            // missing field at a time.
            if (this.auction.getTitle() == null || this.auction.getTitle().isEmpty()) {
                view.requestException("请输入主标题");
                return;
            }

            if (this.auction.getBrand() == null || this.auction.getBrand().isEmpty()) {
                view.requestException("请输入品名");
                return;
            }

            if (this.auction.getWine_type() == null || this.auction.getWine_type().isEmpty()) {
                view.requestException("请输入类型");
                return;
            }

            if (this.auction.getChateau() == null || this.auction.getChateau().isEmpty()) {
                view.requestException("请输入酒庄");
                return;
            }

            if (this.auction.getRegion_name() == null || this.auction.getRegion_name().isEmpty()) {
                view.requestException("请输入产区");
                return;
            }

            if (this.auction.getNet_volume() == null || this.auction.getNet_volume().isEmpty()) {
                view.requestException("请输入容量");
                return;
            }

            if (this.auction.getAlcoholic() == null || this.auction.getAlcoholic().isEmpty()) {
                view.requestException("请输入酒精度数");
                return;
            }

            if (this.auction.getSurface() == null || this.auction.getSurface().isEmpty()) {
                view.requestException("请输入品相仓储");
                return;
            }

            if (this.auction.getWine_note() == null || this.auction.getWine_note().isEmpty()) {
                view.requestException("请输入酒款说明");
                return;
            }

            if (this.auction.getSource() == null || this.auction.getSource().isEmpty()) {
                view.requestException("请输入来源渠道");
                return;
            }

            if (this.auction.getRefund_note() == null || this.auction.getRefund_note().isEmpty()) {
                view.requestException("请输入退货说明");
                return;
            }

            // A price or deposit of 0 passes and only negative values are rejected, while the
            // markup must be strictly positive. For example, price 0 passes but markup 0 is
            // rejected.
            if (this.auction.getPrice() < 0) {
                view.requestException("请输入起拍价");
                return;
            }

            if (this.auction.getAuction_deposit() < 0) {
                view.requestException("请输入保证金");
                return;
            }

            if (this.auction.getAddPrice() <= 0) {
                view.requestException("请输入加价幅度");
                return;
            }

            if (this.auction.getShipping_note() == null || this.auction.getShipping_note().isEmpty()) {
                view.requestException("请选择快递服务");
                return;
            }
            // Uploading, and then publishing, starts only after every check has passed.
            uploadPics(tagPics);
        }
    }

    /**
     * Returns true when no picture is flagged as failed, which includes an empty list.
     */
    boolean hasNoUploadErrors() {
        for (TagPic tagPic : tagPics) {
            if (tagPic.isUploadError()) {
                return false;
            }
        }
        return true;
    }
}
