/*
 * Shows a list of users from wine correction entries, each with a follow toggle, followed by one
 * footer row that hosts added views. The constructor registers a receiver for the user-follow
 * broadcast and unregisters it when the hosting activity finishes, so the context must be both an
 * Activity and a BaseActivity. The item count is always one more than the list size, and the last
 * position is the footer. A follow tap sends the request, flips the local flag and refreshes. The
 * receiver updates the flag or removes entries for a given user in the caller's list.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Relation;
import cn.landania.app.model.WineCorrect;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ListWriteFixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Keeps the caller's list itself, so removals made by the receiver also change it for the
	 * caller.
	 */
	private List<WineCorrect> corrects = new ArrayList<>();
	/**
	 * Views here are moved into the single footer row each time it is bound.
	 */
	private List<View> footerViews = new ArrayList<>();
	private Context context;
	/**
	 * Read only in onCreateViewHolder, so a later setLayoutId affects only rows created after the
	 * call.
	 */
	private int layoutId = R.layout.item_list_writer;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	UserReceiver receiver;

	public ListWriteFixAdapter(Context context, final List<WineCorrect> objects) {
		super();
		this.corrects = objects;
		this.context = context;
		this.registerReceiver((Activity)context);
		((BaseActivity)this.context).addOnFinishLitener(new BaseActivity.OnFinishListener() {
			@Override
			public void onFinish() {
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
		receiver = new UserReceiver();
		IntentFilter filter = new IntentFilter("cn.landania.app.userFollow.broadcast");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Sets the icon, label and colour together from one flag: grey "followed" when true, black
	 * "add follow" when false.
	 */
	private void updateFollowState(boolean isFollow, ImageView followPic, TextView followTxt) {
		followPic.setBackgroundResource(isFollow ? R.drawable.ic_fans_added : R.drawable.ic_fans_add);
		followTxt.setText(isFollow ? R.string.followed : R.string.add_follow);
		followTxt.setTextColor(context.getResources().getColor(isFollow ? R.color.color_999999 : R.color.black));
	}

	public void addFooterView(View v) {
		footerViews.add(v);
	}

	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public int getItemCount() {
		// The extra slot is the footer, present even for an empty list: 3 entries give 4 items,
		// with positions 0–2 as rows and 3 as the footer.
		return corrects.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		if(viewHolder instanceof ItemViewHolder) {
			// Indexes the list directly by position, because the footer is last and shifts no row.
			final WineCorrect correct = corrects.get(position);
			final ItemViewHolder holder = (ItemViewHolder)viewHolder;

			Glide.with(context)
					.load(correct.getUserData() != null ? correct.getUserData().getAvatar() : null)
					.centerCrop()
					.dontAnimate()
					.placeholder(R.drawable.ic_loading_default)
					.error(R.drawable.ic_loading_default)
					.into(holder.avatar);
			Relation userData = correct.getUserData();
			if (userData != null) {
				VipUtils.showUserIcon(context, userData, holder.flagWrap);
				// Name and counts are shown only when user data is present; otherwise they are
				// cleared, so a recycled row does not keep another user's.
				holder.title.setText(userData.getNickname());
				holder.desc.setText("上传新酒" + "(" + userData.getStatusSendWines() + ")  点评(" + userData.getStatusSendCritics() + ")");
			} else {
				holder.title.setText("");
				holder.desc.setText("");
			}
			// Any positive isFocus counts as followed.
			updateFollowState(correct.getIsFocus() > 0, holder.followIcon, holder.followText);
			holder.follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Not logged in shows the login dialog; no network shows a tip and sends
					// nothing.
					if (((BaseApplication) context.getApplicationContext()).isLogin()) {
						if (!CommonUtils.isNetworkAvailable(context)) {
							new LoadingDialog((Activity)context).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
						} else {
							// Sends the current flag before flipping it. Any non-zero value
							// becomes 0 and 0 becomes 1.
							ServerApi.RelationApi.setFollow((Activity)context, correct.getUid(), correct.getIsFocus());
							correct.setIsFocus(correct.getIsFocus() != 0 ? 0 : 1);
							notifyDataSetChanged();
						}
					} else {
						AccountUtils.showLoginConfirmDialog(context);
					}
				}
			});
			holder.wrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.openMemberHomeByNickname(context, userData.getUid(),
							userData.getNickname());
				}
			});
		} else if (viewHolder instanceof FooterViewHolder) {
			//往footer中添加view
			for (View view : footerViews) {
				// A view can have only one parent, so it is detached from any earlier container
				// first; otherwise addView throws IllegalStateException.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) parent.removeView(view);
				((FooterViewHolder) viewHolder).container.addView(view);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == TYPE_ITEM) {
			View view = View.inflate(parent.getContext(), layoutId, null);
			ItemViewHolder itemViewHolder = new ItemViewHolder(view);
			itemViewHolder.wrap = view.findViewById(R.id.wrap);
			itemViewHolder.avatar = view.findViewById(R.id.pic);
			itemViewHolder.flagWrap = view.findViewById(R.id.v_flag_wrap);
			itemViewHolder.title = view.findViewById(R.id.title);
			itemViewHolder.desc = view.findViewById(R.id.desc);
			itemViewHolder.follow = view.findViewById(R.id.follow);
			itemViewHolder.followIcon = view.findViewById(R.id.follow_ic);
			itemViewHolder.followText = view.findViewById(R.id.follow_txt);
			return itemViewHolder;
		} else if (viewType == TYPE_FOOTER) {
			// Each footer holder wraps a fresh RelativeLayout, which FooterViewHolder casts back
			// as its container.
			RelativeLayout linearLayout = new RelativeLayout(context);
			FooterViewHolder footerViewHolder = new FooterViewHolder(linearLayout);
			return footerViewHolder;
		} else {
			// getItemViewType returns only the two known types, so this branch is not reached
			// through it.
			return null;
		}

	}

	public void removeFooterView(View v) {
		// Only drops the view from the list that later footer binds read.
		footerViews.remove(v);
	}
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout wrap;
		cn.landania.app.widget.CircleImageView avatar;
		ViewGroup flagWrap;
		TextView title, desc;
		LinearLayout follow;
		ImageView followIcon;
		TextView followText;

		public ItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout container;

		public FooterViewHolder(View view) {
			super(view);
			container = (RelativeLayout) view;
		}
	}
	//广播接收
	protected class UserReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			//接收到广播
			Bundle bundle = intent.getExtras();
			// Missing extras read as 0, so a broadcast without a user id or type is ignored on the
			// next lines.
			int userId = bundle.getInt("userIdExtra");
			int userFlag = bundle.getInt("userFlagExtra");
			int userType = bundle.getInt("userTypeExtra");
			if(userId == 0 || userType == 0) return;
			List<WineCorrect> logItemsNeedRemoved = new ArrayList<>();
			if (corrects.size() > 0) {
				for (WineCorrect obj : corrects) {
					if (obj.getUid() == userId) {  //用户
						// Type 2 copies the broadcast flag into every entry for that user; type 1
						// queues those entries for removal; other types change nothing.
						if (userType == 2) {
							//仅关注状态需要更新
							obj.setIsFocus(userFlag);
						} else if (userType == 1) {
							//移除
							logItemsNeedRemoved.add(obj);
						}
					}
				}
				//更新结果
				corrects.removeAll(logItemsNeedRemoved);
				// Refreshes the whole list even when no entry matched.
				notifyDataSetChanged();
			}
		}
	}
}
