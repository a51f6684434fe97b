/*
 * Lists string options as radio buttons, checking the row whose text equals the current selection.
 * convert reads getSelectedType for every row, so a change made through setSelectedType shows once
 * rows are rebound; button clicks go to the base adapter's child-click listener.
 */
package cn.landania.app.ui.branch.adapter;

import android.widget.RadioButton;

import cn.landania.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class AddTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AddTypeAdapter(@NonNull List<String> data) {
        super(R.layout.view_radio_button, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.mRadioButton, item)
                .addOnClickListener(R.id.mRadioButton);
        RadioButton radioButton = helper.itemView.findViewById(R.id.mRadioButton);
        // Compares with equals, so duplicate labels are all checked together; with no selection
        // the first item's row is checked.
        radioButton.setChecked(getSelectedType().equals(item));

    }

    public String selectedType;

    // Falls back to the first item when nothing has been selected yet.
    public String getSelectedType() {
        if (selectedType == null || selectedType.isEmpty()) {
            selectedType = getItem(0);
        }
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }
}
