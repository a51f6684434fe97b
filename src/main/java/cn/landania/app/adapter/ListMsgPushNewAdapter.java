/*
 * Renders NotifyMsg entries in a ListView. Each row has a date, then either a subject line (system
 * messages) or an avatar and name (user messages), a parsed body, an optional picture sized from
 * the screen width, an optional related-item card and an action bar. A long press opens a
 * DialogUtils dialog, and its delete callback removes the message from the backing list and
 * refreshes. Taps on the avatar, related card and bar navigate through IntentUtils. The context is
 * cast to Activity in several places, so it must be an Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListMsgPushNewAdapter extends ArrayAdapter<NotifyMsg> {

	/**
	 * This is the same list object handed to super, and ArrayAdapter reads the list it was given,
	 * so removing from it here changes what the adapter shows.
	 */
	private List<NotifyMsg> mLists = new ArrayList<>();
	private Context mContext;

	public ListMsgPushNewAdapter(Context context, List<NotifyMsg> list) {
		super(context, 0, list);
		this.mLists = list;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NotifyMsg item = getItem(position);
		if (convertView == null) {
			// Views are looked up once per inflated row and cached in the tag, and every later
			// call reuses them.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_msg_push, null);
			ViewHolder holder = new ViewHolder();
			holder.wrap = convertView.findViewById(R.id.wrap);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.userWrap = convertView.findViewById(R.id.user_wrap);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.userAvatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			holder.content = (FixTouchConsumeTextView) convertView.findViewById(R.id.content);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.arcWrap = convertView.findViewById(R.id.arc_wrap);
			holder.arcTitle = (TextView) convertView.findViewById(R.id.arc_title);
			holder.arcDesc = (FixTouchConsumeTextView) convertView.findViewById(R.id.arc_desc);
			holder.arcImg = (ImageView) convertView.findViewById(R.id.arc_img);
			holder.bar = convertView.findViewById(R.id.bar);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.date.setText(DateUtils.formatDate(item.getSendtime()));
		// Each bind sets a new listener so the dialog gets the current row's message. Returning
		// false reports the long click as not consumed.
		holder.wrap.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DialogUtils.showMsgMoreDialog((Activity) mContext, item, new ExecuteHelper.MessageExecuteCallBack() {
					@Override
					public void deleteMsg(NotifyMsg item) {
						// The callback's own item parameter shadows the row's item, so it removes
						// whatever message the dialog passes back, guarded against null.
						if(mLists != null && item != null) {
							mLists.remove(item);
							notifyDataSetChanged();
						}
					}
				});
				return false;
			}
		});

		if(item.getUid() == 0) {//系统消息，没有用户信息
			holder.userWrap.setVisibility(View.GONE);
			// An empty subject hides the title instead of leaving a blank line.
			if(StringUtils.isEmpty(item.getSubject())) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.getSubject());
			}

		} else {//用户消息，显示用户资料
			// For user messages the subject is shown as the user name, and the title line stays
			// hidden.
			holder.title.setVisibility(View.GONE);
			holder.userWrap.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(item.getAvatar()).dontAnimate()
					.centerCrop().placeholder(R.drawable.ic_user_avatar).into(holder.userAvatar);
			holder.userName.setText(item.getSubject());
			holder.userAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.intentToMemberHome(mContext, item.getUid(), null);
				}
			});
		}
		// The TextView's current text size is passed to ContentUtils.parseContent along with the
		// body.
		holder.content.setText(ContentUtils.parseContent(mContext, item.getMsgbody(),
				true, holder.content.getTextSize()));
		holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
		if(StringUtils.isEmpty(item.getLitpic())) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);

			// A ratio that is not positive falls back to 0.4. For example, if the screen is 1080
			// px wide and 60 dp comes to 180 px, the width is 900 and the height is 900 × 0.4 =
			// 360.
			float imgRatio = item.getLitpicRatio() > 0 ? item.getLitpicRatio() : 0.4f;

			int imgViewWidth = CommonUtils.getScreenWidth((Activity)mContext) - CommonUtils.dpToPx((Activity)mContext, 60);

			int imgViewHeight = (int)(imgViewWidth*imgRatio);

			// The height is set on every bind because a recycled row may still carry the previous
			// picture's height.
			holder.img.getLayoutParams().height = imgViewHeight;

			Glide.with(mContext).load(item.getLitpic()).dontAnimate()
					.centerCrop().placeholder(R.drawable.ic_loading_default).into(holder.img);

		}

		// The loop runs once. The break skips the hiding line, so the card shows only when the
		// related item has a non-empty image. Otherwise, or if anything inside the try throws,
		// control falls through and the card is hidden.
		do {
			try {
				if (item.getRelate() != null
						&& !StringUtils.isEmpty(item.getRelate().getImg())) {
					holder.arcWrap.setVisibility(View.VISIBLE);
					holder.arcTitle.setText(item.getRelate().getTitle());
					holder.arcDesc.setText(ContentUtils.parseContent(mContext, item.getRelate().getContent(),
							true, holder.arcDesc.getTextSize()));
					holder.arcDesc.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
					Glide.with(mContext).load(item.getRelate().getImg()).dontAnimate()
							.centerCrop().placeholder(R.drawable.ic_loading_default).into(holder.arcImg);
					holder.arcWrap.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The related item's fields are read when the tap happens, not when
							// the row is bound.
							IntentUtils.intentByExe(mContext, item.getRelate().getExectype(), item.getRelate().getExeccmd(),
									item.getRelate().getContype(), item.getRelate().getTitle(), null);
						}
					});
					break;
				}
			} catch (Exception e) {

			}
			holder.arcWrap.setVisibility(View.GONE);
		} while (false);

		// The bar shows only when the message's own exectype is non-empty.
		if(StringUtils.isEmpty(item.getExectype())) {
			holder.bar.setVisibility(View.GONE);
		} else {
			holder.bar.setVisibility(View.VISIBLE);
		}

		// The bar's visibility depends on the message's exectype; a click uses the related
		// item's exec fields, or the message's own if there is no related item.
		holder.bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (item.getRelate() != null) {
					IntentUtils.intentByExe(mContext, item.getRelate().getExectype(), item.getRelate().getExeccmd(),
							item.getRelate().getContype(), item.getRelate().getTitle(), null);
				} else {
					IntentUtils.intentByExe(mContext, item.getExectype(), item.getExeccmd(),
							item.getContype(), item.getSubject(), null);
				}
			}
		});

		return convertView;
	}


	/**
	 * The fields are filled once per inflated row from the matching view ids and reused across
	 * binds.
	 */
	class ViewHolder {
		View wrap;
		TextView title;
		TextView titleAction;
		TextView date;
		View userWrap;
		CircleImageView userAvatar;
		TextView userName;
		FixTouchConsumeTextView content;
		ImageView img;
		View arcWrap;
		TextView arcTitle;
		FixTouchConsumeTextView arcDesc;
		ImageView arcImg;
		View bar;
	}
}
