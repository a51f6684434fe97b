/*
 * Lets the user pick a topic and returns it to the caller. A search fragment is shown at start
 * with an empty keyword and replaced each time the user submits a non-empty keyword. Tapping a
 * topic puts it in the result intent under "topic" with RESULT_OK and finishes; callers can use
 * REQUEST_SELECT as the request code.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.landania.app.R;
import cn.landania.app.adapter.TopicAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SelectTopicActivity extends BaseActivity {

    public static final int REQUEST_SELECT = 27984;
    private Context context = this;
    TypeListFragment searchFragment;
    /**
     * Starts empty, so the first listing uses an empty keyword; changed only by a submitted
     * non-empty search.
     */
    String keyword = "";

    @ViewInject(R.id.search_input)
    private EditText searchInput;

    @OnClick(R.id.title_left)
    public void onFinish(View v){
        finish();
    }

    /**
     * Each call builds a new TypeListFragment for the current keyword and replaces the previous
     * one in the container; commitAllowingStateLoss lets the replace go through even after state
     * is saved. The keyboard is then hidden, and any exception is passed to CommonUtils.ignore
     * with its message.
     */
    private void showSearchResults(){
        try{
            FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
            searchFragment = (TypeListFragment) TypeListFragment.newInstance(TypeListFragment.class, "typeSearch", keyword);
            searchFragment.setCallback(new TopicAdapter.TopicClickListener() {
                @Override
                public void onTopicClick(Topic item) {
                    Intent intent = new Intent();
                    intent.putExtra("topic", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            fm.beginTransaction()
                    .replace(R.id.fragment_selector_topic_container, searchFragment)
                    .commitAllowingStateLoss();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e){
            CommonUtils.ignore(e.getMessage());
        }
    }

    private void init(){
        ((TextView) findViewById(R.id.title_title)).setText("选择话题");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either the search action or an Enter key event triggers a search; the event is
                // consumed even for empty input, which leaves the current results unchanged.
                if(id == EditorInfo.IME_ACTION_SEARCH || (keyEvent!= null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    String keyword = searchInput.getText().toString();
                    if(!StringUtils.isEmpty(keyword)){
                        // The local variable shadows the field, so the field is set through the
                        // outer instance.
                        SelectTopicActivity.this.keyword = keyword;
                        showSearchResults();
                    }
                    return true;
                }
                return false;
            }
        });
        showSearchResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic);
        // Injection must follow setContentView so the annotated views exist, and init needs
        // searchInput already injected.
        ViewUtils.inject(this);
        init();
    }

}
