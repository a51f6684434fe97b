/*
 * Validates a goods listing, uploads its title and description images one at a time, then posts
 * the listing to the server; it also fetches an existing listing's details by cid. onDetailsLoaded
 * checks the inputs and starts uploadTitlePics, which walks the title images by tagUploadIndex and
 * then hands off to uploadDescriptionPics, which walks the description entries by picTxtIndex.
 * Each step advances either directly or from an upload callback, so only one upload is in flight
 * and the shared index names the current item. After the last description entry,
 * checkUploadsBeforePublish reads the upload error flags and either calls submitGoods or asks the
 * user how to go on.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.AppUpdater;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.bean.MerchantsOrderBean;
import cn.landania.app.bean.ReleaseGoods;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talnovik.base.BaseLib;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ReleaseAddPresenterImpl implements ReleaseDataCallback {
    private static final String TAG = "ReleaseAddPresenterImpl";
    private ReleaseAddView view;
    private Context context;
    private User user;
    private ReleaseGoods releaseGoods;

    /**
     * Cursors into tagPics and picTxts that upload callbacks read and advance; they stay
     * meaningful only while one upload chain runs, and every dialog choice resets both to 0.
     */
    private int tagUploadIndex = 0;
    private int picTxtIndex = 0;
    private List<TagPic> tagPics = new ArrayList<TagPic>();
    private List<PicTxt> picTxts = new ArrayList<PicTxt>();

    /**
     * Created once in the constructor and shown or dismissed at each stage of the upload and
     * publish chain.
     */
    LoadingDialog loadingDialog;

    /**
     * Access token read in onDetailsLoaded and sent with the publish request.
     */
    String token = "";

    /**
     * The context is cast to Activity here and for each upload, so it must be an Activity or the
     * cast throws ClassCastException.
     */
    public ReleaseAddPresenterImpl(Context context, ReleaseAddView view) {
        this.context = context;
        this.view = view;
        this.user = BaseApplication.getInstance().getUser_2();

        loadingDialog = new LoadingDialog((Activity) context);
    }

    /**
     * Reached after the last description entry: if no error flag is set it publishes at once,
     * otherwise a three-button dialog lets the user cancel, publish anyway or retry.
     */
    private void checkUploadsBeforePublish() {
        loadingDialog.dismiss();
        CommonUtils.ignore("checkAllUpload:" + allDescPicsUploaded());
        if (allDescPicsUploaded() && allTitlePicsUploaded()) {
            submitGoods();
        } else {
            final AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.build();
            alertDialog.setMessage("还有图片没有上传成功,是否继续上传?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only resets the cursors and leaves the listing unpublished.
                    tagUploadIndex = 0;
                    picTxtIndex = 0;
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("继续发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    tagUploadIndex = 0;
                    picTxtIndex = 0;
                    submitGoods();
                }
            });
            alertDialog.setMiddleButton("重新上传", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts only the description walk from its first entry; entries that
                    // already have an upload URL are skipped there, so only the others are sent
                    // again, and title images are not retried.
                    alertDialog.dismiss();
                    tagUploadIndex = 0;
                    picTxtIndex = 0;
                    uploadDescriptionPics();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds the form from releaseGoods plus the uploaded image URLs and posts it; the loading
     * dialog is dismissed and then shown so it is visible whatever state it was in.
     */
    private void submitGoods() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (releaseGoods == null)
            return;
        RequestParams params = new RequestParams();
        params.add("cid", "" + releaseGoods.getCid());
        params.add("cate", "" + releaseGoods.getCate());
        params.add("title", "" + releaseGoods.getTitle());
        params.add("title2", "" + releaseGoods.getTitle2());
        params.add("goods_num", "" + releaseGoods.getGoods_num());
        params.add("max_buy", "" + releaseGoods.getMax_buy());
        params.add("svip_max_buy", "" + releaseGoods.getSvip_max_buy());
        params.add("price", "" + releaseGoods.getPrice());
        params.add("svip_price", "" + releaseGoods.getSvip_price());
        params.add("shipping_fee", "" + releaseGoods.getShipping_fee());
        params.add("cfrom", "" + releaseGoods.getCfrom());
        /**
         * 封装titlepic的参数
         */
        Gson gson = new Gson();

        // Title images without a URL are left out, so with three title images of which one has no
        // URL, titlepicList holds two entries.
        List<PublishUploadFile> titlepicList = new ArrayList<>();
        titlepicList.clear();
        for (TagPic tagPic : tagPics) {
            //特殊处理一下 将本地图片转为自己接口的数据格式再上传
            PublishUploadFile up = new PublishUploadFile();
            if (tagPic.getUrl() != null) {
                up.setFilepath(tagPic.getUrl());
                titlepicList.add(up);
            }
        }
        String strtitlepicList = gson.toJson(titlepicList);
        params.add("titlepicList", strtitlepicList);
        /**
         * 封装conData(描述)的参数
         */
        if (picTxts != null && picTxts.size() > 0) {
            // For image entries the local path in con is overwritten by the uploaded URL so
            // conData carries server URLs; this changes the same PicTxt objects passed to
            // onDetailsLoaded.
            for (PicTxt pt : picTxts) {
                if (pt.getType().equals("img")) {
                    pt.setCon(pt.getUploadUrl());
                }
            }
            params.add("conData", new Gson().toJson(picTxts));
        }
        // The network check comes after the form is built, so the con rewrite above has already
        // happened when it returns early.
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork(context.getString(R.string.network_not_connect));
            return;
        }
        params.add("token", token);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        String url = "https://data.flashshop.example/app/content.php?action=saveFlashbuy";
        httpClient.post(BaseLib.serverUrl(url),
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        loadingDialog.dismiss();
                        view.requestException(context.getString(R.string.publish_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        loadingDialog.dismiss();
                        // A body that fails to parse lands in the catch and reports the generic
                        // publish failure; a non-success status shows the server message, or the
                        // same generic text when that message is empty.
                        try {
                            DataBean<String> resp = JSON.parseObject(responseString,
                                    new TypeReference<DataBean<String>>() {
                                    });
                            if (resp.getStatus().equals("success")) {
                                view.onSuccessReleased("发布成功");
                            } else {
                                String m = resp.getMsg();
                                if (TextUtils.isEmpty(m)) {
                                    m = context.getResources().getString(R.string.publish_fail);
                                }
                                view.requestException(m);
                            }
                        } catch (Exception e) {
                            view.requestException(context.getString(R.string.publish_fail));
                        }
                    }
                });
    }

    /**
     * Handles picTxts at picTxtIndex and recurses to the next index: text entries and images that
     * already have an upload URL are skipped, other images are uploaded from the path in con. An
     * empty list does nothing, and onDetailsLoaded rejects that case first.
     */
    private void uploadDescriptionPics() {
        if (picTxts != null && picTxts.size() > 0) {
            PicTxt pi = picTxts.get(picTxtIndex);
            if (!pi.getType().equals("img")) {
                if (picTxtIndex < picTxts.size() - 1) {
                    picTxtIndex++;
                    uploadDescriptionPics();
                } else {
                    checkUploadsBeforePublish();
                }
            } else if (StringUtils.isEmpty(pi.getUploadUrl())) {
                TagPic tagPic = new TagPic();
                tagPic.setMinDir(pi.getCon());
                // The upload is asynchronous; the walk continues only from this callback, which
                // re-reads the entry through picTxtIndex.
                ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, tagPic, "flashbuyimg", new ServerApi.TagPicCallBack() {
                    @Override
                    public void onTagPic(TagPic tagPic) {
                        try {
                            PicTxt picTxt = picTxts.get(picTxtIndex);
                            // The error flag is copied every time but the URL only when one came
                            // back, so a failed upload leaves the entry's URL empty and makes
                            // allDescPicsUploaded return false.
                            picTxt.setUploadError(tagPic.isUploadError());
                            if (tagPic.getUrl() != null) {
                                picTxt.setUploadUrl(tagPic.getUrl());
                            }
                            // With three entries the index runs 0, 1, 2; at 2 (size minus 1) the
                            // chain moves to the publish check instead of recursing.
                            if (picTxtIndex < picTxts.size() - 1) {
                                picTxtIndex++;
                                uploadDescriptionPics();
                            } else {
                                // After the last upload the upload flags are checked before
                                // publishing.
                                checkUploadsBeforePublish();
                            }
                        } catch (Exception e) {
                        }

                    }
                });
            } else {
                if (picTxtIndex < picTxts.size() - 1) {
                    picTxtIndex++;
                    uploadDescriptionPics();
                } else {
                    checkUploadsBeforePublish();
                }
            }
        }

    }

    /**
     * Walks tagPics by tagUploadIndex, uploading only images not already remote, then starts the
     * description walk from index 0; the list must be non-empty, which onDetailsLoaded checks.
     */
    private void uploadTitlePics(final List<TagPic> tagPics) {
        loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        TagPic tagPic = tagPics.get(tagUploadIndex);
        // An image counts as already uploaded when it has a non-empty URL or its path contains the
        // image host prefix, and is then skipped without a request.
        if ((tagPic.getUrl() != null && !tagPic.getUrl().isEmpty()) || (tagPic.getMinDir() != null && tagPic.getMinDir().contains("http://img.flashshop.example/"))) {
            if (tagUploadIndex < tagPics.size() - 1) {
                tagUploadIndex++;
                uploadTitlePics(tagPics);
            } else {
                picTxtIndex = 0;
                uploadDescriptionPics();
            }
        } else {
            // The callback advances without reading its argument; submitGoods and
            // allTitlePicsUploaded later read the URL and error flag from the list element itself.
            ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, tagPic, "flashbuyimg", new ServerApi.TagPicCallBack() {
                @Override
                public void onTagPic(TagPic tagPic) {
                    if (tagUploadIndex < tagPics.size() - 1) {
                        tagUploadIndex++;
                        uploadTitlePics(tagPics);
                    } else {
                        picTxtIndex = 0;
                        uploadDescriptionPics();
                    }
                }
            });
        }
    }

    /**
     * Entry point for publishing: needs a network, stores the inputs, then stops at the first
     * missing field with a message before any upload starts.
     */
    @Override
    public void onDetailsLoaded(List<TagPic> titlePics, ReleaseGoods releaseGoods, List<PicTxt> descPics) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.noNetwork("");
            return;
        }

        // If reading the token throws, the field keeps its previous value, empty at first.
        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        // Fields are stored before validation, so a rejected call still replaces the previous
        // lists and goods.
        this.tagPics = titlePics;
        this.releaseGoods = releaseGoods;
        this.picTxts = descPics;
        tagUploadIndex = 0;
        if (titlePics == null || titlePics.size() == 0) {
            view.requestException("请选择发布商品图片");
            return;
        }
        if (releaseGoods == null || releaseGoods.getTitle() == null || releaseGoods.getTitle().isEmpty()) {
            view.requestException("请输入发布商品标题");
            return;
        }
        // Negative values, including -1, are rejected; 0 is accepted. The stock and shipping
        // checks below follow the same rule.
        if (releaseGoods.getPrice() < 0.00f || releaseGoods.getPrice() == -1) {
            view.requestException("请输入发布商品价格");
            return;
        }
        if (releaseGoods.getGoods_num() < 0 || releaseGoods.getGoods_num() == -1) {
            view.requestException("请输入发布商品库存");
            return;
        }
        if (releaseGoods.getShipping_fee() < 0.00f || releaseGoods.getShipping_fee() == -1) {
            view.requestException("请输入发布商品运费");
            return;
        }

        if (descPics == null || descPics.size() == 0) {
            view.requestException("请选择发布商品描述");
            return;
        }
        uploadTitlePics(titlePics);
    }

    /**
     * Fetches an existing listing by cid and converts it with the ImgBean helpers into the same
     * three parts onDetailsLoaded takes.
     */
    @Override
    public void requestDetails(int cid) {
        // This local token shadows the field, so the request does not change the token used for
        // publishing.
        String token = "";

        try {
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
        String url = "https://data.flashshop.example/app/content.php?action=conview" + "&ver=" + AppUpdater.getClientVersion()
                + "&cid=" + cid + "&token=" + token;
        // A cache expiry of 0 keeps earlier GET results from being reused; connect and read
        // timeouts are both 8000 ms.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0L);
        HttpUtils2.getHttpUtils().configTimeout(8000);//设置连接的超时时间
        HttpUtils2.getHttpUtils().configSoTimeout(8000);//设置读取的超时时间
        HttpUtils2.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    DataBean<MerchantsOrderBean> response = JSON.parseObject(responseInfo.result,
                            new TypeReference<DataBean<MerchantsOrderBean>>() {
                            });
                    // A non-success status or null data produces no view callback at all, so the
                    // screen gets neither details nor an error.
                    if (response.getStatus().equals("success")) {
                        MerchantsOrderBean merchantsOrderBean = response.getData();
                        if (merchantsOrderBean != null)
                            view.onSuccessDetails(ImgBean.getTitlePic(merchantsOrderBean.getTitlepic(), merchantsOrderBean.getTitlepicList()), ImgBean.getReleaseGoods(merchantsOrderBean), ImgBean.getDescribeContent(merchantsOrderBean.getContype(), merchantsOrderBean.getContent_data(), merchantsOrderBean.getImgdatalist(), merchantsOrderBean.getContent_body()));
                    }
                } catch (Exception e) {
                    view.requestException(context.getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The HTTP library's failure message is passed to the view unchanged.
                view.requestException(s);
            }
        });
    }

    /**
     * True when no title image has its error flag set, including when the list is empty.
     */
    boolean allTitlePicsUploaded() {
        for (TagPic tagPic : tagPics) {
            if (tagPic.isUploadError()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only image entries count; a text entry's error flag is ignored.
     */
    boolean allDescPicsUploaded() {
        for (PicTxt picTxt : picTxts) {
            if (picTxt.getType().equals("img") && picTxt.isUploadError()) {
                return false;
            }
        }
        return true;
    }
}
