/*
 * Splits the incoming description into a single text, the first TYPE_TEXT entry with non-empty
 * content, and the TYPE_IMG entries kept in pics. Each pick appends new TYPE_IMG items to pics,
 * clearing empties it, and the count label is refreshed after every change. "Done" builds a new
 * list with the trimmed text first when it is not empty, followed by the pictures in order, posts
 * it and finishes. Leaving any other way posts nothing.
 */
package cn.landania.app.ui.branch.merchants.release.description;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.PublishHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the description of a goods listing: one text and any number of pictures. The "data" extra
 * holds the current List<PicTxt>; "done" posts the edited list as a DESCRIPTION_DATA event, which
 * ReleaseAddActivity receives, and closes the screen.
 */
public class DescriptionActivity extends BaseActivity {

    /**
     * Picture entries in display order: the ones passed in first, then each picked image appended;
     * repeated picks keep adding, and this code sets no upper limit.
     */
    private final List<PicTxt> pics = new ArrayList<PicTxt>();
    private EditText textInput;
    private TextView picCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = "";
        List<PicTxt> data = (List<PicTxt>) getIntent().getSerializableExtra("data");
        if (data != null) {
            for (PicTxt item : data) {
                // Null items and items without a type are skipped, so they are never part of the
                // posted list.
                if (item == null || item.getType() == null) {
                    continue;
                }
                // A text item is taken only while text is still empty, so the first non-empty one
                // wins. Any later text items, and items of other types, are dropped.
                if (PicTxt.TYPE_TEXT.equals(item.getType()) && item.getCon() != null && text.isEmpty()) {
                    text = item.getCon();
                } else if (PicTxt.TYPE_IMG.equals(item.getType())) {
                    pics.add(item);
                }
            }
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        textInput = new EditText(this);
        textInput.setHint("请输入商品描述");
        textInput.setMinLines(5);
        textInput.setText(text);
        content.addView(textInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picCountText = new TextView(this);
        content.addView(picCountText);
        Button addPicButton = new Button(this);
        addPicButton.setText("添加图片");
        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishHelper.pickMedia(DescriptionActivity.this, 9, false, new PublishHelper.PhotoPickCallback() {
                    @Override
                    public void onPicsSelected(ArrayList<TagPic> imgs) {
                        for (TagPic img : imgs) {
                            // Each selected image becomes a TYPE_IMG entry that holds the path
                            // from getMinDir.
                            pics.add(new PicTxt(PicTxt.TYPE_IMG, img.getMinDir()));
                        }
                        showPicCount();
                    }
                });
            }
        });
        content.addView(addPicButton);
        Button clearPicButton = new Button(this);
        clearPicButton.setText("清除图片");
        clearPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pics.clear();
                showPicCount();
            }
        });
        content.addView(clearPicButton);
        Button doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PicTxt> result = new ArrayList<PicTxt>();
                // For example, text "  good  " with two pictures posts [TEXT "good", IMG, IMG],
                // while empty text posts only the two pictures.
                String txt = textInput.getText().toString().trim();
                if (!txt.isEmpty()) {
                    result.add(new PicTxt(PicTxt.TYPE_TEXT, txt));
                }
                result.addAll(pics);
                EventBus.getDefault().post(new EventBean(EventsEnum.DESCRIPTION_DATA, result));
                finish();
            }
        });
        content.addView(doneButton);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        // Called once after the views are built, so the label shows the number of pictures that
        // were passed in.
        showPicCount();
    }

    private void showPicCount() {
        picCountText.setText("已添加图片：" + pics.size());
    }
}
