/*
 * Validates an auction draft and its pictures, uploads the pictures one at a time, then posts the
 * auction to the server and reports the result to an AddAuctionView. release stores the draft and
 * picture list in fields, resets the picIndex cursor and starts uploadPics. uploadPics walks the
 * list by recursing from each upload callback. After the last picture, checkUploadAndSubmit either
 * calls saveAuction at once or asks the user to cancel, publish anyway or retry. saveAuction sends
 * only pictures that have a URL and passes the parsed server reply back to the view.
 */
package cn.landania.app.ui.branch.auction.info.add;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.MerchantsBean;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.ServerApi;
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

public class AddAuctionPresenterImpl implements AuctionReleaser {

    private static final String TAG = "AddAuctionPresenterImpl";
    
    private Context context;
    private AddAuctionView view;

    /**
     * Cursor into tagPics for the sequential upload pass. uploadPics advances it, and release and
     * each dialog button reset it to 0 before another pass.
     */
    private int picIndex = 0;

    private AuctionBean auction;
    private List<TagPic> tagPics;

    private User user;

    LoadingDialog loadingDialog;

    public AddAuctionPresenterImpl(Context context, AddAuctionView view) {
        this.context = context;
        this.view = view;
        user = BaseApplication.getInstance().getUser_2();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        loadingDialog = new LoadingDialog((Activity) context);
    }

    /**
     * Runs once the upload pass has handled the last picture. allPicsUploaded only reads each
     * picture's upload-error flag, so a list with no flagged picture goes straight to saveAuction.
     */
    private void checkUploadAndSubmit() {
        loadingDialog.dismiss();

        if (allPicsUploaded()) {
            saveAuction();
        } else {
            final AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.build();
            alertDialog.setMessage("还有图片没有上传成功,是否继续上传?");
            // Cancelling only resets the cursor. The draft and picture list stay in their fields
            // until the next release call replaces them.
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picIndex = 0;
                    alertDialog.dismiss();
                }
            });
            // Publishing anyway sends the auction as it is. saveAuction leaves out every picture
            // whose URL is still null.
            alertDialog.setPositiveButton("继续发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    picIndex = 0;
                    saveAuction();
                }
            });
            // A retry starts a full pass from index 0. uploadPics skips pictures that already have
            // a URL or a server image path, so only the rest are sent again.
            alertDialog.setMiddleButton("重新上传", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    picIndex = 0;
                    uploadPics(tagPics);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * If the token lookup throws, the request still goes out with an empty token. Each text field
     * is joined with "", so a null value is sent as the text "null".
     */
    private void saveAuction() {
        String token = "";
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        RequestParams params = HttpUtils2.getRequestParams();
        // These calls turn off the default cache and set both timeouts to 8 * 1000 = 8000 ms on
        // the object returned by HttpUtils2.getHttpUtils().
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0L);
        HttpUtils2.getHttpUtils().configTimeout(8 * 1000);
        HttpUtils2.getHttpUtils().configSoTimeout(8 * 1000);

        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("cid", auction.getId() + "");
        params.addQueryStringParameter("aType", auction.getaType() + "");
        params.addQueryStringParameter("title", auction.getTitle() + "");
        params.addQueryStringParameter("content", auction.getContent() + "");
        params.addQueryStringParameter("reserve_price", auction.getReserve_price() + "");
        params.addQueryStringParameter("treatiesIds", auction.getTreatiesIds() + "");

        params.addBodyParameter("cfrom", "android");
        Gson gson = new Gson();
        // Builds the upfiles list with one PublishUploadFile for each picture whose URL is
        // non-null, and Gson writes it as a JSON array. For example, three pictures where the
        // second has a null URL give a two-element array.
        List<PublishUploadFile> TitlepicList = new ArrayList<>();
        TitlepicList.clear();
        for (TagPic pic : tagPics) {
            PublishUploadFile load = new PublishUploadFile();
            if (pic.getUrl() != null) {
                load.setFilepath(pic.getUrl());//上传的URL
                TitlepicList.add(load);
            }
        }
        String picListString = gson.toJson(TitlepicList);
        params.addQueryStringParameter("upfiles", picListString);

        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.POST, "https://sdata.auction-app.example/app/content.php?action=saveAuction", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                view.requestException(msg);
            }

            // fastjson parses the reply into DataBean<MerchantsBean>. A status of exactly
            // "success" passes the server message to onSuccessAddAuction, and any other status
            // passes it to requestException. A parse error or a null status falls into the catch
            // and shows the generic unknown-error string.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<MerchantsBean> dataBean = JSON.parseObject(responseInfo.result, new TypeReference<DataBean<MerchantsBean>>() {
                    });

                    if (dataBean.getStatus().equals("success")) {
                        view.onSuccessAddAuction(dataBean.getMsg());
                    } else {
                        view.requestException(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }
        });
    }

    /**
     * Shows the loading tip and handles the picture at picIndex, then recurses with picIndex + 1
     * until the last index, which hands over to checkUploadAndSubmit. It needs a non-empty list,
     * and release checks that first. For example, with three pictures the indexes 0, 1 and 2 run
     * in turn, and after index 2 the submit check runs with picIndex still at 2.
     */
    private void uploadPics(final List<TagPic> tagPics) {
        loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        final TagPic tagPic = tagPics.get(picIndex);
        // Pictures that already have a server URL are skipped
        if (tagPic.getUrl() != null && !tagPic.getUrl().isEmpty() || (tagPic.getMinDir() != null && tagPic.getMinDir().contains("http://img.auction-app.example/"))) {
            if (picIndex < tagPics.size() - 1) {
                picIndex++;
                uploadPics(tagPics);
            } else {
                loadingDialog.dismiss();
                checkUploadAndSubmit();
            }
        } else {
            // The callback moves on whether or not this upload worked. Failures are judged later,
            // when checkUploadAndSubmit reads each picture's upload-error flag.
            ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, tagPic, "flashbuyimg", new ServerApi.TagPicCallBack() {
                @Override
                public void onTagPic(TagPic tagPic) {
                    if (picIndex < tagPics.size() - 1) {
                        picIndex++;
                        uploadPics(tagPics);
                    } else {
                        loadingDialog.dismiss();
                        checkUploadAndSubmit();
                    }

                }
            });
        }
    }

    /**
     * Fields are assigned before any check. The checks run in this order: network, a non-empty
     * picture list, a non-null draft, a non-empty title, then non-empty content. The first check
     * that fails reports to the view and returns before any upload starts.
     */
    @Override
    public void release(AuctionBean auctionBean, List<TagPic> tagPics) {
        picIndex = 0;
        this.auction = auctionBean;
        this.tagPics = tagPics;
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }
        if (tagPics == null || tagPics.size() < 1) {
            view.requestException("请选择图片");
            return;
        }

        if (auctionBean == null) {
            view.requestException("");
            return;
        }
        if (auctionBean.getTitle() == null || auctionBean.getTitle().isEmpty()) {
            view.requestException("请输入拍品名称");
            return;
        }
        if (auctionBean.getContent() == null || auctionBean.getContent().isEmpty()) {
            view.requestException("请输入拍品描述");
            return;
        }
        uploadPics(tagPics);
    }

    /**
     * Returns true for an empty list, and false as soon as any picture reports an upload error.
     */
    boolean allPicsUploaded() {
        for (TagPic tagPic : tagPics) {
            if (tagPic.isUploadError()) return false;
        }
        return true;
    }

}
