package cn.landania.app.ui.branch.auction.info.baijiu;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import cn.landania.app.R;
import cn.landania.app.bean.ClientForm;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.ServerApi;

import com.google.gson.Gson;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;

import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Releases a baijiu (白酒) lot from its filled form: the pictures of the "upfiles" rows are
 * uploaded one after another, then the form is saved as an auction like the other lots
 * (content.php?action=saveAuction): every other row goes as its field and value, the pictures as
 * "upfiles", the accepted agreements as "treatiesIds". id 0 releases a new lot.
 */
public class ReleaseApi {

    public interface ReleaseCallback {
        void error(String e);

        void success(String message);
    }

    public static void release(Context context, int id, String agreementIds, List<ClientForm> forms,
                               ReleaseCallback callback) {
        List<TagPic> pics = new ArrayList<TagPic>();
        for (ClientForm form : forms) {
            if (ClientForm.UPFILES.equals(form.getField()) && form.getImgPart() != null) {
                for (TagPic pic : form.getImgPart()) {
                    if (pic.getMinDir() != null && !pic.getMinDir().isEmpty()) {
                        pics.add(pic);
                    }
                }
            }
        }
        uploadPics(context, pics, 0, id, agreementIds, forms, callback);
    }

    private static void uploadPics(final Context context, final List<TagPic> pics, final int index, final int id,
                                   final String agreementIds, final List<ClientForm> forms, final ReleaseCallback callback) {
        if (index >= pics.size()) {
            save(context, id, agreementIds, forms, pics, callback);
            return;
        }
        TagPic pic = pics.get(index);
        // A picture that already has its server address is not uploaded again.
        if (pic.getUrl() != null && !pic.getUrl().isEmpty()) {
            uploadPics(context, pics, index + 1, id, agreementIds, forms, callback);
            return;
        }
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, pic, "flashbuyimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                if (tagPic.isUploadError() || tagPic.getUrl() == null || tagPic.getUrl().isEmpty()) {
                    callback.error("图片上传失败");
                    return;
                }
                uploadPics(context, pics, index + 1, id, agreementIds, forms, callback);
            }
        });
    }

    private static void save(final Context context, int id, String agreementIds, List<ClientForm> forms,
                             List<TagPic> pics, final ReleaseCallback callback) {
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        params.put("cid", id + "");
        params.put("aType", "白酒");
        params.put("treatiesIds", agreementIds == null ? "" : agreementIds);
        params.put("cfrom", "android");
        for (ClientForm form : forms) {
            if (form.getField() != null && !form.getField().isEmpty()
                    && !ClientForm.UPFILES.equals(form.getField())) {
                params.put(form.getField(), form.getValue() == null ? "" : form.getValue());
            }
        }
        List<PublishUploadFile> files = new ArrayList<PublishUploadFile>();
        for (TagPic pic : pics) {
            PublishUploadFile file = new PublishUploadFile();
            file.setFilepath(pic.getUrl());
            files.add(file);
        }
        params.put("upfiles", new Gson().toJson(files));
        HttpHelper.post("https://sdata.vendor.example/app/content.php?action=saveAuction", params)
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        RequestSuccess success = (RequestSuccess) result;
                        String msg = success.getData() == null ? "" : success.getData().optString("msg");
                        callback.success(msg);
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        String title = result instanceof RequestFail ? ((RequestFail) result).getTitle() : null;
                        callback.error(title == null ? context.getString(R.string.error_unknown) : title);
                    }
                });
    }
}
