/*
 * Shows the question-and-answer list for one auction passed in the intent under the "auction" key,
 * with the auction's picture and title in a header. The base list activity loads the list from the
 * URL built in getUrl and parses it into Question items, which QuestionAdapter renders in mode 1.
 * Both the header button and a row's answer button open a QuestionPop that shares this screen's
 * refresh layout, so a successful submit reloads the list.
 */
package cn.landania.app.ui.branch.auction.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Question;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.widget.DividerItemDecoration;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class QuestionActivity extends BaseLoadListActivity implements BaseQuickAdapter.OnItemChildClickListener{


    private static final String TAG = "QuestionActivity";

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_img)
    ImageView titleImg;
    @BindView(R.id.go_questions_but)
    Button goQuestionsBut;

    private Auction auction;

    @Override
    protected void initData() {
        // getUrl builds the request from this field, so the list request depends on this extra
        // having been read here.
        auction = (Auction) getIntent().getSerializableExtra("auction");
        mTitle = "问卖家";
        if (auction != null) {
            Glide.with(mContext).load(auction.getLitpic()).dontAnimate().centerCrop().into(titleImg);
            titleName.setText(auction.getTitle());
            // With fewer than 20 interaction records, for example 12, load-more is turned off. A
            // null interact object leaves load-more as the base class set it.
            if (auction.getInteract() != null && auction.getInteract().getRecords() < 20) {
                getRefreshLayout().setEnableLoadMore(false);
            }
            // Hides the ask button when the auction's uid equals the logged-in user's id, so the
            // auction owner sees only the list.
            goQuestionsBut.setVisibility((auction.getUid() == BaseApplication.getInstance().getUser_2().getId()) ? View.GONE : View.VISIBLE) ;
        }
        // Routes child-view clicks from the rows, such as the answer button, to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Mode 1 lets a row show the answer button to the user the question was addressed to.
        return new QuestionAdapter((List) mList, 1);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        DividerItemDecoration myItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_1dp);
        mRecyclerView.addItemDecoration(myItemDecoration);
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess data) {

    }

    @Override
    protected String getUrl() {
        return "https://api.example/app/interact.php?action=getList&cid=" + auction.getId() + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getDataClass() {
        return Question.class;
    }

    @OnClick({R.id.go_questions_but})
    public void onClick(View v) {
        if (v.getId() == R.id.go_questions_but){
            new QuestionPop(mContext).showQuestion(auction, null, getRefreshLayout());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the answer button reacts. The tapped row's question becomes the reply target, which
        // puts the popup in answer mode.
        if (view.getId() == R.id.answer_but) {
            new QuestionPop(mContext).showQuestion(auction, (Question) adapter.getItem(position), getRefreshLayout());
        }
    }
}
