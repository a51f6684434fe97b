/*
 * Builds a standalone picture tile from the same item layout the adapter uses, with the delete
 * icon hidden. A tap on the image opens the photo picker for up to nine pictures. The inflated
 * layout is returned by getView; the View subclass itself only serves as the ButterKnife target.
 */
package cn.landania.app.ui.branch.merchants.release;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.PublishHelper;

import java.util.ArrayList;

public class ReleaseAddFooter extends View {

    private static final String TAG = ReleaseAddFooter.class.getSimpleName();
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.img)
    ImageView img;
    private View view;
    private Context context;
    private Activity activity;

    public ReleaseAddFooter(Context context) {
        super( context );
        this.context = context;
        activity = (Activity) context;
        // Inflated with no parent, so the root element's layout params are not applied until a
        // caller adds getView() to a container.
        view = LayoutInflater.from( context ).inflate( R.layout.item_release_img, null );
        // Binds against the inflated layout rather than this view, because the ids live in that
        // layout.
        ButterKnife.bind( this , view);
        hideDeleteButton();
        initListeners();
    }

    private void hideDeleteButton() {
        imgDel.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    @OnClick(R.id.img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img: {
                PublishHelper.pickImages( context, 9, new PublishHelper.PhotoPickCallback() {
                    @Override
                    public void onPicsSelected(ArrayList<TagPic> picItems) {
                        picItems.get( 0 ).toString();
                    }
                } );
                break;
            }
        }
    }
    private void initListeners() {


    }
}
