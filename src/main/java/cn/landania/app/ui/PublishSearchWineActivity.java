/*
 * Lets the user fill in or edit a wine record, attach up to nine pictures and a list of awards,
 * and publish it. onCreate takes the wine from the intent extra "wine" or starts a blank one, then
 * initView copies its fields into the form and builds the picture grid and award rows. Picked
 * photos arrive through onActivityResult and join the shared pics list, and edits to the four
 * required fields keep the publish button enabled or greyed. onSave validates the form, then
 * upload sends pictures one at a time through a callback chain that ends in submitWine, which
 * copies the form back into the wine, publishes it and closes the screen on success.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishSearchWineActivity extends BaseActivity {


    /**
     * Shows validation tips and the upload progress; created in onCreate and dismissed by
     * submitWine just before the publish call.
     */
    LoadingDialog loadingDialog;

    @ViewInject(R.id.title_title)
    private TextView titleText;

    @ViewInject(R.id.title_edit)
    private TextView publishText;

    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;

    @ViewInject(R.id.name)
    private EditText nameEdit;
    @ViewInject(R.id.type)
    private EditText typeEdit;
    @ViewInject(R.id.area)
    private EditText areaEdit;
    @ViewInject(R.id.producer)
    private EditText producerEdit;
    @ViewInject(R.id.year)
    private EditText yearEdit;
    @ViewInject(R.id.year2)
    private EditText year2Edit;
    @ViewInject(R.id.shape)
    private EditText shapeEdit;
    @ViewInject(R.id.material)
    private EditText materialEdit;
    @ViewInject(R.id.alcohol)
    private EditText alcoholEdit;
    @ViewInject(R.id.price)
    private EditText priceEdit;
    @ViewInject(R.id.style)
    private EditText styleEdit;
    @ViewInject(R.id.summary)
    private EditText summaryEdit;

    @ViewInject(R.id.news_producer)
    private EditText newsProducerEdit;

    @ViewInject(R.id.news_area)
    private EditText newsAreaEdit;

    @ViewInject(R.id.prize_wrap)
    private ViewGroup prizeWrap;

    /**
     * The activity itself, cast to Activity where the dialog and the uploader need one.
     */
    private Context context = this;

    /**
     * The record being edited. Form text is copied into it only in submitWine, but the award rows
     * change its award list directly.
     */
    private Wine wine;
    /**
     * Upper bound on pics, enforced when picked photos are added and passed to the picture grid.
     */
    int maxPicCount = 9;
    /**
     * Pictures to publish, in grid order: possibly a URL-only entry for the wine's existing image,
     * then picked photos. The grid, upload and submitWine all read this same list.
     */
    final ArrayList<TagPic> pics = new ArrayList<>();

    // Index of the picture currently being uploaded
    private int picIndex = 0;

    /**
     * Attached to the name, year, shape and alcohol fields, so any edit to them re-evaluates
     * whether publishing is allowed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };

    private void updateSaveButton() {
        // Publishing needs at least one picture plus a non-empty name, year, shape and alcohol;
        // otherwise the title button is greyed and disabled. These match the first checks in
        // onSave.
        if (pics.size() <= 0 || StringUtils.isEmpty(nameEdit.getText().toString())
                || StringUtils.isEmpty(yearEdit.getText().toString())
                || StringUtils.isEmpty(shapeEdit.getText().toString())
                || StringUtils.isEmpty(alcoholEdit.getText().toString())) {
            publishText.setTextColor(getResources().getColor(R.color.color_999999));
            publishText.setEnabled(false);
        } else {
            publishText.setTextColor(getResources().getColor(R.color.color_00B333));
            publishText.setEnabled(true);
        }
    }

    /**
     * Rebuilds the grid from pics; when the grid reports a delete, it redraws itself again from
     * the list.
     */
    private void refreshPicGrid() {
        PublishHelper.setupPicGrid(context, picWrap, pics, maxPicCount,new PublishHelper.DeleteListener() {
            @Override
            public void onDelete() {
                refreshPicGrid();
            }
        });
    }







    /**
     * Pictures count as the same when their local paths match, so picking a picture again does not
     * add a copy. A picture with no local path, such as one built from the wine's existing image
     * URL, matches nothing.
     */
    private boolean containsPic(ArrayList<TagPic> pics, TagPic p) {
        for (TagPic pic : pics) {
            if (p.getLocalDir() != null && p.getLocalDir().equals(pic.getLocalDir())) {
                return true;
            }
        }
        return false;
    }

    private void submitWine() {
        // One upload entry per picture, in the same order as pics; an entry gets a filepath only
        // when its picture carries a URL, such as the existing-image entry.
        List<PublishUploadFile> list = new ArrayList<>();
        for (TagPic pic : pics) {
            PublishUploadFile f = new PublishUploadFile();
            if(pic.getUrl()!=null){
                f.setFilepath(pic.getUrl());
            }
            list.add(f);
        }
        // This local JSON string shadows the pics field for the rest of the method.
        String pics = new com.google.gson.Gson().toJson(list);
        // The upload tip ends here, before the form is read and the publish request is made.
        loadingDialog.dismiss();

        // An empty alcohol or price field becomes 0. onSave rejects text that is not a number
        // before the upload starts.
        wine.setAlcohol(Float.valueOf((StringUtils.isEmpty(alcoholEdit.getText().toString()) ? "0" : alcoholEdit.getText().toString())));
        wine.setArea(areaEdit.getText().toString());
        wine.setAreaDesc(newsAreaEdit.getText().toString());
        wine.setMaterial(materialEdit.getText().toString());
        wine.setPrice(Float.valueOf((StringUtils.isEmpty(priceEdit.getText().toString()) ? "0" : priceEdit.getText().toString())));
        wine.setProducer(producerEdit.getText().toString());
        wine.setProducerDesc(newsProducerEdit.getText().toString());
        wine.setShape(shapeEdit.getText().toString());
        wine.setStyle(styleEdit.getText().toString());
        wine.setSummary(summaryEdit.getText().toString());
        wine.setTitle(nameEdit.getText().toString());
        wine.setType(typeEdit.getText().toString());
        wine.setYear(yearEdit.getText().toString());
        wine.setYear2(year2Edit.getText().toString());

        // Only a successful publish closes the screen; onPublished does nothing here.
        PublishHelper.publishWine(context, pics, wine, new PublishHelper.PublishCallback() {
            @Override
            public void success(String txt) {
                finish();
            }

            @Override
            public void onPublished(String cardPic, String cardAction, String prizeType) {

            }
        });

    }


    // Uploads the pictures one after another, then submits the wine
    private void upload() {

        // Shown again for each picture, since upload runs once per index.
        loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        // onSave resets picIndex before the first picture. pics must not be empty; onSave checks
        // that first.
        TagPic pic = pics.get(picIndex);

        ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, pic, "mywineimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                // Each finished upload moves to the next index. With three pictures, the callbacks
                // for indices 0 and 1 recurse, and the one for index 2 submits the wine because 2
                // < 2 fails.
                if (picIndex < pics.size() - 1) {
                    picIndex++;
                    upload();
                } else {
                    submitWine();
                }
            }

        });
    }

    public void init() {
        initView();

    }


    /**
     * Rebuilds the award rows from scratch: one row per award, then a trailing add button. Every
     * save or delete calls it again, so the rows follow the list.
     */
    public void initAwardView() {
        prizeWrap.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (wine.getAwards() != null) {
            if (wine.getAwards().size() > 0)
                for (final Wine.Award award : wine.getAwards()) {
                    // Row fields are found by view tag. The number shown is the award's 1-based
                    // position in the list, for example "1" for the first.
                    final ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_publish_searchwine_prize, null);

                    ((TextView) group.findViewWithTag("no")).setText("" + (wine.getAwards().indexOf(award) + 1));
                    ((TextView) group.findViewWithTag("txt")).setText(award.getYear() + "");
                    ((TextView) group.findViewWithTag("txt2")).setText(award.getPrize() + "");
                    ((TextView) group.findViewWithTag("txt3")).setText(award.getPresenter() + "");
                    group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Edits apply to this same award object: a saved result is merged into
                            // it with fillAward, and a delete removes it from the wine's list,
                            // each followed by a redraw.
                            Navigator.pickAward(context, award, new PublishSearchWinePrizeActivity.AwardListener() {
                                @Override
                                public void onAwardSaved(Wine.Award cate) {
                                    Wine.Award.fillAward(award, cate);
                                    initAwardView();
                                }

                                @Override
                                public void onAwardDeleted(Wine.Award cate) {
                                    wine.getAwards().remove(award);
                                    initAwardView();
                                }
                            });
                        }
                    });

                    prizeWrap.addView(group);
                }
        }
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.item_publish_searchwine_btn, null);
        group.findViewWithTag("btn_add").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.pickAward(context, null, new PublishSearchWinePrizeActivity.AwardListener() {
                    @Override
                    public void onAwardSaved(Wine.Award cate) {
                        // A wine from the intent may carry a null award list, so the list is
                        // created on the first add.
                        if (wine.getAwards() == null) {
                            wine.setAwards(new ArrayList<Wine.Award>());
                        }
                        wine.getAwards().add(cate);
                        initAwardView();
                    }

                    @Override
                    public void onAwardDeleted(Wine.Award cate) {

                    }
                });

            }
        });
        prizeWrap.addView(group);
    }

    public void initView() {
        refreshPicGrid();
        // Watchers are attached before the fields are filled, so each setText below runs
        // updateSaveButton and the publish button starts out matching the loaded wine.
        nameEdit.addTextChangedListener(this.textWatcher);
        yearEdit.addTextChangedListener(this.textWatcher);
        shapeEdit.addTextChangedListener(this.textWatcher);
        alcoholEdit.addTextChangedListener(this.textWatcher);
        nameEdit.setText(StringUtils.isEmpty(wine.getTitle()) ? "" : wine.getTitle());
        typeEdit.setText(StringUtils.isEmpty(wine.getType()) ? "" : wine.getType());
        areaEdit.setText(StringUtils.isEmpty(wine.getArea()) ? "" : wine.getArea());
        producerEdit.setText(StringUtils.isEmpty(wine.getProducer()) ? "" : wine.getProducer());
        yearEdit.setText(StringUtils.isEmpty(wine.getYear()) ? "" : wine.getYear());
        year2Edit.setText(StringUtils.isEmpty(wine.getYear2()) ? "" : wine.getYear2());
        shapeEdit.setText(StringUtils.isEmpty(wine.getShape()) ? "" : wine.getShape());
        materialEdit.setText(StringUtils.isEmpty(wine.getMaterial()) ? "" : wine.getMaterial());
        // Zero counts as unset and is shown empty, so a new wine's alcohol field starts blank and
        // the button stays disabled; 12.5 would show as "12.5".
        alcoholEdit.setText(wine.getAlcohol() == 0 ? "" : (wine.getAlcohol() + ""));
        priceEdit.setText(wine.getPrice() == 0 ? "" : (wine.getPrice() + ""));
        styleEdit.setText(StringUtils.isEmpty(wine.getStyle()) ? "" : wine.getStyle());
        summaryEdit.setText(StringUtils.isEmpty(wine.getSummary()) ? "" : wine.getSummary());
        newsProducerEdit.setText(StringUtils.isEmpty(wine.getProducerDesc()) ? "" : wine.getProducerDesc());
        newsAreaEdit.setText(StringUtils.isEmpty(wine.getAreaDesc()) ? "" : wine.getAreaDesc());
        initAwardView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is the photo picker result; its photos are converted to TagPic and
        // appended.
        if (resultCode == RESULT_OK && requestCode == 9) {
            ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<TagPic> p = PublishHelper.toTagPics(context, photos);
            if (p != null && p.size() > 0) {
                for (TagPic pic : p) {
                    // Picks beyond the cap are dropped. With 7 pictures already present and 4 new
                    // picks, the first 2 are added and the last 2 skipped.
                    if (pics.size() >= maxPicCount) continue;
                    if (!containsPic(pics, pic))
                        pics.add(pic);
                }
                updateSaveButton();
                refreshPicGrid();
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_searchwine);

        ViewUtils.inject(this);

        titleText.setText("上传新酒");
        publishText.setText("发布");
        publishText.setTextColor(getResources().getColor(R.color.color_999999));

        loadingDialog = new LoadingDialog((Activity) context);

        // With no wine extra, a blank record with an empty award list is used. An existing wine's
        // image URL, if any, becomes the first entry of pics, so it counts as a picture.
        wine = (Wine) getIntent().getSerializableExtra("wine");
        if (wine == null) {
            wine = new Wine();
            wine.setAwards(new ArrayList<Wine.Award>());
        } else {
            List<Wine.Award> list = new ArrayList<>();
            if (!StringUtils.isEmpty(wine.getLitpic())) {
                TagPic p = new TagPic();
                p.setUrl(wine.getLitpic());
                pics.add(p);
            }

        }



        // init needs wine and pics set up first, since it fills the form and the grid from them.
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Leaves without writing anything back into the wine.
     */
    @OnClick(R.id.btn_back)
    public void onFinish(View v) {
        finish();
    }

    @OnClick(R.id.title_edit)
    public void onSave(View v) {
        // Checks run in order, and only the first failure is shown.
        if (pics.size() <= 0) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请选择图片", true);
            return;
        }
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入酒名", true);
            return;
        }
        if (StringUtils.isEmpty(yearEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入年份", true);
            return;
        }
        if (StringUtils.isEmpty(shapeEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入桶形", true);
            return;
        }
        if (StringUtils.isEmpty(alcoholEdit.getText().toString())) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入酒精度", true);
            return;
        }
        // Parses alcohol and price up front, so bad numbers stop here rather than after the
        // pictures are uploaded; an empty price counts as 0.
        try {
            Float.valueOf(alcoholEdit.getText().toString());
            Float.valueOf((StringUtils.isEmpty(priceEdit.getText().toString()) ? "0" : priceEdit.getText().toString()));
        } catch (NumberFormatException e) {
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入数字", true);
            return;
        }
        // Restarting at 0 makes a repeated tap re-upload every picture from the first.
        picIndex = 0;
        upload();


    }
}
