/*
 * Binds a list of Relation records to user rows showing avatar, badge area, nickname, signature,
 * two counters, a follow toggle and, in edit mode, a selection checkbox. Each constructor keeps
 * the caller's list as the same reference handed to ArrayAdapter, so getView and the broadcast
 * receiver read and change that one list. A receiver registered at construction listens for
 * follow-change broadcasts and updates or drops matching users, and it is unregistered when the
 * hosting BaseActivity runs its finish listeners. Follow taps call the server, flip the local flag
 * and refresh; row taps open the member's home or, in edit mode, toggle selection.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class ListUserAdapter extends ArrayAdapter<Relation> {

	/**
	 * The Activity given to a constructor, cast here, so a context that is not a BaseActivity
	 * fails with ClassCastException at construction.
	 */
	private BaseActivity activity;
	private LayoutInflater inflater;

	/**
	 * When true, rows show the checkbox and a row tap toggles selection instead of opening the
	 * member's home.
	 */
	private boolean editMode=false;
	private boolean showFollow = true;
	/**
	 * Overwritten in both constructors by the caller's list, the same object the superclass
	 * adapts, so removals made by the receiver also change the adapter's count.
	 */
	private List<Relation> users = new ArrayList<Relation>();

	/**
	 * Registers the receiver at once and defers its unregistration to the activity's finish
	 * listeners, where any exception from unregisterReceiver is swallowed.
	 */
	public ListUserAdapter(Activity context, List<Relation> users) {
		super(context, 0, users);
		this.users=users;
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(activity);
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
        public ListUserAdapter(Activity context, List<Relation> users,boolean isShowFollow) {
		super(context, 0, users);
		this.users=users;
		activity = (BaseActivity) context;
		inflater = LayoutInflater.from(activity);
		this.showFollow = isShowFollow;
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
	  * Each call creates a new UserReceiver into the receiver field, which the finish listener
	  * later unregisters.
	  */
	 private void registerReceiver(Activity mContext){
        receiver = new UserReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        mContext.registerReceiver(receiver,filter);
    }
	
	public interface OnCheckChangeListener{
	    void onCheck(View view);
	}
    /**
     * Told after a row's selection changes, from the checkbox or from a row tap in edit mode; null
     * means no callback.
     */
    public OnCheckChangeListener checkListener;
	
	class ViewHolder{
		 RelativeLayout wrap;
		 CircleImageView avatar;
		 ViewGroup flagWrap;
		 TextView title;
		 TextView desc;
		 TextView likeCount;
		 TextView arcCount;
		 LinearLayout follow;
		 ImageView followIcon;
		 TextView followText;
		 CheckBox checkBox;
	}

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows already on screen keep their old mode until rebound, so callers
     * call notifyDataSetChanged to apply it.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChange){
	    this.checkListener=onCheckChange;
    }

	/**
	 * Reuses convertView when given, otherwise inflates and tags a new row, then rebinds every
	 * child view and click listener from the relation at this position, so nothing from a recycled
	 * row's earlier user survives.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final Relation relation = users.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_user_new, null);
			ViewHolder holder = new ViewHolder();
			holder.wrap=(RelativeLayout)convertView.findViewById(R.id.wrap);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.pic);
			holder.flagWrap=(ViewGroup)convertView.findViewById(R.id.v_flag_wrap);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.likeCount=(TextView) convertView.findViewById(R.id.like_count);
            holder.arcCount=(TextView) convertView.findViewById(R.id.arc_count);
			holder.follow = (LinearLayout) convertView.findViewById(R.id.follow);
			holder.followIcon = (ImageView) convertView.findViewById(R.id.follow_ic);
			holder.followText = (TextView)convertView.findViewById(R.id.follow_txt);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.item_btn_check);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.checkBox.setOnCheckedChangeListener(null);
        // The checkbox shows the flag stored on the relation, so selection survives scrolling.
        if (this.editMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(relation.isChecked());
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so that it points at this row's relation; the
        // previous row's listener is cleared before the setChecked call above, so it cannot fire
        // on a recycled view.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				relation.setChecked(buttonView.isChecked());
				if (checkListener!=null){
				    checkListener.onCheck(buttonView);
                }
			}
		});

        Glide.with(activity)
                .load(relation.getAvatar())
                .placeholder(R.drawable.ic_user_avatar)
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(holder.avatar);

        cn.landania.app.ui.utils.VipUtils.showUserIcon(activity,relation,holder.flagWrap);

		holder.title.setText(relation.getNickname());
		holder.desc.setText(relation.getSignature());
		holder.arcCount.setText(String.valueOf(relation.getStatusSend()));
        holder.likeCount.setText(String.valueOf(relation.getStatusLikeds()));

		holder.follow.setVisibility(showFollow?View.VISIBLE:View.GONE);
		setFollowState(relation.getIsFocus() > 0, holder.followIcon, holder.followText);

		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((BaseApplication)activity.getApplication()).isLogin()){
					if(cn.landania.app.ui.utils.CommonUtils.isNetworkAvailable(activity)) {
						// The server gets the flag from before the flip; the local flag then
						// toggles (0 becomes 1, any non-zero becomes 0) and notifyDataSetChanged
						// redraws the button without waiting for a reply.
						ServerApi.RelationApi.setFollow(activity, relation.getUid(), relation.getIsFocus());
						relation.setIsFocus(relation.getIsFocus() == 0 ? 1 : 0);
						notifyDataSetChanged();
					}else{
						new TipDialog(activity)
								.show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
					}
				}else{
					cn.landania.app.ui.utils.LoginUtils.goToLogin(activity);
				}
			}
		});

        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode){
                    // Users whose auth_seller is above 0 open as typeWine, all others as typePost.
                    String userType = "typePost";
                    if (relation != null) {
                        if (relation.getAuth_seller() > 0) {
                            userType = "typeWine";
                        }
                    }

                    IntentUtils.intentToMemberHome(activity,relation.getUid(),relation.getNickname(), null,userType);
                }else{
                    // The relation's flag changes first; setting the checkbox then fires the
                    // listener bound above, which copies the same value back.
                    relation.setChecked(!relation.isChecked());
                    holder.checkBox.setChecked(relation.isChecked());
                    if (checkListener!=null){
                        checkListener.onCheck(v);
                    }
                }
            }
        });
		return convertView;
	}

	/**
	 * Followed rows get the added icon, followed label and gray text; others get the add icon, add
	 * label and black text.
	 */
	private void setFollowState(boolean isFollow, ImageView followPic, TextView followTxt) {
		followPic.setBackgroundResource(isFollow?R.drawable.ic_fans_added:R.drawable.ic_fans_add);
		followTxt.setText(isFollow ? R.string.followed : R.string.add_follow);
		followTxt.setTextColor(activity.getResources().getColor(isFollow ? R.color.color_999999 : R.color.black));
	}

	/**
	 * Extras must hold userIdExtra and userTypeExtra: Bundle.getInt returns 0 for a missing key,
	 * and a 0 uid or type ends handling.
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
			// Matches are removed after the loop because removing from users inside the for-each
			// would throw ConcurrentModificationException; every entry with the uid is handled,
			// not just the first.
			List<Relation> delUsers=new ArrayList<Relation>();
			for(Relation user:users){
				if(user.getUid()==uid){
					// type 2 updates the follow state, type 1 removes the user
					switch (type){
					    case 2:
						  // A missing userFlagExtra reads as 0, which shows as not followed.
						  user.setIsFocus(isFo);
					 	  break;
					    case 1:
				          delUsers.add(user);
					      break;
				    }
				}
			}
			// Runs even when nothing matched, so every accepted broadcast redraws the list.
			users.removeAll(delUsers);
			notifyDataSetChanged();
		}
	}
        UserReceiver receiver;
}
