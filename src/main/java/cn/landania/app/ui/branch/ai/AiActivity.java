/*
 * Runs an AI chat screen: it loads earlier messages for the chat passed in the intent, then lets
 * the user type a question, attach images and toggle two options before sending. chatBean is read
 * from the intent in initData, and both initView and getUrl build the list request from its chat
 * id. Sending appends a placeholder AIBean (answerBean) to mList. The callbacks given to e.o fill
 * that placeholder in and flip the answering and deepAnswering flags, which drive the send button
 * label and a 200 ms list-refresh timer. The answer callbacks, the scroll listener and the
 * scrollModel observer share the forceScroll, pendingScroll and canLoadMore flags to decide when
 * to follow the answer and when to show loading_layout.
 */
package cn.landania.app.ui.branch.ai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AIBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.branch.merchants.release.ReleaseImgAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.PublishHelper;
import com.tellevik.upbc.cashier.m4.n;
import com.jakewharton.rxbinding2.view.RxView;
import app.common.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.view.BLTextView;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AI聊天
 */
public class AiActivity extends BaseLoadListActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Tag passed to LogUtils for this screen's log lines.
     */
    private static final String TAG = "AiActivity";
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.problem_et)
    EditText problemEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    ReleaseImgAdapter imgAdapter;
    @BindView(R.id.img_rv)
    RecyclerView imgRv;
    /**
     * Images for the next question. An entry with an empty min dir acts as the add slot; the code
     * re-adds such an entry whenever the list becomes empty.
     */
    private List<TagPic> imgList = new ArrayList<>();
    /**
     * True from callback a of a send until callback g, an error or a stop press; while true the
     * button reads 停止 and shows the progress bar.
     */
    private boolean answering = false;
    /**
     * Sent with every question. It is replaced by the last loaded message's id, by the id passed
     * to callback b of queryAnswer, or by the response id in callback g.
     */
    private String sessionId = "";
    //ai详情
    private AIBean chatBean = new AIBean();
    @BindView(R.id.jcw_ai)
    BLTextView jcw_ai;
    @BindView(R.id.work_ai)
    BLTextView work_ai;
    /**
     * Only gates loading_layout. It is set false once the layout has been shown by onLoadSuccess
     * or updateScrollState and is never set back to true, so that automatic showing happens at
     * most once.
     */
    private boolean canLoadMore = true;
    /**
     * When true, answer chunks scroll the list to its end on every fifth sequence number. Tapping
     * loading_layout mid-answer or the observer during a deep answer sets it; a user drag clears
     * it.
     */
    private boolean forceScroll = false;

    /**
     * Set by scrollToIndex when it jumps to a position. The next idle scroll state then scrolls
     * one screen further down and clears it.
     */
    private boolean pendingScroll = false;
    /**
     * Number of consecutive updateScrollState calls where the list could scroll down both then and
     * on the previous call.
     */
    private int stableScrollCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the keyboard opens, so the input bar stays
        // visible without relaying out the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ImmersionBar.with(this).reset().fullScreen(true).init();
    }

    //自动滚动参数
    private n scrollModel;
    @BindView(R.id.loading_progress)
    ProgressBar loading_progress;
    @BindView(R.id.loading_layout)
    RelativeLayout loading_layout;
    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter shares mList, so beans added to mList appear after a notify.
        return new AiAdapter((List) mList);
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int taskId, RequestSuccess response) {
        try {
            // If earlier messages exist, loading_layout is shown as a jump-to-bottom control, and
            // canLoadMore is cleared so that automatic showing is not repeated.
            if (mList.size() > 0) {
                canLoadMore = false;
                loading_layout.setVisibility(View.VISIBLE);
            }
            // Only the fetched title is used; it becomes chatBean's name, which sendQuestion
            // passes along with every question.
            fetchedBean = JSON.parseObject(response.getData().toString(), new TypeReference<DataBean<AIBean>>() {
            }).getData();
            if (chatBean != null && fetchedBean != null && fetchedBean.getTitle() != null) {
                chatBean.setName(fetchedBean.getTitle());
            }

            createAdapter().notifyDataSetChanged();
            // When AIBean.getSameQId returns a non-negative index the view scrolls there;
            // otherwise queryAnswer is started for chatBean's id.
            int answerIndex = AIBean.getSameQId((List) mList, chatBean.getId());
            if (mList != null && mList.size() > 0) {
                // The newest (last) loaded message's id becomes the session, so the next question
                // continues it.
                sessionId = ((AIBean) mList.get(mList.size() - 1)).getId();
            }
            if (answerIndex >= 0) {
                scrollToIndex(answerIndex);
            } else {
                //查询AI回答
                queryAnswer((List) mList, chatBean.getId());
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected Class getDataClass() {
        return AIBean.class;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        titleTitle.setText("酒虫思考");
        // Same address that getUrl returns, built from chatBean's chat id.
        mUrl = "https://sdata.chatservice.example/app/chatAI.php?action=getList&chatId=" + chatBean.getChatId()
                + com.tellevik.upbc.cashier.qg.a.g();
        findViewById(R.id.but_info).setVisibility(View.GONE);
        findViewById(R.id.but_share).setVisibility(View.GONE);

        // Seeds the image strip with the add slot.
        imgList.add(new TagPic());
        imgRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imgRv.setLayoutManager(layoutManager);
        imgAdapter = new ReleaseImgAdapter(this, imgList);
        imgRv.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh and load-more are both off, so the history is loaded once.
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(false);
        updateToggleStyles();
        // Activity-scoped model whose live value is observed in setupListeners and which is fed
        // scroll states by the scroll listener.
        scrollModel = new ViewModelProvider(this).get(n.class);
        // Only the first click in each 2-second window reaches onSendButtonClick.
        // onSendButtonClick also disables the button for 1200 ms.
        RxView.clicks(sendBtn)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    onSendButtonClick();
                });


        setupListeners();
        startScrollTimer();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai;
    }

    @Override
    protected String getUrl() {
        return "https://sdata.chatservice.example/app/chatAI.php?action=getList&chatId=" + chatBean.getChatId()
                + com.tellevik.upbc.cashier.qg.a.g();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            com.tellevik.upbc.cashier.c6.e.l();
            // Shutting down the scheduler stops the 200 ms timer so it no longer posts refreshes
            // after the screen is gone.
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Last payload parsed in onLoadSuccess; only its title is read.
     */
    private AIBean fetchedBean;

    @OnClick({R.id.title_left, R.id.work_ai, R.id.jcw_ai, R.id.loading_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.jcw_ai:
                if (chatBean != null) {
                    // Flips between 1 and 0; any value other than 1 becomes 1, so 0 gives 1, 1
                    // gives 0 and 2 gives 1.
                    chatBean.setDeepCheck(chatBean.getDeepCheck() == 1 ? 0 : 1);
                }
                updateToggleStyles();
                break;
            case R.id.work_ai:
                if (chatBean != null) {
                    chatBean.setNetCheck(chatBean.getNetCheck() == 1 ? 0 : 1);
                }
                updateToggleStyles();
                break;
            case R.id.loading_layout:
                try {
                    // Tapping the bar during an answer makes later chunks keep following the
                    // bottom.
                    if (answering) {
                        forceScroll = true;
                    }
                    mRecyclerView.smoothScrollToPosition(mList.size());
                    loading_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                break;
        }
    }

    private void updateToggleStyles() {
        if (chatBean != null) {
            // Each toggle shows orange text and the "1" icon when its flag is 1, and dark text and
            // the plain icon otherwise.
            jcw_ai.setTextColor(getResources().getColor(chatBean.getDeepCheck() == 1
                    ? R.color.color_FF7A0F : R.color.color_1a1a1a));
            jcw_ai.setCompoundDrawablesWithIntrinsicBounds(chatBean.getDeepCheck() == 1
                    ? R.drawable.ic_ai_jcw1 : R.drawable.ic_ai_jcw, 0, 0, 0);
            work_ai.setTextColor(getResources().getColor(chatBean.getNetCheck() == 1
                    ? R.color.color_FF7A0F : R.color.color_1a1a1a));
            work_ai.setCompoundDrawablesWithIntrinsicBounds(chatBean.getNetCheck() == 1
                    ? R.drawable.ic_ai_internet1 : R.drawable.ic_ai_internet, 0, 0, 0);
        }
    }

    /**
     * Passes mList and qid to e.n with three callbacks, and each callback reacts only inside this
     * activity. Callback a appends a bean, b resends the question as a new message, and c logs and
     * hands this same callback object to e.q.
     */
    private void queryAnswer(List<AIBean> mList, String qid) {
        com.tellevik.upbc.cashier.c6.e.n(mContext, mList, qid, new com.tellevik.upbc.cashier.c6.e.m() {
            @Override
            public void a(AIBean aiBean, String questionStr, AIBean.Response response) {
                // The shown question is chatBean's title and question joined by "。", the same text
                // that callback b puts in the input box.
                aiBean.setQuestion(chatBean.getTitle() + "。" + chatBean.getQuestion());
                //添加到主列表
                mList.add(aiBean);
                // The refresh and scroll to the new last row are posted so they run on the UI
                // thread.
                mRecyclerView.post(() -> {
                    refreshList();
                    scrollToIndex(mList.size() - 1);
                });
                aiBean.setResponse(response);
                com.tellevik.upbc.cashier.c6.e.y(chatBean, aiBean, sessionId);

            }

            @Override
            public void b(String id) {

                // The input is filled and onSendButtonClick called on the UI thread; the question
                // only goes out as a new one if the button still reads 发送.
                try {
                    sessionId = id;
                    problemEt.post(() -> {
                        try {
                            problemEt.setText(chatBean.getTitle() + "。" + chatBean.getQuestion());
                            onSendButtonClick();
                        } catch (Exception e) {
                        }
                    });
                } catch (Exception e) {
                }

            }

            @Override
            public void c(String sessionId, String questionStr) {
                LogUtils.e(TAG, questionStr + ",没有查询到    **  " + sessionId);
                // Passes this same object, so its a, b and c callbacks may run again from that
                // call.
                com.tellevik.upbc.cashier.c6.e.q(mContext, questionStr, this);
            }
        });
    }

    // helper: check child height at position using layout manager
    private int getChildHeight(int pos) {
        // Returns -1 when there is no layout manager or the position is not currently laid out.
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null) return -1;
        View child = lm.findViewByPosition(pos);
        if (child == null) return -1;
        return child.getHeight();
    }

    // helper: make sure imgList has at least one placeholder
    private void ensureImgPlaceholder() {
        // Adds an entry only to an empty list; after a pick the existing add slot is already
        // present, so nothing is added.
        if (imgList != null && imgList.size() == 0) {
            imgList.add(new TagPic());
        }
    }

    // helper: encapsulate sending logic to reduce nesting
    private void sendQuestion(String controlContent) {
        // Empty text (the caller trims it) shows a tip and leaves mList and the request untouched.
        if (controlContent == null || controlContent.isEmpty()) {
            ToastUtils.showTip(mContext, "请输入您的问题!");
            return;
        }
        List<TagPic> realImgList = TagPic.getNoEmptyPic(imgList);
        // A field rather than a local, so every callback below and the stop path update the newest
        // bubble; the next send replaces it.
        answerBean = new AIBean();//创建聊天 展示的bean
        answerBean.setMsg("深度思考中...");
        answerBean.setImgList(realImgList);
        answerBean.setQuestion(controlContent);
        answerBean.setAddTime(System.currentTimeMillis());
        mList.add(answerBean);

        refreshList();

        mRecyclerView.smoothScrollToPosition(mList.size());
        // Sends chat id, name, non-empty images, the question, an empty string, sessionId, both
        // toggles and false. The callbacks below update answerBean.
        com.tellevik.upbc.cashier.c6.e.o(mContext,
                chatBean.getChatId(), chatBean.getName(), realImgList,
                controlContent, "", sessionId, chatBean.getDeepCheck(), chatBean.getNetCheck(),
                false, new com.tellevik.upbc.cashier.c6.e.k() {
                    @Override
                    public void a(AIBean aiBean) {
                        try {
                            // Switches the button to 停止 with the progress bar on the UI thread.
                            answering = true;
                            refreshSendState();
                        } catch (Exception e) {
                        }
                    }

                    @Override

                    public void b(AIBean aiBean) {
                    }

                    @Override

                    public void c(AIBean aiBean) {
                        try {
                            // Chunks arriving after a stop or an error are ignored, because both
                            // paths clear answering.
                            if (!answering) {
                                return;
                            }
                            answerBean.setMsg("深度思考中...");
                            if (mList != null && mList.size() > 0) {
                                // Think text is appended: existing "ab" plus chunk "c" gives
                                // "abc"; the web think text is appended the same way.
                                answerBean.setThinkContent(answerBean.getThinkContent() + aiBean.getThinkContent());
                                answerBean.setThinkWebContent(answerBean.getThinkWebContent() + aiBean.getThinkWebContent());
                            }

                            mRecyclerView.post(() -> {
                                if (mAdapter != null) {
                                    refreshList();
                                }
                            });
                            if (forceScroll) {
                                // Scrolls only when the sequence number is a multiple of 5 (5, 10,
                                // 15 and so on), so at most one chunk in five triggers a scroll.
                                if (aiBean.getSequence_number() % 5 == 0) {
                                    mRecyclerView.post(() -> {
                                        mRecyclerView.smoothScrollToPosition(mList.size());
                                    });
                                }
                            }
                            updateScrollState();
                        } catch (Exception e) {
                            LogUtils.e(TAG, "onAnswering error=" + e.getMessage());
                        }
                    }

                    @Override
                    public void d(AIBean aiBean) {
                        try {
                            mRecyclerView.post(() -> {
                                mRecyclerView.smoothScrollToPosition(mList.size());
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void e(AIBean aiBean) {
                        try {
                            answerBean.setMsg("深度回答中...");
                            // Setting deepAnswering makes the 200 ms timer start refreshing the
                            // list.
                            deepAnswering = true;
                            if (mList != null && mList.size() > 0) {
                                answerBean.setAddDelta(aiBean.getAddDelta());
                                // Answer text accumulates by appending each chunk's delta, while
                                // addDelta is overwritten with the chunk's value.
                                answerBean.setDelta(answerBean.getDelta() + aiBean.getDelta());
                            }
                            if (aiBean.getSequence_number() % 5 == 0) {
                                if (forceScroll) {
                                    mRecyclerView.postDelayed(() -> {
                                        mRecyclerView.smoothScrollToPosition(mList.size());
                                        ((AiAdapter) createAdapter()).scrollToBottom();
                                    }, 0);
                                }
                            }
                            updateScrollState();
                        } catch (Exception e) {
                        }
                    }


                    @Override
                    public void error(String error) {
                        try {
                            if (answerBean != null) {
                                // The error replaces the status line and every think section that
                                // already had text, so each visible section shows the error.
                                answerBean.setMsg(error);
                                if (!answerBean.getThinkWebContent().isEmpty()) {
                                    answerBean.setThinkWebContent(error);
                                }
                                if (!answerBean.getThinkContent().isEmpty()) {
                                    answerBean.setThinkContent(error);
                                }
                            }
                            // Clearing both flags stops the timer refresh and turns the button
                            // back to 发送.
                            answering = false;
                            deepAnswering = false;
                            refreshSendState();

                            mRecyclerView.post(() -> {
                                refreshList();
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void f(AIBean aiBean) {
                        if (mList != null && mList.size() > 0) {
                            // Here think text is replaced by the chunk's text, while web think
                            // text is still appended.
                            answerBean.setThinkContent(aiBean.getText());
                            answerBean.setThinkWebContent(answerBean.getThinkWebContent() + aiBean.getThinkWebContent());
                        }
                        mRecyclerView.post(() -> {
                            refreshList();
                        });
                    }

                    @Override
                    public void g(AIBean aiBean) {
                        try {
                            // The response id becomes both the session and the bubble's id, so the
                            // next question continues from this answer.
                            if (aiBean != null && aiBean.getResponse() != null && aiBean.getResponse().getId() != null) {
                                sessionId = aiBean.getResponse().getId();
                                answerBean.setId(aiBean.getResponse().getId());
                            }
                            deepAnswering = false;
                            answering = false;
                            refreshSendState();
                            answerBean.setMsg("回答完成");
                            // The final refresh is delayed by 800 ms after the status changes to
                            // 回答完成.
                            mRecyclerView.postDelayed(() -> {
                                refreshList();
                            }, 800);

                        } catch (Exception e) {
                        }
                    }
                });
    }

    private AIBean answerBean = new AIBean();

    private void refreshSendState() {
        // Posting makes the button update on the UI thread, whichever thread calls this.
        sendBtn.post(() -> {
            updateSendButton();
        });
    }

    private void scrollToBottomIfDeep() {
        // Runs every 200 ms on the scheduler thread and, only while deepAnswering is true, posts a
        // full list refresh to the UI thread.
        if (deepAnswering) {
            mRecyclerView.post(() -> {
                listRefreshFromTimerHelper();
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()) {
            case R.id.add_img:
                // Only the empty add slot opens the picker. The limit is 4 minus the list size, so
                // the slot plus two images (size 3) allows one more.
                if (imgList.get(i).getMinDir() == null || imgList.get(i).getMinDir().isEmpty()) {
                    PublishHelper.pickImages(this, 4 - imgList.size(), this::onImagesPicked);
                }
                break;
            case R.id.img_del:
                // Removing the last image leaves an empty list, so an add slot is put back.
                if (imgList != null)
                    imgList.remove(i);
                if (imgList.size() == 0) {
                    imgList.add(new TagPic());
                }
                imgAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Replaces the default AIBean with the one passed under "AI_BEAN".
        chatBean = (AIBean) intent.getSerializableExtra("AI_BEAN");
    }

    private ScheduledExecutorService scheduler;

    private void startScrollTimer() {
        // One worker thread; the first run comes after 1000 ms and the next ones every 200 ms.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(() -> {
            scrollToBottomIfDeep();
        }, 1000, 200, TimeUnit.MILLISECONDS);
    }

    private void refreshList() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private void listRefreshFromTimerHelper() {
        refreshList();
    }

    private void updateSendButton() {
        try {
            // The label is also the state that onSendButtonClick reads to choose between sending
            // and stopping.
            if (answering) {
                loading_progress.setVisibility(View.VISIBLE);
                sendBtn.setText("停止");

            } else {
                sendBtn.setText("发送");
                loading_progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private boolean lastCanScroll;

    private void onImagesPicked(ArrayList select) {
        imgList.addAll(select);
        ensureImgPlaceholder();
        imgAdapter.notifyDataSetChanged();

    }

    private void setupListeners() {
        scrollModel.h().observe(this, state -> {
            try {
                // Only a non-null value of 0 is handled.
                if (state == null || state != 0) return;
                // When k returns true, loading_layout is shown unless canLoadMore or forceScroll
                // is set. Otherwise, once canLoadMore is false, the layout is hidden and, during a
                // deep answer, forced following is turned back on.
                if (scrollModel.k(mRecyclerView, 20, false)) {
                    if (canLoadMore || forceScroll) return;
                    loading_layout.setVisibility(View.VISIBLE);
                    return;
                }
                if (!canLoadMore) {
                    if (deepAnswering) {
                        forceScroll = true;//强制滚动一次
                    }
                    loading_layout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        });

        // 判断是否需要loading
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // State 1 is dragging, so any user drag cancels forced following.
                    if (newState == 1) {
                        forceScroll = false;
                    }
                    // If an answer has ended while forced following is still on, loading_layout is
                    // shown again.
                    if (!answering && forceScroll) {
                        loading_layout.post(() -> {
                            loading_layout.setVisibility(View.VISIBLE);
                        });
                    }
                    // scrollModel receives every new state, with l(true) on drag and l(false) on
                    // idle.
                    scrollModel.m(newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrollModel.l(true);
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Second step of scrollToIndex. After the jump to index - 1 settles, it
                        // scrolls one view height minus 100 px further; an 1800 px tall list moves
                        // 1700 px.
                        if (pendingScroll) {
                            mRecyclerView.post(() -> {
                                try {
                                    pendingScroll = false;
                                    mRecyclerView.smoothScrollBy(0, mRecyclerView.getHeight() - 100);  //这个100的阈值可以自己调整
                                } catch (Exception e) {
                                }
                            });
                        }
                        scrollModel.l(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void updateScrollState() {
        // Tracks consecutive calls that can still scroll down. The first true call after a false
        // one sets 0, then 1, 2, 3, so the fourth call in a row passes the "> 2" test. A false
        // call leaves the count as it is.
        boolean canScroll = getRecyclerView().canScrollVertically(1);//1表示向下滚动 -1表示向上
        if (canScroll) {
            if (lastCanScroll) {
                stableScrollCount++;
            } else {
                stableScrollCount = 0;
            }
        }
        if (stableScrollCount < 0) return;
        // Shows loading_layout at most once per screen during a deep answer, since canLoadMore is
        // cleared right after.
        if (stableScrollCount > 2 && deepAnswering && canLoadMore) {
            //仅仅作为加载显示动画 并非真正加载
            loading_layout.post(() -> {
                showLoadingLayout();
            });
            canLoadMore = false;
        }
        lastCanScroll = canScroll;
    }

    private void showLoadingLayout() {
        loading_layout.setVisibility(View.VISIBLE);
    }

    private boolean deepAnswering = false;
    private void enableSendButton() {
        try {
            sendBtn.setEnabled(true);
        } catch (Exception e) {
        }
    }

    private void scrollToIndex(int index) {
        // Index 0 is never scrolled to.
        if (index == 0) {
            return;
        }
        try {
            AtomicBoolean canScroller = new AtomicBoolean(false);
            //ai回答的内容高度
            AtomicInteger answerHeight = new AtomicInteger();
            // Measures the first row on the next frame and records whether it fits within the
            // list's height; the decision is taken 500 ms later.
            mRecyclerView.post(() -> {
                //回答高度
                answerHeight.set(getChildHeight(0));
                canScroller.set(answerHeight.get() <= mRecyclerView.getHeight());//是否可以滚动

            });
            mRecyclerView.postDelayed(() -> {
                try {
                    // For index 1 with a fitting first row, it scrolls by that row's height minus
                    // 100 px. Otherwise it jumps to index - 1 (index 3 goes to 2) and leaves the
                    // rest to the idle listener through pendingScroll.
                    if (canScroller.get() && index == 1) {
                        mRecyclerView.smoothScrollBy(0, answerHeight.get() - 100);  //这个100的阈值可以自己调整
                    } else {
                        int coverSvoll = index - 1;
                        pendingScroll = true;
                        mRecyclerView.post(() -> {
                            mRecyclerView.smoothScrollToPosition(coverSvoll);
                        });
                    }
                } catch (Exception e) {
                }
            }, 500);
        } catch (Exception e) {
        }
    }

    private void onSendButtonClick() {
        try {
            // The button is disabled at once and re-enabled 1200 ms later by enableSendButton.
            sendBtn.setEnabled(false);
            // The label picks the action: 发送 sends, and anything else stops. After a send the
            // input is cleared and the images reset to a single add slot.
            if (sendBtn.getText().toString().equals("发送")) {
                String controlContent = problemEt.getText().toString().trim();
                sendQuestion(controlContent);
                problemEt.setText("");
                imgList.clear();
                imgList.add(new TagPic());
                imgAdapter.notifyDataSetChanged();
            } else {
                // Clearing answering first makes any later c callback return early.
                answering = false;
                deepAnswering = false;
                com.tellevik.upbc.cashier.c6.e.l();//停止
                refreshSendState();
            }
            sendBtn.postDelayed(() -> {
                enableSendButton();
            }, 1200);

        } catch (Exception e) {
        }
    }
}
