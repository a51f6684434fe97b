/*
 * Binds Relation records to rows for featured users, showing avatar, nickname, badge area, SVIP
 * and expert badges, up to two of the user's article titles and a follow toggle. The caller's list
 * is kept as the same reference given to ArrayAdapter, and a broadcast receiver registered at
 * construction updates or removes matching users in it, then refreshes; it is unregistered when
 * the hosting BaseActivity finishes. Tapping a title opens that post, the follow icon calls the
 * server and flips the local flag, and the row opens the member's home.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ListUserFamousAdapter extends ArrayAdapter<Relation> {

	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * Hides the follow icon when false; its followed state is still set on every bind.
	 */
	private boolean showFollow=true;
	private List<Relation> users = new ArrayList<Relation>();


	public ListUserFamousAdapter(Activity context, List<Relation> users) {
		super(context, 0, users);
		this.users=users;
		// Each constructor requires a BaseActivity; any other Activity fails this cast.
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(activity);
                 registerReceiver(activity);
                 // Unregistration waits for the activity's finish listeners, and exceptions from
                 // unregisterReceiver are swallowed.
                 activity.addOnFinishLitener(new BaseActivity.OnFinishListener() {
			@Override
			public void onFinish() {
				try {
					if (receiver != null)
						activity.unregisterReceiver(receiver);
				} catch (Exception e) {
				}
			}
		});
	}
    public ListUserFamousAdapter(Activity context, List<Relation> users, boolean isShowFollow) {
		super(context, 0, users);
		this.users=users;
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(activity);
		this.showFollow=isShowFollow;
                registerReceiver(activity);
                activity.addOnFinishLitener(new BaseActivity.OnFinishListener() {
			@Override
			public void onFinish() {
				try {
					if (receiver != null)
						activity.unregisterReceiver(receiver);
				} catch (Exception e) {
				}
			}
		});
	}

	 /**
	  * Creates a fresh receiver into the receiver field, listening for the same follow broadcast
	  * action as ListUserAdapter.
	  */
	 private void registerReceiver(Activity mContext){
        receiver = new UserReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        mContext.registerReceiver(receiver,filter);
    }
	
	class ViewHolder{
		 View wrap;
		 CircleImageView avatar;
		 TextView author;
		 View arc1Wrap;
		 TextView arc1;
		 View arc2Wrap;
		 TextView arc2;
		 ViewGroup flagWrap;
		 LinearLayout follow;
		 ImageView followIcon;
		 View vip;
		 View svip;
	}

	/**
	 * Every view whose state depends on the relation is set to visible or gone on each call, so a
	 * recycled row never keeps a badge or article title from its earlier user.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Relation relation = users.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_user_famous, null);
			holder = new ViewHolder();
			holder.wrap = convertView.findViewById(R.id.wrap);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.arc1Wrap = convertView.findViewById(R.id.arc1_wrap);
			holder.arc2Wrap = convertView.findViewById(R.id.arc2_wrap);
			holder.arc1 = (TextView)convertView.findViewById(R.id.arc1);
			holder.arc2 = (TextView)convertView.findViewById(R.id.arc2);
			holder.flagWrap=(ViewGroup)convertView.findViewById(R.id.v_flag_wrap);
			holder.follow = (LinearLayout) convertView.findViewById(R.id.follow);
			holder.followIcon = (ImageView) convertView.findViewById(R.id.follow_ic);
			holder.vip = convertView.findViewById(R.id.vip);
			holder.svip = convertView.findViewById(R.id.svip);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

        Glide.with(activity)
                .load(relation.getAvatar())
                .placeholder(R.drawable.ic_user_avatar)
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(holder.avatar);
		holder.author.setText(relation.getNickname());

        VipUtils.showUserIcon(activity,relation,holder.flagWrap);
        // The SVIP badge needs svip_level above 0; the expert badge below needs auth_expert above
        // 0 and is hidden first, then shown.
        if (relation.getSvip_level()>0){
        	holder.svip.setVisibility(View.VISIBLE);
		}else{
			holder.svip.setVisibility(View.GONE);
		}

        holder.vip.setVisibility(View.GONE);
		if (relation.getAuth_expert()>0){
			holder.vip.setVisibility(View.VISIBLE);
		}



		// A null or empty conList hides both article slots; one article fills only the first slot,
		// two or more fill both. For example, three articles show titles 0 and 1 and ignore the
		// third.
		if (relation.getConList()!=null && relation.getConList().size()>0){
                       holder.arc1Wrap.setVisibility(View.VISIBLE);
			final Article article = relation.getConList().get(0);
			holder.arc1.setText(article.getTitle());
			// The final copy lets the listener open this row's article by its id.
			holder.arc1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.intentToPostDetail(activity, article.getId());
				}
			});
			if (relation.getConList().size()>1){
                                holder.arc2Wrap.setVisibility(View.VISIBLE);
				final Article article2=relation.getConList().get(1);
				holder.arc2.setText(article2.getTitle());
				holder.arc2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtils.intentToPostDetail(activity, article2.getId());
					}
				});
			}else{
                                holder.arc2Wrap.setVisibility(View.GONE);
            }
        }else{
            holder.arc1Wrap.setVisibility(View.GONE);
            holder.arc2Wrap.setVisibility(View.GONE);
        }

		holder.follow.setVisibility(showFollow?View.VISIBLE:View.GONE);
		// Only the icon changes; an isFocus above 0 counts as followed.
		setFollowState(relation.getIsFocus() > 0, holder.followIcon);
		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((BaseApplication)activity.getApplication()).isLogin()){
					if(CommonUtils.isNetworkAvailable(activity)) {
						// The server gets the flag from before the flip; the local flag then
						// toggles (0 to 1, any non-zero to 0) and the list redraws at once.
						ServerApi.RelationApi.setFollow(activity, relation.getUid(), relation.getIsFocus());
						relation.setIsFocus(relation.getIsFocus() == 0 ? 1 : 0);
						notifyDataSetChanged();
					}else{
						new TipDialog(activity)
								.show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
					}
				}else{
					LoginUtils.goToLogin(activity);
				}
			}
		});

		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Members with auth_seller above 0 open as typeWine, others as typePost.
				String userType = "typePost";
				if (relation != null) {
					if (relation.getAuth_seller() > 0) {
						userType = "typeWine";
					}
				}

				IntentUtils.intentToMemberHome(activity,relation.getUid(),relation.getNickname(), null,userType);
			}
		});

		return convertView;
	}

	/**
	 * Followed rows get the focus-cur background, others the plain add-focus one.
	 */
	private void setFollowState(boolean isFollow, ImageView followPic) {
		followPic.setBackgroundResource(isFollow?R.drawable.v2_add_focus_cur:R.drawable.v2_add_focus);

	}

	/**
	 * Ignores broadcasts whose userIdExtra or userTypeExtra is missing or 0, since Bundle.getInt
	 * returns 0 for a missing key.
	 */
	protected class UserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int uid=bundle.getInt("userIdExtra");
			int isFo=bundle.getInt("userFlagExtra");
			int type=bundle.getInt("userTypeExtra");
			if(uid==0 || type==0){
				return;
			}
			if(users.size()<=0){
				return;
			}
			// Removals wait until after the loop because removing during the for-each would throw
			// ConcurrentModificationException; all entries with the uid are handled.
			List<Relation> delUsers=new ArrayList<Relation>();
			for(Relation user:users){
				if(user.getUid()==uid){
					// type 2 updates the follow state, type 1 removes the user
					switch (type){
					    // Type 2 copies userFlagExtra into isFocus; a missing flag reads as 0.
					    case 2:
						  user.setIsFocus(isFo);
					 	  break;
					    case 1:
				          delUsers.add(user);
					      break;
				    }
				}
			}
			// Shrinking users also shrinks the adapter, since both share one list, and the redraw
			// below runs whether or not anything matched.
			users.removeAll(delUsers);
			notifyDataSetChanged();
		}
	}

       UserReceiver receiver;
}
