/*
 * Binds a list of ClientForm entries into one recycled row layout with three alternative sections:
 * a tappable text line, a three-column grid, and an editable field. convert picks the section from
 * the item's field key and writes user input straight back into that ClientForm, so the
 * constructor's list is the form state. Picked dates and images arrive through callbacks that
 * update the item at a captured position and redraw that row. Date picking works only after
 * setBaseTime.
 */
package cn.landania.app.ui.branch.auction.info.baijiu;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.ClientForm;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.branch.adapter.AddTypeAdapter;
import cn.landania.app.ui.branch.merchants.release.ReleaseImgAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BaijiuAdapter extends BaseQuickAdapter<ClientForm, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "BaijiuAdapter";
    /**
     * Start time for the date picker; showDatePicker multiplies it by 1000, so 60 opens the picker
     * at 60000.
     */
    long baseTime;

    public BaijiuAdapter(@NonNull List<ClientForm> data) {
        super(R.layout.item_baijiu_add, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClientForm item) {
        // Holders are reused, so every bind first hides all three sections and shows the arrow;
        // each branch then reveals only its own section, and only defineId hides the arrow.
        helper.setGone(R.id.item_baijiu_tv, false)
                .setGone(R.id.item_baijiu_et, false)
                .setGone(R.id.item_baijiu_rv, false)
                .setGone(R.id.ic_arrow, true)
                .addOnClickListener(R.id.tv_content)
        ;
        // The field key, which must be non-null, picks the row type; any unmatched key becomes a
        // free-text row.
        if (item.getField().equals("defineId")) {
            TextView et_content = helper.getView(R.id.tv_content);
            et_content.setHint("请选择" + item.getName());
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_content, item.getValue())
                    .setGone(R.id.ic_arrow, false)
                    .setGone(R.id.item_baijiu_tv, true);
        } else if (item.getField().equals("makeDate")) {
            TextView et_content = helper.getView(R.id.tv_content);
            et_content.setHint("请选择" + item.getName());
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_content, item.getValue())
                    .setGone(R.id.item_baijiu_tv, true);
        } else if (item.getField().equals("sourceNote")) {
            helper.setText(R.id.rv_title, item.getName())
                    .setGone(R.id.item_baijiu_rv, true);
            if (item.getOptList() != null && item.getOptList().size() > 0) {
                //如果没选择过就默认选第一个
                if (item.getValue().isEmpty()) {
                    item.setValue(item.getOptList().get(0));
                } else {
                    item.setValue(item.getValue());
                }
                RecyclerView rv_recyclerView = helper.getView(R.id.rv_recyclerView);
                rv_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // A new child adapter is built on each bind; the lambda captures this item, so a
                // tap updates the ClientForm shown in this row.
                AddTypeAdapter addTypeAdapter = new AddTypeAdapter(item.getOptList());
                if (item.getValue().isEmpty()) {
                    addTypeAdapter.setSelectedType(item.getOptList().get(0));
                    item.setValue(item.getOptList().get(0));
                } else {
                    item.setValue(item.getValue());
                    addTypeAdapter.setSelectedType(item.getValue());
                }
                rv_recyclerView.setAdapter(addTypeAdapter);
                addTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    onOptionSelected(addTypeAdapter, item, adapter, view, position);
                });
            }
        } else if (item.getField().equals("upfiles")) {
            helper.setText(R.id.rv_title, item.getName())
                    .setGone(R.id.item_baijiu_rv, true);
            if (item.getImgPart() != null && item.getImgPart().size() > 0) {
                RecyclerView rv_recyclerView = helper.getView(R.id.rv_recyclerView);
                rv_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Picture edits change elements of the item's own image list in place.
                ReleaseImgAdapter releaseImgAdapter = new ReleaseImgAdapter(mContext, item.getImgPart());
                rv_recyclerView.setAdapter(releaseImgAdapter);
                releaseImgAdapter.setOnItemClickListener((adapter, view, position) -> {
                    onImageItemClick(releaseImgAdapter, adapter, view, position);
                });
            }
        } else {
            EditText et_content = helper.getView(R.id.et_content);
            // The previous bind's watcher, kept as a view tag, must be removed before setText, or
            // setting this text would fire it and overwrite the earlier item's value.
            Object oldWatcher = et_content.getTag(R.id.et_content);
            if (oldWatcher instanceof TextWatcher) {
                et_content.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            if (item.getValue().isEmpty()) {
                et_content.setText("");
                et_content.setHint("请输入" + item.getName());
            } else {
                et_content.setText(item.getValue());
            }
            helper.setText(R.id.et_title, item.getName())
                    .setGone(R.id.item_baijiu_et, true);
            // Each bind replaces the watcher on a possibly recycled EditText, so only the item
            // currently bound receives typed text.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores trimmed text, so " 52 " saves "52"; clearing the field saves an empty
                    // string, which brings back the input hint on the next bind.
                    item.setValue(editable.toString().trim());
                }
            };
            et_content.addTextChangedListener(watcher);
            et_content.setTag(R.id.et_content, watcher);
        }

    }


    private static void onOptionSelected(AddTypeAdapter itemAdapter, ClientForm item, BaseQuickAdapter adapter, View view, int position) {
        // The adapter here is the option grid's own, so its data are the option strings;
        // highlighting, redrawing and saving together keep grid and form in step.
        String selectedItem = (String) adapter.getData().get(position);
        itemAdapter.setSelectedType(selectedItem);
        adapter.notifyDataSetChanged();
        item.setValue(selectedItem);
    }

    private void onImageItemClick(ReleaseImgAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        pickImage(adapter, position);
    }

    private void pickImage(ReleaseImgAdapter adapter, int position) {
        // Requests one picture and copies the first result's minDir into the clicked cell,
        // redrawing only that cell; mContext must be a BaseActivity for the cast.
        PublishHelper.pickImagesCompat((BaseActivity) mContext, 1, new PublishHelper.PhotoPickCallback() {
            @Override
            public void onPicsSelected(ArrayList<TagPic> imgUrlList) {
                adapter.getItem(position).setMinDir(imgUrlList.get(0).getMinDir());
                adapter.notifyItemChanged(position);
            }
        });
    }

    public void setBaseTime(long miliSeconds) {
        this.baseTime = miliSeconds;
        // Also installs this adapter as its own child-click listener, so tv_content taps do
        // nothing until this is called.
        setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ClientForm item = (ClientForm) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_content:
                // Only makeDate rows open a picker; other rows that register tv_content fall
                // through.
                if (!item.getField().equals("category"))
                    if (item.getField().equals("makeDate"))
                        showDatePicker(position);
                break;
            default:
                break;
        }
    }

    private void showDatePicker(int position) {
        DateTimeUtils.showDateTimePicker(mContext, "生产日期", baseTime * 1000L, new DateTimeUtils.DateTimePickerCallback() {
            @Override
            public void onDateTimeSelected(String time, long baseTime) {
                // The callback's baseTime shadows the field: the chosen value goes to the item via
                // setTime, at the position captured when the picker opened, and the field stays
                // unchanged.
                getItem(position).setValue(time);
                getItem(position).setTime(baseTime);
                notifyItemChanged(position);
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
