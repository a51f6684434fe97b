/*
 * A drop-down popup that lists barrel types and reports the name the user picks. The constructor
 * inflates the layout, binds mRecyclerView, then sets up the list with an empty adapter. setTypes
 * fills the list, and showSelected marks the current choice and shows the popup below an anchor.
 * onItemClick closes the popup and passes the picked name to the listener, if one is set.
 */
package cn.landania.app.ui.branch.barrel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.model.Type;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BarrelPop extends PopupWindow implements BaseQuickAdapter.OnItemClickListener{

    private static final String TAG = "BarrelPop";

    private Context context;
    private View contentView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private TypeSelectionListener listener;

    private BarrelPopAdapter adapter;

    public BarrelPop(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_browse, null);
        // Binding must come before setupRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this, contentView);

        setupRecyclerView();

        // The popup is focusable and outside-touchable, so a tap outside it dismisses it.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setContentView(contentView);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; setTypes fills in the barrel types.
        adapter = new BarrelPopAdapter(new java.util.ArrayList<Type>());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setListener(TypeSelectionListener listener) {
        this.listener = listener;
    }

    public interface TypeSelectionListener {
        void onTypeSelected(String typeName);
    }

    public void setTypes(List<Type> types) {
        adapter.getData().clear();;
        // The adapter receives its own copy of the list, so later changes to the caller's list do
        // not reach the rows.
        adapter.setNewData(types == null ? null : new java.util.ArrayList<Type>(types));
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    public void showSelected(View anchor,String barrel_shaped) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The selected name is set before the refresh, so the highlighted row matches
        // barrel_shaped when the popup appears.
        adapter.setSelectedName(barrel_shaped);
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The popup is dismissed before the listener runs, and the name is read from the adapter's
        // data at the clicked position.
        dismiss();
        Type type = (Type) adapter.getData().get(position);

        if(listener != null){
            listener.onTypeSelected(type.getName());
        }
    }
}
