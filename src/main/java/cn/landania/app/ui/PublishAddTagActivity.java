/*
 * Lets the user pin named tags onto each picture of a post before publishing it, then returns both
 * the pictures and the tags to the caller. A list of pictures arrives as the IMAGES extra, and one
 * of them is always marked current; the large preview and the drag layer show only that picture
 * and its tags. Tags from every picture live in one shared list and are tied to a picture by its
 * local path. Adding, dragging, flipping or removing a tag updates that list and then rebuilds the
 * drag layer through selectPic or refreshTags. Each tag position is stored twice: as pixel margins
 * for on-screen layout and as a fraction of the displayed bitmap for the result.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.AddTagAdapter;
import cn.landania.app.adapter.TagPicAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.AddTag;
import cn.landania.app.model.Sort;
import cn.landania.app.model.Tag;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.ViewDragLayout;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAddTagActivity extends BaseActivity {

    /**
     * Result extra key for the picture list handed back by onNextClick.
     */
    public static final String EXTRA_TAGPICS = "extraTagpics";
    /**
     * Result extra key for the flat list of all tags across all pictures.
     */
    public static final String EXTRA_TAGS = "extraTags";
    /**
     * Key of the incoming serializable picture list; onCreate reads it and expects at least one
     * entry.
     */
    public final static String IMAGES = "images";
    @ViewInject(R.id.addtag_pic_wrap) private RelativeLayout picWrap;
    @ViewInject(R.id.addtag_pic_pic) private ImageView picView;
    @ViewInject(R.id.addtag_tag_wrap) private ViewDragLayout dragLayout;

    /**
     * Every tag on every picture; a tag belongs to the picture whose local path equals its
     * getLocalDir, compared case-insensitively.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Pictures being tagged; selectPic keeps at most one flagged current, and onCreate flags the
     * first before any view is built.
     */
    private List<TagPic> tagPics = new ArrayList<>();
    @ViewInject(R.id.addtag_thumb_list) private RecyclerView thumbList;
    private LinearLayoutManager linearManager;
    private TagPicAdapter thumbAdapter;

    private GridLayoutManager gridManager;
    @ViewInject(R.id.add_tag_listview) private RecyclerView tagList;
    /**
     * Suggested tag names shown in the grid, filled from the server sorts without case-insensitive
     * duplicates.
     */
    private List<AddTag> addTags = new ArrayList<>();
    private AddTagAdapter tagAdapter;

    private Activity activity;
    private HttpHandler httpHandler;

    /**
     * Makes the preview and its wrapper squares with the screen width as their side. The wrapper's
     * params are cast to LinearLayout params, so its parent must be a LinearLayout.
     */
    private void sizePicViews() {
        //picView
        ViewGroup.LayoutParams picViewParams = picView.getLayoutParams();
        int width = CommonUtils.getScreenWidth(activity);
        picViewParams.width = width;
        picViewParams.height = width;

        //pic bg
        LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) picWrap.getLayoutParams();
        bgParams.height = width;
        bgParams.width = width;
    }

    /**
     * Builds the five-column suggestion grid, where tapping a name adds it to the current picture,
     * plus a footer button that opens AddTagActivityNew. Request code 10002 routes the typed name
     * back through onActivityResult. The server sort request is kept in httpHandler so onDestroy
     * can cancel it.
     */
    private void initAddTagList() {
        gridManager = new GridLayoutManager(activity,5);
        tagList.setLayoutManager(gridManager);
        tagAdapter = new AddTagAdapter(activity,addTags,R.layout.item_addtag_tag);
        tagAdapter.setItemClickListener(new AddTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posion) {
                addTag(addTags.get(posion).getName(), getCurrentPic().getLocalDir(), getCurrentPic().getMinDir());
            }
        });

        View addTagBtn = activity.getLayoutInflater().inflate(R.layout.view_addtag_tag_btn,null);

        tagAdapter.addFooterView(addTagBtn);
        tagList.setAdapter(tagAdapter);

        addTagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddTagActivityNew.class);

                startActivityForResult(intent,10002);
            }
        });

        //fill the tag list from the fetched sorts
        httpHandler = ServerApi.TopicApi.getOptionalTopics(getApplicationContext(), new ServerApi.SortListCallBack() {
            @Override
            public void onSorts(List<Sort> sorts) {
                if(sorts != null) {
                    // Only names not already present, ignoring case, are appended, so repeated
                    // sorts or preset suggestions do not show twice.
                    for(Sort s : sorts) {
                        if(!containsAddTag(new AddTag(s.getName()))) {
                            addTags.add(new AddTag(s.getName()));
                        }
                    }

                    tagAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Builds the horizontal thumbnail strip. Tapping a thumbnail that is not already current
     * switches the preview to it, and the footer cell opens the image picker.
     */
    private void initThumbList() {
        linearManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        thumbList.setLayoutManager(linearManager);
        thumbAdapter = new TagPicAdapter(activity,tagPics,R.layout.item_addtag_thumb);
        thumbAdapter.setItemClickListener(new TagPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posion) {
                if(!tagPics.get(posion).getCurrent()) {
                    selectPic(tagPics.get(posion));
                }
            }
        });

        View headerView = activity.getLayoutInflater().inflate(R.layout.item_addtag_thumb_camera,null);

        thumbAdapter.addFooterView(headerView);
        thumbList.setAdapter(thumbAdapter);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishHelper.pickImages(activity,9);
            }
        });
    }

    /**
     * While a tag view is dragged, its holder's Tag is looked up in the shared list and the new
     * pixel offset is turned into a stored fraction, so the result always reflects the last drag
     * position.
     */
    private void initDragListener() {
        dragLayout.setOnItemMoveLitener(new ViewDragLayout.OnItemMoveListener() {
            @Override
            public void onTopChanged(View itemView, int top) {
                TagHolder tagHolder = (TagHolder) itemView.getTag();
                Tag tag = findTag(tagHolder.tag, tags);

                positionTagY(itemView, tag, top);
            }

            @Override
            public void onLeftChanged(View itemView, int left) {
                TagHolder tagHolder = (TagHolder) itemView.getTag();
                Tag tag = findTag(tagHolder.tag, tags);
                positionTagX(itemView, tag, left);
            }
        });
    }

    /**
     * Rejects the add when the picture already holds four tags or a tag with the same name.
     * Otherwise it stacks the new tag 68 px below the last one near the horizontal centre and
     * redraws the current picture. Example: with two tags already present, y = 2 * 68 + 68 = 204,
     * and x = screen width / 2 - 50.
     */
    private void addTag(String name, String picDir, String mindir) {
        Tag tag = new Tag(name, picDir, mindir);

        if(getTagsInDir(tag.getLocalDir()).size() >= 4) {
            new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.addtag_pic_tag_max, true);
            return;
        }

        if(findTag(tag, getTagsInDir(tag.getLocalDir())) != null) {
            new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.addtag_pic_tag_exist, true);
            return;
        }

        // A null view is passed because none exists yet, so no direction width correction is
        // applied here.
        positionTagX(null, tag, CommonUtils.getScreenWidth(activity) / 2 - 50);
        // The count is taken before the tag is added, so the first tag lands at 68 and the fourth
        // at 272.
        positionTagY(null, tag, getTagsInDir(tag.getLocalDir()).size() * 68 + 68);

        tags.add(tag);

        // The new tag uses the current picture's path, so redrawing the current picture makes it
        // visible.
        refreshTags(getCurrentPic());
    }

    /**
     * Inflates a view for one tag, adds it to the drag layer, and places it using the tag's stored
     * pixel margins from the layer's top-left corner.
     */
    private void placeTagView(Tag tag){
        int newTagIndex = dragLayout.getChildCount();

        //layout tag content
        LinearLayout tagView = createTagView(tag);
        dragLayout.addView(tagView);

        //layout tag
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewParams.setMargins(tag.getLeft(), tag.getTop(), 0, 0);
        tagView.setLayoutParams(viewParams);
        if(tag.getDir().equals("left")) {
            TagHolder holder = (TagHolder) tagView.getTag();
        }

        // A tap flips the arrow side and then rebuilds the whole layer from the model through
        // selectPic.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTagDirection(view);
                selectPic(getCurrentPic());
            }
        });

        tagView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmRemoveTag(activity, v);
                // Returning true consumes the event so the click does not also fire.
                return true;
            }
        });
    }

    private void clearTagViews(){
        dragLayout.removeAllViews();
    }

    /**
     * Matching tags are collected first and removed in one call, because removing from tags while
     * iterating it would throw ConcurrentModificationException.
     */
    private void removeTagsInDir(String dir) {
        List<Tag> tagsRemoved = new ArrayList<>();

        for(Tag t : tags) {
            if(t.getLocalDir().equalsIgnoreCase(dir)) {
                tagsRemoved.add(t);
            }
        }

        tags.removeAll(tagsRemoved);
    }

    // stores the tag's x as a fraction of the displayed image width
    private void positionTagX(View tagView, Tag tag, int x) {
        if(tag != null) {
            tag.setLeft(x);
            float r = CommonUtils.getImageRatio(tag.getLocalDir());

            float screenWidth = CommonUtils.getScreenWidth(activity);
            float bmpX = x;
            float bmpWidth = screenWidth;

            // For a left-facing tag with a known view, the view's width is added so the stored
            // point sits at the view's right edge rather than at its left margin.
            if(tagView != null) {
                if(tag.getDir().equals("left")){
                    bmpX += CommonUtils.getViewWidth(activity, tagView);
                }
            }

            if(r <= 1) {
                bmpX += CommonUtils.dpToPx(activity, 7);
            } else {
                bmpWidth = screenWidth * r;
                bmpX += (bmpWidth / 2f - screenWidth / 2f) + CommonUtils.dpToPx(activity, 7);
            }

            float tagX = (bmpX / bmpWidth);
            // The fraction is stored as its decimal string form.
            tag.setX("" + tagX);
        }
    }

    // stores the tag's y as a fraction of the displayed image height
    private void positionTagY(View tagView, Tag tag, int y) {
        if(tag != null) {
            tag.setTop(y);
            float r = CommonUtils.getImageRatio(tag.getLocalDir());

            float screenWidth = CommonUtils.getScreenWidth(activity);
            float bmpY = y;
            float bmpWidth = screenWidth;

            if(r <= 1) {
                float scaleSize = (float) 1 / r;
                bmpY += (scaleSize * screenWidth / 2f - screenWidth / 2f) + CommonUtils.dpToPx(activity, 14);
                bmpWidth = screenWidth / r;
            } else {
                bmpY += CommonUtils.dpToPx(activity, 14);
            }

            float tagY = (bmpY / bmpWidth);
            tag.setY("" + tagY);
        }
    }

    /**
     * Views without a TagHolder are ignored. The exact string "left" shows the second set of dot
     * and arrow views; any other value shows the first set and stores "right". The x fraction is
     * recomputed afterwards because a left-facing tag's stored point depends on the view width.
     */
    private void setTagDirection(View tagView, String dir) {
        if(tagView.getTag() == null || !(tagView.getTag() instanceof TagHolder)) {
            return;
        }

        TagHolder tagHolder = (TagHolder) tagView.getTag();
        if(dir.equals("left")) {
            tagHolder.dot.setVisibility(View.GONE);
            tagHolder.dot2.setVisibility(View.VISIBLE);

            tagHolder.left.setVisibility(View.GONE);
            tagHolder.left2.setVisibility(View.VISIBLE);

            tagHolder.right.setVisibility(View.GONE);
            tagHolder.right2.setVisibility(View.VISIBLE);

            tagHolder.tag.setDir("left");
            positionTagX(tagView, tagHolder.tag, tagHolder.tag.getLeft());
        } else {
            tagHolder.dot.setVisibility(View.VISIBLE);
            tagHolder.dot2.setVisibility(View.GONE);

            tagHolder.left.setVisibility(View.VISIBLE);
            tagHolder.left2.setVisibility(View.GONE);

            tagHolder.right.setVisibility(View.VISIBLE);
            tagHolder.right2.setVisibility(View.GONE);

            tagHolder.tag.setDir("right");
            positionTagX(tagView, tagHolder.tag, tagHolder.tag.getLeft());
        }
    }

    /**
     * Clears the current flag on every picture so that only the given one is flagged. It then
     * refreshes the thumbnails, rebuilds the tag layer for that picture and center-crops its small
     * image into the square preview. The center crop is what the offsets in positionTagX and
     * positionTagY account for.
     */
    private void selectPic(TagPic tagPic) {
        //layout current pic
        for(TagPic tp : tagPics) {
            if(tp.getCurrent()) {
                tp.setCurrent(false);
            }
        }

        tagPic.setCurrent(true);

        if(thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

        //layout tags
        refreshTags(tagPic);

        //reload bmp
        Glide.with(activity).load(tagPic.getMinDir()).centerCrop().dontAnimate().into(picView);
    }

    /**
     * Asks before deleting a tag, using a custom dialog layout placed into the window after
     * show(). On confirm, the tag is removed from the shared list and its view from the layer, and
     * then the layer is rebuilt.
     */
    private void confirmRemoveTag(final Context context, final View tagView) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_alertdialog);

        Button btnCancel = (Button) window.findViewById(R.id.btn_neg);
        Button btnOK = (Button) window.findViewById(R.id.btn_pos);
        TextView txtTitle = (TextView) window.findViewById(R.id.txt_title);
        txtTitle.setVisibility(View.GONE);

        TextView txtMsg = (TextView) window.findViewById(R.id.txt_msg);
        btnCancel.setText(R.string.cancel);
        txtMsg.setText(R.string.addtag_remove_confirm);
        txtMsg.setPadding(10, 30, 10, 30);
        btnOK.setText(R.string.confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    tags.remove(((TagHolder) tagView.getTag()).tag);
                    dragLayout.removeView(tagView);
                    selectPic(getCurrentPic());
                } catch (Exception e) {

                }
                dialog.cancel();
            }
        });
    }

    /**
     * Drops every tag view and re-creates one for each tag whose path matches the picture, so the
     * layer always mirrors the model.
     */
    private void refreshTags(TagPic tagPic) {
        //layout tags
        clearTagViews();
        List<Tag> tagsInDir = getTagsInDir(tagPic.getLocalDir());
        for(Tag t : tagsInDir) {
            placeTagView(t);
        }
    }

    /**
     * Flips between "left" and "right"; any stored value other than "right" becomes "right".
     */
    private void toggleTagDirection(View tagView) {
        if(tagView.getTag() == null || !(tagView.getTag() instanceof TagHolder)) {
            return;
        }

        String dir = ((TagHolder)tagView.getTag()).tag.getDir();
        dir = dir.equals("right") ? "left" : "right";

        setTagDirection(tagView, dir);
    }

    private boolean containsAddTag(AddTag tag) {
        for(AddTag t : addTags) {
            if(t.getName().equalsIgnoreCase(tag.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the parts of the inflated tag layout by their view tag strings, then replaces the
     * root's view tag with a TagHolder. Drag, click and long-click handlers later read the holder
     * from that view tag. The holder must be set before setTagDirection, which returns early
     * without one.
     */
    private LinearLayout createTagView(Tag tag) {
        LinearLayout tagView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_tag_new, null);
        TextView tagText = (TextView) tagView.findViewWithTag("tag_txt");
        RelativeLayout tagDot = (RelativeLayout) tagView.findViewWithTag("tag_dot");
        RelativeLayout tagDot2 = (RelativeLayout) tagView.findViewWithTag("tag_dot_2");
        ImageView tagLeft = (ImageView) tagView.findViewWithTag("tag_left");
        ImageView tagLeft2 = (ImageView) tagView.findViewWithTag("tag_left_2");
        ImageView tagRight = (ImageView) tagView.findViewWithTag("tag_right");
        ImageView tagRight2 = (ImageView) tagView.findViewWithTag("tag_right_2");
        tagText.setText(tag.getName());

        TagHolder holder = new TagHolder(tagText, tagDot, tagDot2, tagLeft,
                tagLeft2, tagRight, tagRight2, tag);
        tagView.setTag(holder);
        setTagDirection(tagView, tag.getDir());
        return tagView;
    }

    /**
     * Pictures are the same when their local paths match ignoring case; this is how newly picked
     * images are de-duplicated.
     */
    private boolean containsPic(TagPic pic) {
        for(TagPic tp : tagPics) {
            if(tp.getLocalDir().equalsIgnoreCase(pic.getLocalDir())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first picture flagged current, or null when none is flagged.
     */
    private TagPic getCurrentPic() {
        for(TagPic t : tagPics) {
            if(t.getCurrent()) {
                return t;
            }
        }

        return null;
    }

    /**
     * A match needs the exact, case-sensitive name and then the same local path ignoring case.
     * Only when the source has no local path does it fall back to comparing minDir paths.
     */
    private Tag findTag(Tag src, List<Tag> tags) {
        for(Tag t : tags) {
            if(t.getName().equals(src.getName())) {
                if((src.getLocalDir() != null) ? t.getLocalDir().equalsIgnoreCase(src.getLocalDir()) : (src.getMinDir() != null && t.getMinDir().equalsIgnoreCase(src.getMinDir()))) {
                    return t;
                }
            }
        }

        return null;
    }

    /**
     * Builds a new list each call, so callers can modify the result without touching tags.
     */
    private List<Tag> getTagsInDir(String dir) {
        List<Tag> tagsInDir = new ArrayList<>();

        for(Tag t : tags) {
            if(t.getLocalDir().equalsIgnoreCase(dir)) {
                tagsInDir.add(t);
            }
        }

        return tagsInDir;
    }

    /**
     * Order matters: sizing comes first, the thumbnail adapter must exist before selectPic
     * notifies it, and the suggestion grid is built last because its clicks use the current
     * picture.
     */
    private void initViews() {
        sizePicViews();
        initThumbList();
        initDragListener();
        selectPic(tagPics.get(0));
        initAddTagList();
    }

    @OnClick(2131296400)
    public void onCancelClick(View v) {
        this.finish();
    }

    @OnClick(2131296401)
    public void onNextClick(View v) {
        // At least one tag is required in total across all pictures, not one per picture.
        if(tags.size() < 1) {
            new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.addtag_pic_tag_min, true);
            return;
        }

        Intent i = new Intent();
        i.putExtra(EXTRA_TAGPICS, (Serializable) tagPics);
        i.putExtra(EXTRA_TAGS, (Serializable) tags);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // Results with request code 9 are treated as the image picker's selection, which
            // replaces the current set of pictures.
            if (requestCode == 9) {
                ArrayList<Parcelable> easyPhotosResult = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                List<TagPic> tps = PublishHelper.toTagPics(activity, (List) easyPhotosResult);

                if(tps != null && tps.size() > 0) {
                    // Newly picked paths are appended after the existing ones. Pictures that were
                    // already present keep their TagPic objects and current flag.
                    for(TagPic tp : tps) {
                        if(!containsPic(tp)) {
                            tagPics.add(tp);
                        }
                    }

                    List<TagPic> picsToBeDR = new ArrayList<>();

                    // Any picture missing from the new selection is dropped together with its
                    // tags, so the list ends up matching the pick while keeping the earlier order.
                    for(TagPic tp : tagPics) {
                        boolean existing = false;
                        for(TagPic t : tps) {
                            if(tp.getLocalDir().equalsIgnoreCase(t.getLocalDir())) {
                                existing = true;
                                break;
                            }
                        }

                        if(!existing) {
                            picsToBeDR.add(tp);
                        }
                    }

                    tagPics.removeAll(picsToBeDR);
                    for(TagPic tp : picsToBeDR) {
                        removeTagsInDir(tp.getLocalDir());
                    }

                    // If the current picture was dropped, the first remaining one becomes current.
                    // The list cannot be empty here because every picked picture was added above.
                    if(getCurrentPic() == null) {
                        tagPics.get(0).setCurrent(true);
                        selectPic(tagPics.get(0));
                    }

                    thumbAdapter.notifyDataSetChanged();
                }
            } else if(requestCode == 10002){
                String addTag = data.getStringExtra("extraString");

                if(addTag != null) {
                    addTag(addTag, getCurrentPic().getLocalDir(), getCurrentPic().getMinDir());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the suggestion request if it is still pending and clears the reference.
        if(httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_add_tag);

        // The first picture is flagged current before the views are injected and built, because
        // initViews starts by selecting it.
        tagPics = (List<TagPic>) getIntent().getSerializableExtra(IMAGES);
        tagPics.get(0).setCurrent(true);
        activity = this;
        ViewUtils.inject(this);
        initViews();
    }

    /**
     * Bundles a tag view's child views with the Tag it draws. It is stored as the view's tag so
     * listeners can get from a view back to the model.
     */
    public static class TagHolder {
        public TextView text;
        public RelativeLayout dot;
        public RelativeLayout dot2;
        public ImageView left;
        public ImageView left2;
        public ImageView right;
        public ImageView right2;
        public Tag tag;

        public float scale = 1f;

        public TagHolder(TextView text, RelativeLayout dot, RelativeLayout dot2, ImageView left, ImageView left2, ImageView right, ImageView right2, Tag tag) {
            this.text = text;
            this.dot = dot;
            this.dot2 = dot2;
            this.left = left;
            this.left2 = left2;
            this.right = right;
            this.right2 = right2;
            this.tag = tag;
        }

        /**
         * Same as the first constructor, but also sets scale in place of its default of 1.
         */
        public TagHolder(TextView text, RelativeLayout dot, RelativeLayout dot2, ImageView left, ImageView left2, ImageView right, ImageView right2, Tag tag, float scale) {
            this.text = text;
            this.dot = dot;
            this.dot2 = dot2;
            this.left = left;
            this.left2 = left2;
            this.right = right;
            this.right2 = right2;
            this.tag = tag;
            this.scale = scale;
        }
    }
}
