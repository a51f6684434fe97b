/*
 * Collects a VIP certification application: name, phone, location, title, WeChat, QQ, a type
 * picked from an action sheet, and up to nine pictures. Pictures come from the photo picker
 * through onActivityResult into the shared pics list, which refreshPics draws as a grid. onSubmit
 * checks the required fields and that at least one picture exists. Then upload sends the pictures
 * one at a time with type "userauth", and after the last one submitAuth posts all fields with the
 * pictures encoded as JSON. One LoadingDialog, created in onCreate, carries the upload progress,
 * submit progress, error and success tips.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.ActionSheetDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddVActivity extends BaseActivity{
	@ViewInject(R.id.title_title)
	private TextView titleView;
	
	@ViewInject(R.id.name)
	private EditText nameInput;
	@ViewInject(R.id.phone)
	private EditText phoneInput;
	@ViewInject(R.id.location)
	private EditText locationInput;
	
	@ViewInject(R.id.type)
	private TextView typeView;
	@ViewInject(R.id.pic_wrap)
	private ViewGroup picWrap;
	@ViewInject(R.id.title)
	private EditText titleInput;
	@ViewInject(R.id.weixin)
	private EditText weixinInput;
	@ViewInject(R.id.qq)
	private EditText qqInput;
	
	private Context context = this;
	LoadingDialog loadingDialog;
	/**
	 * Shared by the grid, the picker merge, the upload chain and submitAuth; the merge in
	 * onActivityResult keeps it at nine entries or fewer.
	 */
	final ArrayList<TagPic> pics = new ArrayList<>();
	private int picIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_addv);
		ViewUtils.inject(this);
		titleView.setText("VIP认证");
		
		// Created once here and reused for every tip shown during upload and submit, unlike the
		// validation tips in onSubmit, which each use a new dialog.
		loadingDialog = new LoadingDialog((Activity)context);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void refreshPics(){
		// The grid limit of 9 matches the cap in onActivityResult; a deletion redraws the grid by
		// calling refreshPics again.
		PublishHelper.setupPicGrid(context, picWrap, pics, 9, new PublishHelper.DeleteListener() {
			@Override
			public void onDelete() {
				refreshPics();
			}
		});
	}
	
	public void init(){
		initView();
	}
	
	public void initView(){
		
		refreshPics();
	}
	
	@OnClick(R.id.type)
	public void onType(View v){
		// The chosen label is written into typeView and later read back and sent as the type;
		// nothing else records the choice.
		ActionSheetDialog dialog = new ActionSheetDialog(context);
		dialog.build();
		dialog.addItem("专家", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onItemClick(int which) {
				typeView.setText("专家");
			}
		});
		dialog.addItem("手艺人", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onItemClick(int which) {
				typeView.setText("手艺人");
			}
		});
		dialog.show();
					
	}
	
	@OnClick(R.id.title_finish_btn)
	public void onFinish(View v){
		this.finish();
	}
	
	@OnClick(R.id.save)
	public void onSubmit(View v){
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String weixin = weixinInput.getText().toString();
		String qq = qqInput.getText().toString();
		String title = titleInput.getText().toString();
		String location = locationInput.getText().toString();
		String type = typeView.getText().toString();
		
		// Only name, phone, title and location are required; WeChat, QQ and the type may be left
		// empty.
		if(StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(title) || StringUtils.isEmpty(location) || StringUtils.isEmpty(name)){
			new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请填写完整资料", true);
			return;
		}
		// At least one picture is required, which also guarantees that upload finds an entry at
		// index 0.
		if(pics.size() <= 0){
			new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请上传认证图片", true);
			return;
		}
		picIndex = 0;
		
		upload();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// Only picker results under request code 9 with the "keyOfEasyPhotosResult" extra are
			// handled; cancelled picks change nothing.
			if(requestCode == 9){
				ArrayList resultPathList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				ArrayList<TagPic> picList = PublishHelper.toTagPics(context, resultPathList);
				if((null == picList) || (picList.size() <= 0)){
					return;
				}
				
				for(TagPic item: picList){
	        		// Picks past the ninth are skipped, and so are repeats; with 8 stored and 3
	        		// new picks, only the first non-duplicate is added.
	        		if(pics.size() >= 9)
	        			continue;
	        		if(containsPic(pics, item)){
	        			continue; // 重复图片
	        		}
	        		pics.add(item);
	        	}
		        
		        init(); // 填充页面数据
			}
		}
	}
	
	/**
	 * Two pictures match when their getLocalDir values are equal.
	 */
	private boolean containsPic(ArrayList<TagPic> ar,TagPic item){ // 判断数组是否包含指定图片
		Iterator<TagPic> iterator = ar.iterator();
		while(iterator.hasNext()){
			TagPic pictureTag = iterator.next();
    		if(pictureTag.getLocalDir().equals(item.getLocalDir())){
    			return true; // 如果是重复选择，那么返回
    		}
    	}
		return false;
	}
	
	private void submitAuth(){
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String weixin = weixinInput.getText().toString();
		String qq = qqInput.getText().toString();
		String title = titleInput.getText().toString();
		String location = locationInput.getText().toString();
		String type = typeView.getText().toString();
		
		// One entry is made per picture, so the JSON array always has as many elements as pics; a
		// picture whose URL is null yields an entry with no file path set.
		List<PublishUploadFile> pic_paths = new ArrayList<PublishUploadFile>();
		for(TagPic item:pics){
			PublishUploadFile fileItem = new PublishUploadFile();
			if(item.getUrl() != null){
				fileItem.setFilepath(item.getUrl());
			}
			pic_paths.add(fileItem);
		}
		
		Gson gson = new Gson();
		String pictures = gson.toJson(pic_paths);
		
		loadingDialog.showTip(R.drawable.rotate_loading_white, "正在提交", false);

		// The fields go in the order name, phone, weixin, qq, location, title, type, pictures,
		// followed by an empty string.
		ApiRequests.PublishService.submit(
				(Activity)context,
				name,
				phone,
				weixin,
				qq,
				location,
				title,
				type,
				pictures,
				"",
				new ApiRequests.PublishCallback(){

					@Override
					public void error(String txt) {
						// On error the screen stays open with its data intact, so the user can
						// submit again, which restarts uploading from the first picture.
						loadingDialog.showTip(R.drawable.ic_alert_white, txt, true);
					}

					@Override
					public void success(String txt) {
						loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "提交成功",true,
								new LoadingDialog.OnHideListener(){

							@Override
							public void onHide() {
								// The screen finishes only once the success tip has been hidden.
								finish();
							}
							
						});
					}
			
		});
	}
	
	/**
	 * Uploads pics[picIndex] with type "userauth" and then recurses; after the last picture it
	 * submits. picIndex is reset by onSubmit, so a resubmit starts from the first picture.
	 */
	private void upload(){
		loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
		
		final TagPic tagPic = pics.get(picIndex);
				
		ServerApi.TagPicUploader.uploadTagPicOfType((Activity)context, tagPic, "userauth",new ServerApi.TagPicCallBack() {
			@Override
			public void onTagPic(TagPic tagPic) {
				// The dialog is not dismissed between uploads; the next showTip call reuses it.
				// With two pictures, index 0 uploads, 0 < 1 advances to 1, then 1 < 1 fails and
				// submitAuth runs.
				if(picIndex < pics.size() -1){
					picIndex++;
					upload();
				}else{
					submitAuth();
				}
			}
		});
	}
}
