/*
 * Binds wine ratings into list rows, each showing the author's avatar and badges, a linked text
 * body, reply and like counts, a total score with five sub-scores, and up to nine images in a
 * grid. The constructor makes the adapter its own child-click listener. The ids registered in
 * convert (avatar, name, wine link and wrap) are therefore delivered to onItemChildClick, which
 * looks the rating up by position and opens the member home, the wine detail or the rating detail.
 * Rows are reused, so convert sets every view on each bind, including hiding the grid when there
 * are no images.
 */
package cn.landania.app.ui.branch.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.landania.app.R;
import cn.landania.app.model.Relation;
import cn.landania.app.model.WineRate;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandGridView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.adapter.ImageGridAdapter;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WineRateAdapter extends BaseQuickAdapter<WineRate, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public WineRateAdapter(@NonNull List<WineRate> data) {
        super(R.layout.item_wine_comment, data);
        // Without this registration, the ids passed to addOnClickListener in convert would reach
        // no listener.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final WineRate rate) {
        CircleImageView imageView = holder.getView(R.id.avatar);

        // When there is no user data the load gets null, and the error drawable is shown in place
        // of an avatar.
        Glide.with(mContext)
                .load(rate.getUserData() != null ? rate.getUserData().getAvatar() : null)
                .centerCrop()
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(imageView);

        //主内容
        FixTouchConsumeTextView content = holder.getView(R.id.content);
        // Visibility is set on every bind because a reused row may still be hidden from an earlier
        // rating with an empty body.
        content.setVisibility(StringUtils.isEmpty(rate.getContent_body()) ? View.GONE : View.VISIBLE);
        content.setText(TextSpanHelper.buildContentSpannable(mContext, rate.getContent_body(), false, content.getTextSize()));
        content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

        Relation userData = rate.getUserData();
        if (userData != null) {
            ViewGroup viewGroup = holder.getView(R.id.v_flag_wrap);
            VipUtils.showUserIcon(mContext, userData, viewGroup);
        }

        // Numbers are joined with "" so the String overload of setText is used, since passing an
        // int would be read as a string resource id.
        holder.setText(R.id.name, userData != null ? userData.getNickname() : "")
                .setText(R.id.time, DateTimeUtils.formatTimeAgo(rate.getPosttime()))
                .setText(R.id.comment, rate.getReptimes() + "")
                .setText(R.id.like, rate.getPraisetimes() + "")
                .setText(R.id.wine_link, rate.getWineTitle() + "")
                .setText(R.id.score_total, rate.getScoreTotal() + "分")
                .setText(R.id.score_smell, "香气\n" + rate.getScoreSmell() + "分")
                .setText(R.id.score_taste, "口感\n" + rate.getScoreTaste() + "分")
                .setText(R.id.score_more, "余味\n" + rate.getScoreMore() + "分")
                .setText(R.id.score_balance, "平衡度\n" + rate.getScoreBalance() + "分")
                .setText(R.id.score_mix, "复杂度\n" + rate.getScoreMix() + "分")
                .addOnClickListener(R.id.avatar, R.id.name, R.id.wine_link,R.id.wrap);

        final ExpandGridView imageGrid = holder.getView(R.id.item_gridview);

        if (rate.getImgdatalist() != null && rate.getImgdatalist().size() > 0) {
            CommonUtils.showView(imageGrid);
            //拼装图片地址，最多9张
            int len;
            // The count is capped at nine: twelve images give len 9, four give len 4.
            if (rate.getImgdatalist().size() < 9) {
                len = rate.getImgdatalist().size();
            } else {
                len = 9;
            }
            List<String> imgShowList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                // Each path has its first "/s_" segment and every later one replaced by "/", so
                // ".../s_a.jpg" becomes ".../a.jpg".
                imgShowList.add(rate.getImgdatalist().get(i).getFilepath().replace("/s_", "/"));
            }
            // A reused row keeps its grid adapter, so only the picture list is swapped and
            // refreshed. The cast holds because this code only ever sets an ImageGridAdapter.
            if (imageGrid.getAdapter() != null) {
                ImageGridAdapter gridAdapter = (ImageGridAdapter) imageGrid.getAdapter();
                gridAdapter.setPics(imgShowList);
                gridAdapter.notifyDataSetChanged();
            } else {
                ImageGridAdapter adapter = new ImageGridAdapter(mContext, imgShowList, 30);
                imageGrid.setAdapter(adapter);
            }
            imageGrid.setClickable(false);
            imageGrid.setPressed(false);
            imageGrid.setEnabled(false);
            // The listener is replaced on every bind so it captures this row's rating and not one
            // from an earlier bind.
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Navigator.openWineRateDetail(mContext,rate.getId());
                }
            });
        } else {
            //没有图片时隐藏GridView
            CommonUtils.hideView(imageGrid);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the click, so the rating is read fresh from the current data.
        WineRate rate = getItem(position);
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.name:
                // Opening a member page needs the nickname, so taps are ignored when user data is
                // missing.
                if (rate.getUserData() != null)
                    Navigator.openMemberHomeByNickname(mContext, rate.getUid(), rate.getUserData().getNickname());
                break;
            case R.id.wine_link:
                Navigator.openWineDetailById(mContext,rate.getWine_id());
                break;
            case R.id.wrap:
                Navigator.openWineRateDetail(mContext,rate.getId());
                break;
            default:
                break;
        }
    }
}
