/*
 * Shows one comment with its replies: a header view holds the parent comment, and the list below
 * holds the replies through ListCommentDetailAdapter. initData inflates the header, adds it to the
 * base class's adapter and looks up its child views. onLoadSuccess then parses the parent comment
 * from the response, passes it to the detail adapter and fills the header through bindComment. A
 * reply made from the header is appended to the shared mList and the list is redrawn.
 */
package cn.landania.app.ui.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ViewIni;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.VipUtils;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailListActivity extends BaseLoadListActivity {

    /**
     * Header child views, assigned in bindViews and filled in bindComment.
     */
    View wrapView;
    TextView timeView;
    View replyView;

    FixTouchConsumeTextView contentView;
    TextView nameView;
    CircleImageView avatarView;
    ViewGroup flagWrap;

    ImageView imageView;
    ViewGroup longImageWrap;
    TextView longImageTip;

    RecyclerView imageList;

    ViewGroup extraWrap;
    TextView extraTextView;

    View ownerBadge;

    /**
     * Inflated once in initData and reused for every load.
     */
    View headerView;

    /**
     * Same instance that createAdapter returns, kept with its concrete type so the parent comment
     * can be handed to it.
     */
    ListCommentDetailAdapter detailAdapter;


    /**
     * Needs bindViews to have run, because every view field it uses is looked up there. It copies
     * avatar and nickname from the user data into the comment, so the header and the click
     * handlers read them from the comment itself.
     */
    private void bindComment(final Comment item) {
        Relation userData = item.getUserData();
        if (userData != null) {
            item.setAvatar(userData.getAvatar());
            item.setNickname(userData.getNickname());
            VipUtils.showUserIcon(mContext, userData,
                    flagWrap);
        }

        contentView.setText(
                TextSpanHelper.buildContentSpannable(mContext, item.getComment_body(), false,
                        contentView.getTextSize()));
        contentView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        nameView.setText(item.getNickname());
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(mContext, item.getUid(), item.getNickname());
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(mContext, item.getUid(), item.getNickname());
            }
        });
        timeView.setText(DateTimeUtils.formatTimeAgoString(item.getPosttime()));
        com.bumptech.glide.Glide.with(mContext).load(item.getAvatar()).centerCrop()
                .error(R.drawable.ic_user_avatar)
                .dontAnimate().into(avatarView);
        // The owner badge shows only when the comment's author uid equals the content owner's uid.
        if (item.getCon_uid() == item.getUid()) {
            ownerBadge.setVisibility(View.VISIBLE);
        } else {
            ownerBadge.setVisibility(View.GONE);
        }

        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply from the header goes to this comment. The new comment is appended
                // straight to mList, the same list the detail adapter was built on, and the
                // adapter is then redrawn.
                ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(), item.getId(), "回复 " + item.getNickname() + ": ",
                        "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                            @Override
                            public void onCommentAdded(Comment comment) {
                                mList.add(comment);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });


        ViewIni.iniListImgs(mContext, imageList, imageView, longImageWrap, longImageTip,
                (ArrayList) item.getImglist());


    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    /**
     * The page number is not checked: every successful load re-parses the parent comment from
     * success data and binds it again.
     */
    @Override
    protected void onLoadSuccess(int page, RequestSuccess success) {

        com.google.gson.Gson gson = new com.google.gson.Gson();
        // An anonymous TypeToken subclass keeps the generic DataBean<Comment> type, so Gson builds
        // a Comment for the data field.
        Type type = new com.google.gson.reflect.TypeToken<DataBean<Comment>>() {
        }.getType();
        DataBean<Comment> bean = gson.fromJson(success.getData().toString(), type);
        // Nothing to show without a parsed parent comment.
        if (bean == null || bean.getData() == null) {
            return;
        }
        // Fills avatar and nickname from user data before the adapter gets the parent, so it sees
        // the display values.
        if (bean.getData().getUserData() != null) {
            bean.getData().setAvatar(bean.getData().getUserData().getAvatar());
            bean.getData().setNickname(bean.getData().getUserData().getNickname());
        }

        detailAdapter.setParentComment(bean.getData());
        bindComment(bean.getData());

        // Refreshes the attached adapter so rows render with the parent set.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class getDataClass() {
        return Comment.class;
    }

    @Override
    protected void initData() {
        // Inflated with no parent, so the header's layout parameters come from the adapter when it
        // is attached. mAdapter must already exist when this runs.
        headerView = getLayoutInflater().inflate(R.layout.view_comment_detail_header, null);
        mAdapter.addHeaderView(headerView);
        // Has to come after inflation, since every lookup searches inside headerView.
        bindViews();
    }

    private void bindViews() {
        wrapView = headerView.findViewById(R.id.wrap);
        timeView = headerView.findViewById(R.id.time);
        replyView = headerView.findViewById(R.id.reply);
        ownerBadge = headerView.findViewById(R.id.vowner);

        contentView = headerView.findViewById(R.id.content);
        nameView = headerView.findViewById(R.id.name);
        avatarView = headerView.findViewById(R.id.avatar);

        flagWrap = headerView.findViewById(R.id.v_flag_wrap);


        imageView = headerView.findViewById(R.id.img);
        longImageWrap = headerView.findViewById(R.id.long_img_wrap);
        longImageTip = headerView.findViewById(R.id.long_img_tip);
        imageList = headerView.findViewById(R.id.img_list);
    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        // Built on the base class's mList, so comments added to mList show up in this adapter
        // after a refresh. Its callback does nothing here.
        detailAdapter = new ListCommentDetailAdapter((List) mList, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {

            }

            @Override
            public void onCancel() {

            }
        });
        return detailAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }
}
