/*
 * Collects a seller's refund response for an order: a reason, an amount no higher than the order
 * amount, and up to three pictures, all written into the Refund object passed in the "refund"
 * intent extra. onCreate reads that object and either shows an error tip that finishes the screen
 * when it is absent, or draws the form through init and fillForm. Pictures chosen in the photo
 * picker arrive in onActivityResult and are merged into the refund's action_imgs before the form
 * is redrawn. onSave validates the input and stores the note and amount on the refund. It then
 * either submits at once or runs upload for each picture in turn via picIndex, and the last upload
 * callback calls submitRefund.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 卖方添加售后信息
 * */
public class AddRefundSellerActivity extends BaseActivity {
	
	@ViewInject(R.id.title_title)
	private TextView titleView;
	@ViewInject(R.id.reason)
	private EditText reasonInput;
	@ViewInject(R.id.money_max)
	private TextView moneyMaxView;
	@ViewInject(R.id.money)
	private EditText moneyInput;
	@ViewInject(R.id.add_pic)
	private ViewGroup addPicButtonWrap;
	@ViewInject(R.id.pic_wrap)
	private ViewGroup picWrap;
	
	private Context context = this;
	private int picIndex = 0;
	/**
	 * Filled from the intent in onCreate; every later method reads and changes this same object,
	 * and it is the object handed to refundOrder.
	 */
	private Refund refund;
	
	/**
	 * The reason is copied from the refund only while the input is empty, so text the user has
	 * typed survives the redraws that follow picture picks and deletions. The grid is built over
	 * the refund's own picture list with a limit of 3, and deleting a picture calls fillForm again
	 * to redraw it.
	 */
	private void fillForm(){ // 从refund数据写表单内容
		if(null == reasonInput.getText().toString() || TextUtils.isEmpty(reasonInput.getText().toString())){
			reasonInput.setText(refund.getAction_note());
		}
		moneyMaxView.setText("最多￥" + refund.getOrder_amount());
		ArrayList<TagPic> action_imgs = refund.getAction_imgs();
		
		PublishHelper.setupPicGrid(context, picWrap, action_imgs, 3, new PublishHelper.DeleteListener() {
			@Override
			public void onDelete() {
				fillForm();
			}
		});
	}
	
	/**
	 * Pictures count as the same when their getLocalDir values are equal, so picking the same file
	 * twice does not add it again.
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
	
	@OnClick(R.id.title_finish_btn)
	public void onFinish(View v){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// Only picker results under request code 9 with the "keyOfEasyPhotosResult" extra are
			// handled; cancelled picks and other codes change nothing.
			if(requestCode == 9){
				ArrayList resultPathList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				ArrayList<TagPic> picList = PublishHelper.toTagPics(context, resultPathList);
				if((null == picList) || (picList.size() <= 0)){
					return;
				}	        
	        	
	        	ArrayList<TagPic> actionImages = refund.getAction_imgs();
		        // A refund without pictures gets a new list set on it, so later calls to
		        // getAction_imgs see the added items.
		        if(null == actionImages){
		        	actionImages = new ArrayList<>();
		        	refund.setAction_imgs(actionImages);
		        }
	        	Iterator<TagPic> iterator = picList.iterator();
	        	while(iterator.hasNext()){
	        		TagPic item = iterator.next();
	        		// The cap of 3 matches the grid limit in fillForm; once it is full, the
	        		// remaining picks are skipped. For example, with 2 stored and 3 picked, only
	        		// the first new non-duplicate is kept.
	        		if(actionImages.size() >= 3)
	        			continue;
	        		if(containsPic(actionImages, item)){
	        			continue; // 重复图片
	        		}
	        		actionImages.add(item);
	        	}
		        
		        init();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_negotiations_saler);
			
		ViewUtils.inject(this);
		refund = (Refund)this.getIntent().getSerializableExtra("refund");
		if(null == refund){
			new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white, 
					"获取信息错误", 
					true,
					new LoadingDialog.OnHideListener() {
						
						@Override
						public void onHide() {
							finish();
						}
					});
		
		}else{
			init();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	public void init(){
		titleView.setText(getString(R.string.refund_add_seller));
		fillForm();
	}
	
	@OnClick(R.id.save)
	public void onSave(View v){
		// Starting at -1 makes empty or unparseable input fail the range check below: "abc"
		// throws, the value stays -1, and it is rejected.
		float moneyInputed = -1;
		try{
			moneyInputed = Float.valueOf(moneyInput.getText().toString());
		}catch(Exception e){}
		
		// The reason is checked before the amount, so when both are invalid only the reason tip
		// appears.
		if(StringUtils.isEmpty(reasonInput.getText().toString())){
			new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请输入退款原因", true);
			return;
		}
		
		// Accepted amounts run from 0 to the order amount inclusive; with an order amount of 40,
		// "40" passes and "40.5" is rejected.
		if( (moneyInputed < 0) ||(moneyInputed > refund.getOrder_amount()) ){
			new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white, "请输入正确退款金额", true);
			return;
		}
		
		refund.setAction_note(reasonInput.getText().toString());
		refund.setRefund_money(moneyInputed);
		
		ArrayList<TagPic> pics = refund.getAction_imgs();
		// With no pictures the refund is submitted directly; otherwise the upload chain starts at
		// the first picture and submits after the last.
		if(null == pics || pics.size() <= 0){
			submitRefund();
		} else {
			picIndex = 0;
			upload();
		}
	}
	
	private void submitRefund(){
		// The user cannot dismiss the progress dialog; the error and success branches each dismiss
		// it before showing their own tip.
		final LoadingDialog loadingDialog = new LoadingDialog((Activity)context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
		ServerApi.OrderApi.refundOrder((Activity)context, refund, new ServerApi.OrderCallBack(){
			@Override
			public void error(String txt) {
				loadingDialog.dismiss();
				new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white,txt,true);
			}
			@Override
			public void onOrders(ArrayList<Order> item) {
			}
			@Override
			public void success(String txt) {
				loadingDialog.dismiss();
				
				// The screen closes only after the success tip hides; on error it stays open so
				// the seller can try again.
				new LoadingDialog((Activity)context).showTipWithCallback(R.drawable.ic_success_white, "提交成功", true, new LoadingDialog.OnHideListener() {
					@Override
					public void onHide() {
						AddRefundSellerActivity.this.finish();
					}
				});
				
			}
			@Override
			public void onOrder(Order item) {
			}
		});		
	}
	
	private void upload(){
		
		final LoadingDialog loadingDialog = new LoadingDialog((Activity)context).showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
		
		// The list must hold at least picIndex + 1 entries, which onSave ensures by starting the
		// chain only when the list is non-empty.
		final TagPic tagPic = refund.getAction_imgs().get(picIndex);
				
		ServerApi.TagPicUploader.uploadTagPic((Activity)context, tagPic,new ServerApi.TagPicCallBack() {
			@Override
			public void onTagPic(TagPic tagPic) {
				// Each upload's dialog is dismissed before the next one shows its own. With three
				// pictures this runs for indexes 0, 1 and 2; at 2 the test 2 < 2 fails, so
				// submitRefund follows.
				loadingDialog.dismiss();
				
				// picIndex is reset by onSave, so every save starts uploading from index 0.
				if(picIndex < refund.getAction_imgs().size() -1){
					picIndex++;
					upload();
				}else{
					submitRefund();
				}
			}
		});
	}	
	

}
