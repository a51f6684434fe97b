/*
 * Shows a full-screen profile for the User passed under the "user" intent extra. onCreate injects
 * the views and reads the extra, then initContent fills in name, avatar, badge text, signature,
 * sex icon and location. A null user leaves every view as the layout defines it.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserAvatarActivity extends BaseActivity {	
	private User user;
	
	@ViewInject(R.id.avatar)
	private ImageView avatarView;
	@ViewInject(R.id.name)
	private TextView nameView;

	@ViewInject(R.id.user_sex)
	private ImageView sexView;

	@ViewInject(R.id.user_location)
	private TextView locationView;

	@ViewInject(R.id.v_wrap)
	private View authWrap;
	@ViewInject(R.id.v_txt)
	private TextView authText;
	
	@ViewInject(R.id.desc_ex)
	private TextView signatureView;

	/**
	 * The activity itself, cast back to Activity to measure the screen height.
	 */
	private Context context=this;
		

	
	@OnClick(R.id.back)
	public void onFinish(View v) {
		finish();
	}
	
	

	
	public void initContent(){
		if(user!=null){
			nameView.setText(user.getNickname());
			// The avatar height is set to the full screen height before Glide loads into it;
			// ic_user_avatar is shown if the load fails.
			avatarView.getLayoutParams().height= CommonUtils.getScreenHeight((Activity)context);
			Glide.with(context).load(user.getAvatar()).error(R.drawable.ic_user_avatar).dontAnimate().into(avatarView);
			// The badge is hidden only when all three auth values are zero or below.
			if(user.getAuth_craft()<=0&&user.getAuth_expert()<=0&&user.getAuth_seller()<=0){
				authWrap.setVisibility(View.GONE);
			}else{
				authWrap.setVisibility(View.VISIBLE);
				// Seller level 1 and levels above 1 get different labels. The deposit amount
				// appears only when it is positive, so a deposit of 500 reads "…: 500元)". A seller
				// value of 0 with a craft or expert auth shows auth_title instead.
				if(user.getAuth_seller()==1){
					if(user.getCash_deposit()>0){
						authText.setText("认证商家(已缴纳保证金: "+user.getCash_deposit()+"元)");
					}else{
						authText.setText("认证商家(已缴纳保证金)");
					}
				}else if(user.getAuth_seller()>1){
					if(user.getCash_deposit()>0){
						authText.setText("特级商家(已缴纳保证金: "+user.getCash_deposit()+"元)");
					}else{
						authText.setText("特级商家(已缴纳保证金)");
					}
				}else{
					authText.setText(user.getAuth_title());
				}
			}
			// A null or empty signature gets the placeholder text.
			if(user.getSignature()==null||TextUtils.isEmpty(user.getSignature())){
				signatureView.setText("这家伙很懒，什么都没有留下");
			}else{
				signatureView.setText(user.getSignature());
			}
			// Matching is exact and case-sensitive, so "Male", a blank value or any other string
			// hides the icon.
			if(user.getSex()==null||user.getSex().trim().equals("")){
				CommonUtils.hideView(sexView);
			}else if("male".equals(user.getSex())){
				sexView.setVisibility(View.VISIBLE);
				sexView.setImageResource(R.drawable.ic_male);
			}else if("female".equals(user.getSex())){
				sexView.setVisibility(View.VISIBLE);
				sexView.setImageResource(R.drawable.ic_female);
			}else{
				CommonUtils.hideView(sexView);
			}

			locationView.setText(user.getLocation());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_avatar);
		ViewUtils.inject(this);
		user=(User)getIntent().getSerializableExtra("user");
		initContent();
	}

	
	/**
	 * Only forwards to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
