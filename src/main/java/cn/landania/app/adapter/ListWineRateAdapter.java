/*
 * Binds wine rating entries to list rows and drops a row when a broadcast reports that item as
 * deleted. The constructor registers a receiver for the article-state broadcast on the hosting
 * activity. It also hooks the activity's finish listener to unregister that receiver, so the
 * context must be both an Activity and a BaseActivity. getView fills a cached view holder with the
 * user, scores, text and images of one rating. The receiver removes matching entries from the same
 * list the adapter was built on, then refreshes the list.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Relation;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.ExpandGridView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class ListWineRateAdapter extends ArrayAdapter<WineRate> {

	private Context context;
	/**
	 * Holds the same list object that was passed to super, so removals made by the receiver change
	 * what getCount and getItem return.
	 */
	private List<WineRate> wineRates = new ArrayList<>();
	/**
	 * Set by registerReceiver; the finish listener reads it to unregister.
	 */
	WineRateReceiver receiver;
	
	public ListWineRateAdapter(Context context, final List<WineRate> objects) {
		super(context, 0, objects);
		wineRates = objects;
		this.context = context;
		// Casts the context to Activity here, and to BaseActivity on the next line, so any other
		// context type fails at construction.
		this.registerReceiver((Activity)context);
		((BaseActivity)this.context).addOnFinishLitener(new BaseActivity.OnFinishListener() {
			@Override
			public void onFinish() {
				// Unregistering a receiver that is not registered throws IllegalArgumentException;
				// any exception here is swallowed so finishing the activity is not interrupted.
				try {
					if (receiver != null)
						context.unregisterReceiver(receiver);
				} catch (Exception e) {
					//不作处理
				}
			}
		});
	}

	private void registerReceiver(Activity context) {
		receiver = new WineRateReceiver();
		// Only broadcasts sent with exactly this action string reach the receiver.
		IntentFilter filter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
		context.registerReceiver(receiver, filter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final WineRate rate = getItem(position);

		// Inflates and looks up the child views only for a new row; the holder kept in the tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wine_comment, null);
			WineRateViewHolder wineRateViewHolder = new WineRateViewHolder();
			wineRateViewHolder.wrap = convertView.findViewById(R.id.wrap);
			wineRateViewHolder.avatar = convertView.findViewById(R.id.avatar);
			wineRateViewHolder.name = convertView.findViewById(R.id.name);
			wineRateViewHolder.flagWrap = convertView.findViewById(R.id.v_flag_wrap);
			wineRateViewHolder.scoreTotal = convertView.findViewById(R.id.score_total);
			wineRateViewHolder.scoreSmell = convertView.findViewById(R.id.score_smell);
            wineRateViewHolder.scoreTaste = convertView.findViewById(R.id.score_taste);
            wineRateViewHolder.scoreMore = convertView.findViewById(R.id.score_more);
            wineRateViewHolder.scoreBalance = convertView.findViewById(R.id.score_balance);
            wineRateViewHolder.scoreMix = convertView.findViewById(R.id.score_mix);
            wineRateViewHolder.content = convertView.findViewById(R.id.content);
			wineRateViewHolder.imageGrid = convertView.findViewById(R.id.item_gridview);
			wineRateViewHolder.wineLink = convertView.findViewById(R.id.wine_link);
			wineRateViewHolder.time = convertView.findViewById(R.id.time);
			wineRateViewHolder.like = convertView.findViewById(R.id.like);
			wineRateViewHolder.comment = convertView.findViewById(R.id.comment);
			convertView.setTag(wineRateViewHolder);
		}
		
		// Only the branch above sets this tag, so it always holds a WineRateViewHolder.
		WineRateViewHolder holder = (WineRateViewHolder)convertView.getTag();

		// When user data is null, the name is cleared, the avatar load gets null, and both click
		// listeners do nothing.
		final Relation userData = rate.getUserData();
		// User data may be null here, so the lines below check it before use.
		if (userData != null) {
			VipUtils.showUserIcon(context, userData, holder.flagWrap);
		}

		
		// Hides the content view when the body is empty; the text is still set, so a recycled row
		// carries no earlier body.
		holder.content.setVisibility(StringUtils.isEmpty(rate.getContent_body()) ? View.GONE : View.VISIBLE);
		holder.content.setText(TextSpanHelper.buildContentSpannable(context, rate.getContent_body(), false, holder.content.getTextSize()));
		holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
		holder.name.setText(userData != null ? userData.getNickname() : "");
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userData != null)
					Navigator.openMemberHomeByNickname(context, userData.getUid(), userData.getNickname());
			}
		});
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar click passes the rating's uid, while the name click passes the user
				// data's uid.
				if (userData != null)
					Navigator.openMemberHomeByNickname(context, rate.getUid(), userData.getNickname());
			}
		});
		holder.time.setText(DateTimeUtils.formatTimeAgo(rate.getPosttime()));
		// Appending "" turns the counts into strings; passing an int to setText would be read as a
		// string resource id.
		holder.comment.setText(rate.getReptimes() + "");
		holder.like.setText(rate.getPraisetimes() + "");
		holder.wineLink.setText(rate.getWineTitle()+"");
		holder.wineLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openSearchWineDetailById(context, rate.getWine_id());
			}
		});
		// Each score gets the "分" suffix, and each sub-score a label and line break first; a taste
		// score of 8 shows as "口感" over "8分".
		holder.scoreTotal.setText(rate.getScoreTotal() + "分");
        holder.scoreSmell.setText("香气\n" + rate.getScoreSmell() + "分");
        holder.scoreTaste.setText("口感\n" + rate.getScoreTaste() + "分");
        holder.scoreMore.setText("余味\n" + rate.getScoreMore() + "分");
        holder.scoreBalance.setText("平衡度\n" + rate.getScoreBalance() + "分");
        holder.scoreMix.setText("复杂度\n" + rate.getScoreMix() + "分");

		//加载头像
		Glide.with(context)
				.load(userData != null ? userData.getAvatar() : null)
				.centerCrop()
				.error(R.drawable.ic_user_avatar)
				.dontAnimate()
				.into(holder.avatar);
		// Shows at most nine images: a list of 12 URLs shows the first 9, a list of 4 shows all 4.
		if(rate.getImglist() != null && rate.getImglist().size() > 0){
			CommonUtils.showView(holder.imageGrid);
			int maxImage = 9;
			if (rate.getImglist().size() < 9) {
				maxImage = rate.getImglist().size();
			}
			List<String> pics = new ArrayList<String>();
			for (int j = 0; j < maxImage; j++) {
				// Replaces every occurrence of "/s_" in each URL with "/" before it is shown.
				pics.add(rate.getImglist().get(j).replace("/s_", "/"));
			}
			// A recycled row keeps its grid adapter, so only its picture list is swapped and
			// refreshed.
			if (holder.imageGrid.getAdapter() != null) {
				ImageGridAdapter adapter = (ImageGridAdapter) holder.imageGrid.getAdapter();
				adapter.setPics(pics);
				adapter.notifyDataSetChanged();
			} else {
				holder.imageGrid.setAdapter(new ImageGridAdapter(context,
						pics, 30));
			}
			// The grid is set non-clickable, unpressed and disabled; its item listener opens the
			// same detail screen as a tap on the row.
			holder.imageGrid.setClickable(false);
			holder.imageGrid.setPressed(false);
			holder.imageGrid.setEnabled(false);
			holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Navigator.openWineRateDetail(context, rate.getId());
				}
			});
		}else{
			CommonUtils.hideView(holder.imageGrid);
		}
		// Tapping anywhere on the row opens the rating detail by the rating's id.
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openWineRateDetail(context, rate.getId());
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views; filled once in getView and read on every bind.
	 */
	class WineRateViewHolder {
		View wrap;
		cn.landania.app.widget.CircleImageView avatar;
		ViewGroup flagWrap;
		TextView name, time, comment, like, scoreTotal, scoreSmell, scoreTaste, scoreMore, scoreBalance, scoreMix, wineLink;
		ExpandGridView imageGrid;
		FixTouchConsumeTextView content;
	}

	//广播接收,通知删除自己
	protected class WineRateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			//接收到广播
			Bundle bundle = intent.getExtras();
			// The intent must carry extras, or this line throws. The extra must be a BaseObject,
			// or the cast throws.
			BaseObject temp = (BaseObject)bundle.get("articleStateChangeExtra");
			int articleType = bundle.getInt("articleStateChangeExtraType");
			// getInt yields 0 when the type extra is missing, so broadcasts without an object or a
			// type are ignored.
			if(temp == null || articleType == 0) return;
			// Matches are gathered first and removed after the loop, because removing inside the
			// for-each would throw ConcurrentModificationException.
			List<WineRate> logItemsNeedRemoved = new ArrayList<>();
			if (wineRates.size() > 0) {
				for (WineRate obj : wineRates) {
					//类型 -1 表示删除
					if (obj.getId() == temp.getId() && articleType == -1) {
						logItemsNeedRemoved.add(obj);
					}
				}
				//更新结果
				wineRates.removeAll(logItemsNeedRemoved);
				// Refreshes even when nothing was removed.
				notifyDataSetChanged();
			}
		}
	}

}
