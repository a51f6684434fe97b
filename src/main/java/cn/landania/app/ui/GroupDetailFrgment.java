/*
 * Shows one group activity as a list header and its comments as the list below, with a tab that
 * switches between the detail body and the comments. The header JSON fills mItem, and
 * iniHeaderView then builds the banner, price, phone, address, time and tab views from it.
 * Comments are appended by addItems. On the detail tab they are parked in mTempList and the live
 * list is cleared, and showList puts them back. The optional tag argument names a comment to
 * scroll to once loading ends; that scroll also forces the comments tab. iniFootBar sets the
 * comment button and a join button whose look depends on mItem's status.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListCommentAdapter;
import cn.landania.app.list.BaseHeaderListFrgment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.ContentView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailFrgment extends BaseHeaderListFrgment {
    /**
     * Id of the activity. It is read from the fragment arguments in inflateView and used in both
     * request URLs.
     */
    private int id;
    private Article mItem;
    /**
     * Holds the comments while the detail tab hides them. It is filled by showDetail and drained
     * back into items by showList.
     */
    ArrayList<Object> mTempList;
    /**
     * Comment to scroll to, as a numeric string. "-1" means the start of the comments and null
     * means no scroll. It is cleared after the first scroll, so the jump happens only once.
     */
    private String tag;
    Gson gson = new Gson();
    /**
     * "0" selects the detail tab and any other value selects the comments. The radio listener
     * stores the checked child's index here.
     */
    String currentFlag = "0";
    /**
     * Set once a comment load returns nothing. While true, showList shows the empty view instead
     * of restoring comments.
     */
    boolean isEmpty = false;

    public void onDestroy() {
        super.onDestroy();
    }

    public static BaseListFragment newInstance(int id) {
        return newInstance(id, null);
    }

    public static BaseListFragment newInstance(int id, String tag) {
        // The arguments bundle is filled after creation, and inflateView reads the tag and id back
        // from it.
        BaseListFragment newInstance = createFragment("", R.drawable.ic_none_default, R.string.empty_default, false, R.layout.view_empty, false, GroupDetailFrgment.class);
        newInstance.getArguments().putString("tag", tag);
        newInstance.getArguments().putInt("id", id);
        return newInstance;
    }

    public void iniHeaderObject(JSONObject jsonObject) {
        try {
            // The status compare ignores case. Anything other than success, or a JSON parse error,
            // sends message 2 instead of 3.
            if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                this.mItem = Article.getArticleFromJsonObject(this.gson, jsonObject.optJSONObject("data"));
                this.mHeaderObject = this.mItem;
                this.mHeaderHandle.sendEmptyMessage(3);
                return;
            }
            this.mHeaderHandle.sendEmptyMessage(2);
        } catch (JSONException e) {
            this.mHeaderHandle.sendEmptyMessage(2);
        }
    }

    public void getListUrl() {
        // The token and page are left as %s placeholders for the list machinery to fill. The bars
        // are set up here as well, and iniFootBar only configures the join button when mItem is
        // already set.
        this.url = "https://data.service.example/app/content.php?action=commentlist&ver=" + UpdateUtils.getAndroidVerName() + "&cid=" + String.valueOf(this.id) + "&token=%s&page=%s";
        iniFootBar();
        iniTitleBar();
    }

    public void getHeaderUrl() {
        this.mHeaderUrl = "https://data.service.example/app/content.php?action=conview&ver=" + UpdateUtils.getAndroidVerName();
        this.mHeaderUrl += "&cid=" + String.valueOf(this.id);
        // The token is appended only for a logged-in user, so guests fetch the header without one.
        if (this.app.isLogin()) {
            this.mHeaderUrl += "&token=" + this.app.getAccessTokenManager().getToken();
        }
    }

    public void addItems(JSONArray jSONArray) {
        try {
            // Any exception, including one from the dedupe, is swallowed. The comments appended
            // before it stay in items.
            this.items.addAll(Comment.getCommentListFromJSONObject(this.gson, jSONArray));
            ContentUtils.deleteRepeatComment((ArrayList) this.items);
        } catch (Exception e) {
        }
    }

    public void createAdapter() {
        int curId;
        // With no tag the adapter gets 0. The tag is parsed as an int here, so it must be numeric
        // whenever it is set.
        if (this.tag != null) {
            curId = Integer.parseInt(this.tag);
        } else {
            curId = 0;
        }
        this.adapter = new ListCommentAdapter(this.activity, (List) this.items, new ReplyUtils.CallBack() {
            public void success(Comment comment) {
                try {
                    // The header views exist only after iniHeaderView has run with a non-null
                    // mItem. The try keeps an early reply from failing.
                    GroupDetailFrgment.this.mTempHeaderEmptyView.setVisibility(View.GONE);
                    GroupDetailFrgment.this.mTempHeaderErrorView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            public void onCancel() {
            }
        }, curId);
    }

    public void onDataSuccess() {
        scrollToComment();
    }

    public void onDataEmpty() {
        // isEmpty must be set before the delayed toggle so that showList shows the empty view.
        this.isEmpty = true;
        scrollToComment();
    }

    private void scrollToComment() {
        // The 100 ms delay lets the list take in the new rows before a position is selected.
        // toogleTab runs on every call, even with no tag.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int position;
                if (GroupDetailFrgment.this.tag != null && GroupDetailFrgment.this.listView != null) {
                    try {
                        int commentId = Integer.parseInt(GroupDetailFrgment.this.tag);
                        // -1 jumps to the start of the comment section
                        if (commentId == -1) {
                            // Example for "-1": with no comments and a list count of 5, position 4
                            // is selected. With any comments, position 2 is selected.
                            if (GroupDetailFrgment.this.items.size() == 0) {
                                position = GroupDetailFrgment.this.listView.getCount() - 1;
                            } else {
                                position = 2;
                            }
                            GroupDetailFrgment.this.listView.setSelection(position);
                        } else {
                            GroupDetailFrgment.this.listView.setSelection(GroupDetailFrgment.this.getCommentIndexById(commentId));
                        }
                    } catch (Exception e) {
                    }
                    // Clearing the tag and setting currentFlag to "1" makes this a one-time jump
                    // that also switches to the comments tab. Both run even if parsing failed.
                    GroupDetailFrgment.this.tag = null;
                    GroupDetailFrgment.this.currentFlag = "1";
                }
                GroupDetailFrgment.this.toogleTab();
            }
        }, 100);
    }

    int getCommentIndexById(int commentId) {
        int index;
        // Fallback when nothing matches: the last row if there are no comments, otherwise position
        // 2.
        if (this.items.size() == 0) {
            index = this.listView.getCount() - 1;
        } else {
            index = 2;
        }
        if (this.items != null && this.items.size() > 0) {
            Iterator it = this.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Comment comment = (Comment) it.next();
                if (comment.getId() == commentId) {
                    // The match index is shifted by one. Example: items [id 10, id 57] with
                    // commentId 57 gives index 1 + 1 = 2.
                    index = this.items.indexOf(comment) + 1;
                    break;
                }
            }
        }
        return index;
    }

    public void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_group_detail, container, false);
        this.tag = getArguments().getString("tag");
        this.id = getArguments().getInt("id");
    }

    void toogleTab() {
        CommonUtils.log("toogleTab:" + this.currentFlag);
        // Only exactly "0" shows the detail. Every other value shows the comments.
        if (this.currentFlag.equals("0")) {
            showDetail();
        } else {
            showList();
        }
    }

    void showDetail() {
        this.mTempHeaderView.findViewById(R.id.detail_content).setVisibility(View.VISIBLE);
        if (this.items.size() > 0) {
            // The comments are cloned into mTempList and items is cleared, so the adapter shows
            // nothing under the header. When items is already empty, mTempList keeps its previous
            // contents.
            this.mTempList = (ArrayList) ((ArrayList) this.items).clone();
            this.items.clear();
        }
        this.adapter.notifyDataSetChanged();
        // Pull-to-load stays off on the detail tab, so no page is appended while the comments are
        // parked.
        this.listView.setPullLoadEnable(false);
        this.mTempHeaderEmptyView.setVisibility(View.GONE);
    }

    void showList() {
        this.mTempHeaderView.findViewById(R.id.detail_content).setVisibility(View.GONE);
        // On an empty result, showList returns before restoring comments or re-enabling
        // pull-to-load.
        if (this.isEmpty) {
            this.mTempHeaderEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.mTempHeaderEmptyView.setVisibility(View.GONE);
        // Restored comments are appended back into items, and mTempList is cleared so a later call
        // cannot add them twice.
        if (this.mTempList != null) {
            this.items.addAll(this.mTempList);
            this.mTempList.clear();
            this.adapter.notifyDataSetChanged();
        }
        this.listView.setPullLoadEnable(true);
    }

    public void iniHeaderView() {
        iniTitleBar();
        // Without a parsed mItem no header is built and the tab views stay unset, so the code
        // above that touches mTempHeaderView depends on this having run.
        if (this.mItem != null) {
            this.mTempHeaderView = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.view_group_detail_header, (ViewGroup) null);
            this.mTempHeaderEmptyView = (ViewGroup) this.mTempHeaderView.findViewById(R.id.listemptyview);
            this.mTempHeaderErrorView = (ViewGroup) this.mTempHeaderView.findViewById(R.id.listerrorview);
            Glide.with(this.activity).load(this.mItem.getLitpic()).centerCrop().into((ImageView) this.mTempHeaderView.findViewById(R.id.banner_view_id));
            ((TextView) this.mTempHeaderView.findViewById(R.id.title)).setText(this.mItem.getTitle());
            ((TextView) this.mTempHeaderView.findViewById(R.id.price)).setText("￥" + ContentUtils.getPrice(this.mItem.getPrice()));
            ((TextView) this.mTempHeaderView.findViewById(R.id.bar_count)).setText(this.mItem.getMax_num() + "人局");
            // An empty phone hides the row, so no call listener is attached.
            if (StringUtils.isEmpty(this.mItem.getTel())) {
                this.mTempHeaderView.findViewById(R.id.bar_phone).setVisibility(View.GONE);
            } else {
                ((TextView) this.mTempHeaderView.findViewById(R.id.bar_phone)).setText(this.mItem.getTel());
                this.mTempHeaderView.findViewById(R.id.bar_phone).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            // Only the part before the first "/" is dialled: "123/456" dials 123.
                            // Any failure to start the call is logged, not thrown.
                            GroupDetailFrgment.this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + GroupDetailFrgment.this.mItem.getTel().split("/")[0])));
                        } catch (Exception e) {
                            CommonUtils.log(e.getMessage());
                        }
                    }
                });
            }
            ((TextView) this.mTempHeaderView.findViewById(R.id.bar_location)).setText(this.mItem.getActivity_address());
            this.mTempHeaderView.findViewById(R.id.bar_location).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens a map page in the in-app web view, built from mItem's longitude and
                    // latitude, with the title as its heading.
                    IntentUtils.intentToWebView(GroupDetailFrgment.this.activity, "http://data.service.example/html/mapview.php?gps_lng=" + GroupDetailFrgment.this.mItem.getGpsLng() + "&gps_lat=" + GroupDetailFrgment.this.mItem.getGpsLat(), GroupDetailFrgment.this.mItem.getTitle());
                }
            });
            ((TextView) this.mTempHeaderView.findViewById(R.id.bar_time)).setText(this.mItem.getActivity_time());
            ((RadioGroup) this.mTempHeaderView.findViewById(R.id.select_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        if (radioGroup.getChildAt(i).getId() == checkedId) {
                            // The child's position becomes the flag, so the first radio button
                            // means detail and the second means comments. Reordering the buttons
                            // swaps the tabs.
                            GroupDetailFrgment.this.currentFlag = String.valueOf(i);
                            GroupDetailFrgment.this.toogleTab();
                        }
                    }
                }
            });
            ((ContentView) this.mTempHeaderView.findViewById(R.id.detail_content)).fillContent(this.mItem, false);
            // Applies the current tab to the newly built header.
            toogleTab();
        }
    }

    private void iniFootBar() {
        this.rootView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (GroupDetailFrgment.this.mItem != null) {
                    // Guests get the login box instead of the reply dialog. Nothing happens until
                    // mItem has loaded.
                    if (GroupDetailFrgment.this.app.isLogin()) {
                        ReplyUtils.iniReplyDialogBox(GroupDetailFrgment.this.activity, GroupDetailFrgment.this.mItem.getId(), 0, null, "我来说两句", true, new ReplyUtils.CallBack() {
                            public void success(Comment comment) {
                                try {
                                    // A new comment clears isEmpty, so the next showList restores
                                    // the list instead of showing the empty view.
                                    GroupDetailFrgment.this.isEmpty = false;
                                    GroupDetailFrgment.this.items.add(comment);
                                    GroupDetailFrgment.this.adapter.notifyDataSetChanged();
                                    GroupDetailFrgment.this.mTempHeaderEmptyView.setVisibility(View.GONE);
                                    GroupDetailFrgment.this.mTempHeaderErrorView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    CommonUtils.log(e.getMessage());
                                }
                            }

                            public void onCancel() {
                            }
                        });
                    } else {
                        LoginUtils.showLoginBox(GroupDetailFrgment.this.activity);
                    }
                }
            }
        });
        if (this.mItem != null) {
            ViewGroup btn = (ViewGroup) this.rootView.findViewById(R.id.btn);
            TextView btnText = (TextView) this.rootView.findViewById(R.id.btn_txt);
            TextView btnNum = (TextView) this.rootView.findViewById(R.id.btn_num);
            // The number of places still open is max_num minus participate_num. With a max of 6
            // and 4 joined, it shows 2.
            btnNum.setText("(还差" + (this.mItem.getMax_num() - this.mItem.getParticipate_num()) + "人开局)");
            // Only status 2 gets a working click, which opens order confirmation, and only status
            // 2 shows the count. Statuses 0, 1 and 3 replace the listener with a no-op.
            switch (this.mItem.getStatus()) {
                case 0:
                    btnText.setText("组局失败");
                    btn.setBackgroundColor(Color.parseColor("#999999"));
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    btnNum.setVisibility(View.GONE);
                    return;
                case 1:
                    btnText.setText("未开始");
                    btn.setBackgroundColor(Color.parseColor("#999999"));
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    btnNum.setVisibility(View.GONE);
                    return;
                case 2:
                    btnText.setText("报名开局");
                    btn.setBackgroundColor(Color.parseColor("#ee1f35"));
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            IntentUtils.intentOrderConfirm(GroupDetailFrgment.this.activity, GroupDetailFrgment.this.mItem);
                        }
                    });
                    btnNum.setVisibility(View.VISIBLE);
                    return;
                case 3:
                    btnText.setText("组局成功");
                    btn.setBackgroundColor(Color.parseColor("#333333"));
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                    btnNum.setVisibility(View.GONE);
                    return;
                // An unknown status leaves the button's text, color, listener and count as they
                // were.
                default:
                    return;
            }
        }
    }

    /**
     * Also called from getListUrl and iniHeaderView, so these listeners are simply set again each
     * time.
     */
    public void iniTitleBar() {
        ((LinearLayout) this.rootView.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GroupDetailFrgment.this.activity.finish();
            }
        });
        LinearLayout more = (LinearLayout) this.rootView.findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sharing needs the loaded item, so taps before the header arrives do nothing.
                if (GroupDetailFrgment.this.mItem != null) {
                    DialogUtils.showShareDialog(GroupDetailFrgment.this.activity, GroupDetailFrgment.this.mItem);
                }
            }
        });
    }

    public void addItem(Object obj) {
    }
}
