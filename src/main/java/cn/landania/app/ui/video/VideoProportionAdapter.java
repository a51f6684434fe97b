/*
 * Maps camera video Quality values to aspect ratios. The static helpers turn a quality into a
 * kind, a text label or an icon. The adapter shows each quality as a row with its icon above the
 * text and marks the row whose layout position equals the stored selection. The selection is set
 * from outside and only shows once rows are bound again.
 */
package cn.landania.app.ui.video;

import android.view.View;
import android.widget.TextView;

import androidx.camera.video.Quality;

import cn.landania.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class VideoProportionAdapter extends BaseQuickAdapter<Quality, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked until a caller sets another position.
     */
    private int selectedPosition;

    /**
     * These are the qualities treated as 16:9; the label and icon helpers test membership in this
     * list.
     */
    static List<Quality> wideProportions = Arrays.asList(Quality.UHD, Quality.FHD, Quality.HD);

    public VideoProportionAdapter(@NonNull List<Quality> data) {
        super(R.layout.item_video_text, data);
    }

    /**
     * Returns 1 for the wide kinds and LOWEST, 0 for SD; any other value throws, so new kinds must be
     * added here too.
     */
    public static int getProportionKind(Quality quality) {
        if (Arrays.asList(Quality.UHD, Quality.FHD, Quality.HD).contains(quality)) {
            return 1;
        } else if (Quality.SD == quality) {
            return 0;
        } else if (Quality.LOWEST == quality) {
            return 1;
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Builds the orientation letter, a comma and the ratio, with width and height swapped when
     * vertical. For example, FHD gives "V,9:16" when vertical and "H,16:9" when not, LOWEST gives
     * 1:1 either way, and any unlisted quality throws.
     */
    public static String getProportionLabel(Quality quality, boolean vertical) {
        String proportionStr;
        int w, h;
        if (wideProportions.contains(quality)) {
            w = 16;
            h = 9;
        } else if (Quality.SD == quality) {
            w = 4;
            h = 3;
        } else if (Quality.LOWEST == quality) {
            w = 1;
            h = 1;
        } else {
            throw new UnsupportedOperationException();
        }
        if (vertical) {
            proportionStr = "V" + "," + h + ":" + w;
        } else {
            proportionStr = "H" + "," + w + ":" + h;
        }
        return proportionStr;
    }

    /**
     * Unlike the methods above this never throws: every kind other than the wide ones and SD falls
     * to the first icon.
     */
    public static int getProportionIcon(Quality quality) {
        int icon;
        if (wideProportions.contains(quality)) {
            icon = R.drawable.ic_video_proportion3;
        } else if (Quality.SD == quality) {
            icon = R.drawable.ic_video_proportion2;
        } else {
            icon = R.drawable.ic_video_proportion1;
        }
        return icon;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Quality item) {
        TextView itemTextView = helper.getView(R.id.video_proportion_text);
        int icon = getProportionIcon(item);

        // The icon goes in the top slot, so it sits above the row's text.
        itemTextView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

        int position = helper.getLayoutPosition();
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // stay the same size.
        helper.getView(R.id.item_selected).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the marker to move, as showAt
     * does.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
