/*
 * Submits identity verification in two stages: first it uploads the front and back pictures one at
 * a time, then it posts the bean fields, the token and the picture URLs as a form. A loading tip
 * covers the upload stage, and the outcome reaches the screen only through the view callbacks. The
 * fields pics, uploadIndex and identificBean carry state between the asynchronous steps, so
 * submitIdentification resets them each time.
 */
package cn.landania.app.ui.branch.auction.identification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.IdentificBean;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.AppUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talnovik.base.BaseLib;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("LongLogTag")
public class IdentificationPresenterImpl implements IdentificationPresenter {
    private static final String TAG = "IdentificationPresenterImpl";
    private IdentificationView view;
    private Context context;
    private User user;
    LoadingDialog loadingDialog;
    /**
     * Reused across submissions: cleared and refilled with the first front and first back picture
     * each time.
     */
    private List<TagPic> pics = new ArrayList<>();

    String token = "";

    public IdentificationPresenterImpl(Context ctx, IdentificationView v) {
        context = ctx;
        view = v;
        user = BaseApplication.getInstance().getUser_2();
        loadingDialog = new LoadingDialog((Activity) context);
    }

    private void submitToServer() {
        try {
            // If the token lookup throws, this field keeps its previous value and the request
            // still goes out.
            token = BaseApplication.getInstance().getAccessTokenManager().getToken();
        } catch (Exception e) {
            AppUtils.ignore(e.getMessage());
        }
        RequestParams params = new RequestParams();
        params.add("id", identificBean.getId() + "");
        params.add("auth_type", identificBean.getAuth_type() + "");
        params.add("realname", identificBean.getRealname() + "");
        params.add("identity_card", identificBean.getIdentity_card() + "");
        params.add("token", token);
        Gson gson = new Gson();
        List<PublishUploadFile> lists = new ArrayList<>();
        lists.clear();
        // Only pictures with a non-null URL become entries in the JSON array sent as upfiles.
        for (TagPic pic : pics) {
            PublishUploadFile publishUploadFile = new PublishUploadFile();
            if (pic.getUrl() != null) {
                publishUploadFile.setFilepath(pic.getUrl());
                lists.add(publishUploadFile);
            }
        }
        params.add("upfiles", gson.toJson(lists));
        // The network is checked after the params are built; without a network the view is told
        // and nothing is sent.
        if (!AppUtils.isNetworkAvailable(context)) {
            view.noNetwork(context.getString(R.string.network_not_connect));
            return;//没网络
        }
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(BaseLib.serverUrl("https://sdata.appserver.example/app/member.php?action=submitAuth"), params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                view.requestException("提交失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    DataBean<String> result = JSON.parseObject(responseString, new TypeReference<DataBean<String>>() {
                    });
                    // Any status other than success shows the server message, or a generic error
                    // string when it is empty; a response that cannot be parsed also gets the
                    // generic error.
                    if (result.getStatus().equals("success")) {
                        view.onSuccessIdentification("提交成功");
                    } else {
                        String message = result.getMsg();
                        if (TextUtils.isEmpty(message)) {
                            message = context.getResources().getString(R.string.tip_proceed_error);
                        }
                        view.requestException(message);

                    }

                } catch (Exception e) {
                    view.requestException(context.getString(R.string.tip_proceed_error));
                }
            }
        });
    }

    private int uploadIndex = 0;
    private int finishedCount = 0;

    private void uploadImages(final List<TagPic> uploadList) {
        loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        // Uploads the picture at uploadIndex and recurses from the callback, so uploads run
        // strictly in order. With two pictures, index 0 uploads and 0 < 1, so the index becomes 1;
        // index 1 uploads and 1 < 1 fails, so the tip is dismissed and the form is submitted.
        TagPic pic = uploadList.get(uploadIndex);
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, pic, "userauth", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                if (uploadIndex < uploadList.size() - 1) {//图片的个数
                    uploadIndex++;
                    uploadImages(uploadList);
                } else {
                    finishedCount = 0;
                    loadingDialog.dismiss();
                    submitToServer();
                }
            }
        });
    }

    private IdentificBean identificBean;

    @Override
    public void submitIdentification(IdentificBean identificBean, List<TagPic> frontList, List<TagPic> backList) {
        pics.clear();
        // Reads element 0 of each list, so both lists must be non-empty; the screen enables submit
        // only in that case.
        pics.add(frontList.get(0));
        pics.add(backList.get(0));
        this.identificBean = identificBean;
        // Resetting matters, since otherwise a new submission would start at the index where the
        // last one ended.
        uploadIndex = 0;
        uploadImages(pics);
    }
}
