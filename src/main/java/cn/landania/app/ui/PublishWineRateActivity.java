/*
 * Runs a screen for writing and publishing a wine rating. A WineRate passed in the launching
 * intent supplies any existing text, server images and five scores, and the seek bars and text box
 * write their changes straight back into that same object. Pictures come from the WineRate's image
 * list at start and from a photo picker result, which is capped at maxPics and skips repeated
 * local paths. Pressing publish uploads pictures one by one through upload(), then submit() turns
 * them into a JSON array and hands it, with the WineRate, to PublishHelper. On success a broadcast
 * is sent and the screen closes.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.WineRate;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LinkTouchMovementMethod;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishWineRateActivity extends BaseActivity {

	@ViewInject(R.id.title_title)
	private TextView titleView;
	@ViewInject(R.id.title_edit)
	private TextView publishView;

	@ViewInject(R.id.pic_wrap)
	private ViewGroup picWrap;
	@ViewInject(R.id.content)
	private EmoticonsEditText contentEdit;
	@ViewInject(R.id.score_smell)
	private ViewGroup smellLayout;
	@ViewInject(R.id.score_taste)
	private ViewGroup tasteLayout;
	@ViewInject(R.id.score_more)
	private ViewGroup moreLayout;
	@ViewInject(R.id.score_balance)
	private ViewGroup balanceLayout;
	@ViewInject(R.id.score_mix)
	private ViewGroup mixLayout;

	/**
	 * Shared by every seek bar listener and by submit(), which sends this object as it stands once
	 * the content is copied in, so edits never need a separate save step.
	 */
	private WineRate wineRate;
	private Context context = this;
	LoadingDialog loadingDialog;

	int maxPics = 9;
	/**
	 * Holds server images first (added in onCreate with only a URL), then picked images in picker
	 * order; submit() keeps this order.
	 */
	final ArrayList<TagPic> pics = new ArrayList<TagPic>();
	/**
	 * Index of the picture currently uploading; only upload() and onSave touch it.
	 */
	private int picIndex = 0;


	/**
	 * Publish is enabled when there is at least one picture or non-empty text; for example,
	 * clearing all text while one picture remains keeps it enabled.
	 */
	private void updateSubmitState() {
		if (pics.size() <= 0 && StringUtils.isEmpty(contentEdit.getText().toString())) {
			publishView.setTextColor(getResources().getColor(R.color.color_999999));
			publishView.setEnabled(false);
		}else {
			publishView.setTextColor(getResources().getColor(R.color.color_00B333));
			publishView.setEnabled(true);
		}
	}

	private void refreshPicGrid() {
		// The delete callback re-runs this method, so the grid is rebuilt from pics after each
		// deletion.
		PublishHelper.setupPicGrid(context, picWrap, pics, maxPics, new PublishHelper.DeleteListener() {
			@Override
			public void onDelete() {
				refreshPicGrid();
			}
		});
	}

	/**
	 * Restores the saved text, then sets up five identical score bars, each with a 0 to 20 range.
	 */
	private void initScoreBars() {
		if(!StringUtils.isEmpty(wineRate.getContent_body())) {
			SpannableString spanString = TextSpanHelper.buildContentSpannable(context,wineRate.getContent_body(), true, contentEdit.getTextSize());
			contentEdit.setText(spanString);
			contentEdit.setMovementMethod(LinkTouchMovementMethod.getInstance());
			// Puts the cursor after the restored text so typing continues at the end.
			contentEdit.setSelection(contentEdit.getText().toString().length());
		}

		// A stored 0 is treated as unset and replaced by 12 in wineRate itself, so 12 is sent even
		// if the bar is never moved; a real score of 0 therefore shows as 12.
		if(wineRate.getScoreBalance() == 0){
			wineRate.setScoreBalance(12);
		}
		final SeekBar balanceBar = (SeekBar)balanceLayout.findViewWithTag("play_seekbar");
		final TextView balanceText = (TextView)balanceLayout.findViewWithTag("score");
		balanceText.setText(wineRate.getScoreBalance() + "分");
		// setProgress clamps to this max, so a stored 25 would show as 20 while wineRate keeps 25
		// until the user drags the bar.
		balanceBar.setMax(20);
		balanceBar.setProgress(wineRate.getScoreBalance());
		balanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Only user drags are written back, so a change made by code does not overwrite
				// the score.
				if (fromUser) {
					try {
						wineRate.setScoreBalance(progress);
						balanceText.setText(progress + "分");
					} catch (Exception e) {

					}
				}

			}
		});

		if(wineRate.getScoreMix() == 0){
			wineRate.setScoreMix(12);
		}
		final SeekBar mixBar = (SeekBar)mixLayout.findViewWithTag("play_seekbar");
		final TextView mixText = (TextView)mixLayout.findViewWithTag("score");
		mixText.setText(wineRate.getScoreMix() + "分");
		mixBar.setMax(20);
		mixBar.setProgress(wineRate.getScoreMix());
		mixBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (fromUser) {
					try {
						wineRate.setScoreMix(progress);
						mixText.setText(progress + "分");
					} catch (Exception e) {

					}
				}

			}
		});

		if(wineRate.getScoreMore() == 0){
			wineRate.setScoreMore(12);
		}
		final SeekBar moreBar = (SeekBar)moreLayout.findViewWithTag("play_seekbar");
		final TextView moreText = (TextView)moreLayout.findViewWithTag("score");
		moreText.setText(wineRate.getScoreMore() + "分");
		moreBar.setMax(20);
		moreBar.setProgress(wineRate.getScoreMore());
		moreBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (fromUser) {
					try {
						wineRate.setScoreMore(progress);
						moreText.setText(progress + "分");
					} catch (Exception e) {

					}
				}

			}
		});

		if(wineRate.getScoreSmell() == 0){
			wineRate.setScoreSmell(12);
		}
		final SeekBar smellBar = (SeekBar)smellLayout.findViewWithTag("play_seekbar");
		final TextView smellText = (TextView)smellLayout.findViewWithTag("score");
		smellText.setText(wineRate.getScoreSmell() + "分");
		smellBar.setMax(20);
		smellBar.setProgress(wineRate.getScoreSmell());
		smellBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (fromUser) {
					try {
						wineRate.setScoreSmell(progress);
						smellText.setText(progress + "分");
					} catch (Exception e) {

					}
				}

			}
		});

		if(wineRate.getScoreTaste() == 0){
			wineRate.setScoreTaste(12);
		}
		final SeekBar tasteBar = (SeekBar)tasteLayout.findViewWithTag("play_seekbar");
		final TextView tasteText = (TextView)tasteLayout.findViewWithTag("score");
		tasteText.setText(wineRate.getScoreTaste() + "分");
		tasteBar.setMax(20);
		tasteBar.setProgress(wineRate.getScoreTaste());
		tasteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (fromUser) {
					try {
						wineRate.setScoreTaste(progress);
						tasteText.setText(progress + "分");
					} catch (Exception e) {

					}
				}

			}
		});
	}

	/**
	 * Compares by local path only; entries whose local path is null, such as server images, never
	 * count as a match.
	 */
	private boolean containsPic(ArrayList<TagPic> tagPics, TagPic tagPic) {
		for (TagPic pic : tagPics) {
			if (pic.getLocalDir() != null && pic.getLocalDir().equals(tagPic.getLocalDir())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one upload entry per picture in pics order, filling filepath only when the picture
	 * has a URL, so a picture without one still adds an entry with no path.
	 */
	private void submit() {
		// Closes the upload progress dialog before the publish request starts.
		loadingDialog.dismiss();
		List<PublishUploadFile> postPics = new ArrayList<PublishUploadFile>();
		for (TagPic pic : pics) {
			PublishUploadFile uploadFile = new PublishUploadFile();
			if (pic.getUrl() != null) {
				uploadFile.setFilepath(pic.getUrl());
			}
			postPics.add(uploadFile);
		}

		Gson gson = new Gson();
		String req = gson.toJson(postPics);

		// Content is read from the edit box at this moment, so text typed during uploads is
		// included.
		wineRate.setContent_body(contentEdit.getText().toString());
		PublishHelper.publishWineRate(context, req, wineRate, new PublishHelper.PublishCallback() {
			@Override
			public void success(String txt) {
				try{
					// The broadcast goes out before finish(); any exception from either is
					// ignored.
					AppBroadcasts.sendPublishWineRate(context);
					finish();
				}catch(Exception e){

				}
			}

			@Override
			public void onPublished(String cardPic, String cardAction, String prizeType) {

			}
		});
	}

	private void upload() {
		loadingDialog.showTip(R.drawable.rotate_loading_white,"正在上传图片", false);
		// Uploads run one at a time, driven by picIndex: each success callback moves to the next
		// picture, and after the last one submit() runs. picIndex is reset when publish is pressed,
		// so each press starts from the first picture.
		final TagPic pic = pics.get(picIndex);
		// The cast works because context is this activity.
		ServerApi.TagPicUploader.uploadTagPicOfType((Activity)context, pic, "contentimg", new ServerApi.TagPicCallBack() {
			@Override
			public void onTagPic(TagPic tagPic) {
				// With three pictures, callbacks at index 0 and 1 start the next upload, and the
				// callback at index 2 fails 2 < 2 and calls submit().
				if (picIndex < pics.size() - 1) {
					picIndex ++;
					upload();
				}else {
					submit();
				}
			}
		});
	}

	public void init() {
		initView();
	}

	/**
	 * Attaching the watcher after initScoreBars has restored the text means that restore does not
	 * call updateSubmitState.
	 */
	public void initView() {
		refreshPicGrid();
		contentEdit.addTextChangedListener(textWatcher);
	}

	TextWatcher textWatcher=new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s) {
			updateSubmitState();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9 marks the photo picker result, whose list is read under the key below.
		if (resultCode == RESULT_OK && requestCode == 9) {
			ArrayList photos = null;
			// 图片选择结果回调
			photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
			ArrayList<TagPic> tagPics = PublishHelper.toTagPics(context, photos);
			if (tagPics != null && tagPics.size() > 0) {
				for (TagPic tagPic : tagPics) {
					// Stops adding once the cap is reached; with 7 pictures and 4 picked, only the
					// first 2 new ones are added.
					if (pics.size() < maxPics && !containsPic(pics, tagPic)){
						pics.add(tagPic);
					}
				}
				updateSubmitState();
				refreshPicGrid();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_winerate_new);
		ViewUtils.inject(this);
		// The intent must carry a WineRate, because the lines below read it without a null check.
		wineRate = (WineRate)getIntent().getSerializableExtra("WineRate");
		titleView.setText("点评");
		publishView.setText("发布");
		publishView.setTextColor(getResources().getColor(R.color.color_999999));
		loadingDialog =  new LoadingDialog((Activity) context);
		// Existing server images become TagPics holding only their URL, so submit() can send their
		// paths again without uploading them.
		ArrayList<ImageDataList> list = (ArrayList<ImageDataList>) wineRate.getImgdatalist();
		if(list != null && list.size() > 0 ){
			for(ImageDataList img : list) {
				TagPic pic = new TagPic();
				pic.setUrl(img.getFilepath());
				pics.add(pic);
			}
		}
		// initScoreBars must run first, so its text restore happens before init() attaches the
		// watcher.
		initScoreBars();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.title_finish)
	public void onFinish(View view) {
		finish();
	}

	@OnClick(R.id.title_edit)
	public void onSave(View view) {
		// Nothing to send shows a tip; pictures start the upload chain from index 0; text alone
		// publishes at once.
		if (pics.size() <= 0 && StringUtils.isEmpty(contentEdit.getText().toString())) {
			loadingDialog.showTip(R.drawable.ic_alert_white, "请输入点评内容", true);
		} else if (pics.size() > 0) {
			// Resetting here makes a second press re-upload from the first picture, not from where
			// the last chain stopped.
			picIndex = 0;
			upload();
		} else {
			submit();
		}
	}
}
