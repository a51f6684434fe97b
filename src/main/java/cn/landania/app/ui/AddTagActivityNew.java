/*
 * Lets the user pick or type a tag and returns it to the calling screen as a result extra under
 * EXTRA_STRING. Suggested tags are fetched from the server, stripped of case-insensitive
 * duplicates and shown in a five-column grid backed by the tags list, which the adapter shares.
 * Tapping a suggestion, pressing the submit button, or pressing search or Enter on the keyboard
 * all lead to finishWithTag. It sets RESULT_OK and finishes unless the trimmed tag is longer than
 * nine characters. A text watcher keeps the clear button, the submit bar and the button label in
 * step with the input.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.AddTagAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.AddTag;
import cn.landania.app.model.Sort;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签界面
 */
public class AddTagActivityNew extends BaseActivity {
    public final static String EXTRA_STRING = "extraString"; // 返回的字符串名

    // region member vars
    @ViewInject(R.id.add_tag_txt)
    private EditText tagInput; // 标签输入框
    @ViewInject(R.id.add_tag_txt_clear)
    private ImageButton clearButton; // 清空按钮
    @ViewInject(R.id.addtag_submit_wrap)
    private LinearLayout submitWrap; // 提交按钮包裹元素
    @ViewInject(R.id.addtag_submit_btn)
    private Button submitButton; // 提交按钮
    @ViewInject(R.id.add_tag_listview)
    private RecyclerView tagList; // 标签列表对象
    private AddTagAdapter tagAdapter; // 标签适配器对象
    private List<AddTag> tags = new ArrayList<>(); // 要显示的标签列表

    private Activity activity; // activity对象
    private HttpHandler sortRequestHandler;// sort请求对象
    private GridLayoutManager layoutManager; // 表格布局对象
    // endregion

    // region private method
    private boolean containsTag(AddTag addTag) { // 检查是否是重复标签
        boolean result = false;
        for (AddTag tag : tags) {
            if (tag.getName().equalsIgnoreCase(addTag.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The limit applies to the trimmed text, but the value returned is whatever the caller passed:
     * typed input arrives already trimmed, while suggestion names arrive as received. A
     * 10-character tag shows the addtag_max tip and the screen stays open; exactly 9 characters is
     * returned.
     */
    private void finishWithTag(String tag) {
        if (tag.trim().length() > 9) { // 字符超过了9
            new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.addtag_max, true);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_STRING, tag);//放入返回值
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Must run after activity is assigned, since initTagList passes it to the layout manager and
     * the adapter.
     */
    private void setupViews() {
        initTagList();
        bindInputListeners();
    }

    private void bindInputListeners() { // 绑定输入的几个监听事件
        // 输入框改变响应
        TextWatcher input_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String tag = tagInput.getText().toString();
                // The clear button shows for any text, even spaces only, while the submit bar
                // needs non-blank text, so typing "  " shows clear but hides submit. The button
                // label uses the untrimmed input.
                clearButton.setVisibility(tag.equals("") ? View.INVISIBLE : View.VISIBLE); // 清空按钮是否可见
                submitWrap.setVisibility("".equals(tag.trim()) ? View.INVISIBLE : View.VISIBLE); // 提交按钮是否可见
                submitButton.setText("添加标签: " + tag); //刷新按钮文字

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tagInput.addTextChangedListener(input_watcher);

        // 按Enter事件
        tagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView,
                                          int actionId, KeyEvent event) {
                String tag = tagInput.getText().toString().trim();

                // Both the IME search action and an Enter key event count as submit; the event may
                // be null, hence the check before reading its key code.
                if (
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                ) {
                    if (!tag.isEmpty()) {
                        finishWithTag(tag);
                    }
                    // Returning true consumes the action even for blank input, so pressing search
                    // with only spaces does nothing. Other actions return false and keep their
                    // default handling.
                    return true;
                }

                return false;
            }
        });
    }

    private void initTagList() { // 初始化标签列表
        // 显示网格,标签数量列表适配器
        layoutManager = new GridLayoutManager(activity, 5);

        tagList.setLayoutManager(layoutManager);
        // The adapter receives the same tags list, so adding to tags and then calling
        // notifyDataSetChanged is how the grid learns of new suggestions.
        tagAdapter = new AddTagAdapter(activity, tags, R.layout.item_addtag_tag);
        tagAdapter.setItemClickListener(new AddTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped suggestion still goes through the nine-character check, so a longer
                // server name is shown but cannot be chosen.
                finishWithTag(tags.get(position).getName());
            }
        });
        tagList.setAdapter(tagAdapter);

        // 获取可用标签
        sortRequestHandler = ServerApi.TopicApi.getOptionalTopics(getApplicationContext(), new ServerApi.SortListCallBack() {
            @Override
            public void onSorts(List<Sort> sorts) {
                if (sorts != null) {
                    // 把标签列表重复的去掉

                    for (Sort sort : sorts) {
                        if (!containsTag(new AddTag(sort.getName()))) {
                            tags.add(new AddTag(sort.getName()));
                        }
                    }
                    // 通知适配器数据更新
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    // endregion

    // region public method
    @OnClick(R.id.add_tag_close)
    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.add_tag_txt_clear)
    public void onClear(View view) {
        tagInput.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag_new);
        activity = this;
        // The annotated views are null until injection, so setupViews has to follow this call.
        ViewUtils.inject(this);

        setupViews();
    }

    @OnClick(R.id.addtag_submit_btn)
    public void onSubmitClick(View view) {
        // The typed text is trimmed before the length check and is returned in its trimmed form.
        finishWithTag(tagInput.getText().toString().trim());
    }
    // endregion

}
