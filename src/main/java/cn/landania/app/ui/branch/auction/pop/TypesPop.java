/*
 * Shows a dropdown list of sort types just below an anchor view. Picking a type either hands it to
 * a registered listener or posts it as EventBus events. The constructor stores the event type and
 * the list, builds the RecyclerView with a TypesAdapter, and registers itself as the item click
 * handler. showAtView passes the current sort key to the adapter before placing the popup.
 * onItemClick records selectedType and dismisses the popup on every path.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.adapter.TypesAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypesPop extends PopupWindow implements BaseQuickAdapter.OnItemClickListener{
    private static final String TAG = "TypesPop";
    private EventsEnum eventType;
    private Activity activity;
    private Context context;
    private View contentView;
    private TypesAdapter typesAdapter;
    /**
     * The constructor replaces this with the caller's list, not a copy, and the adapter is built
     * on that same list.
     */
    private List<Type> types=new ArrayList<>();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private String sortKey;

    public TypesPop(Context mContext,EventsEnum eventsEnum,List<Type> types) {
        this.context = mContext;
        this.activity = (Activity) mContext;
        this.eventType=eventsEnum;
        this.types=types;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.types_pop1, null);
        ButterKnife.bind(this, contentView);
        // initRecycler runs after binding and after types is assigned, since it uses both
        // mRecyclerView and the list.
        initRecycler();
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color_80_2222)));
        setContentView(contentView);
    }

    private void initRecycler(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        typesAdapter=new TypesAdapter(types);
        mRecyclerView.setAdapter(typesAdapter);
        typesAdapter.setOnItemClickListener(this);
    }

    /**
     * Hands the key to the adapter and redraws every row, so the adapter can reflect the active
     * sort.
     */
    public void setSort(String sort){
        this.sortKey=sort;
        typesAdapter.setSort(sortKey);
        typesAdapter.notifyDataSetChanged();
    }

    /**
     * Takes effect on the next pick; it only changes the events posted for sort keys other than
     * "isOver".
     */
    public  void setEventType(EventsEnum event){
        this.eventType=event;
    }

    @SuppressLint("WrongConstant")
    public void showAtView(View anchorView,String sort) {
        setSort(sort);
        int[] pp = new int[2];
        anchorView.getLocationOnScreen(pp);
        // Places the popup directly under the anchor; an anchor at screen y 200 that is 80 tall
        // puts the top at 280.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, pp[0], pp[1] + anchorView.getHeight());
    }

    /**
     * The type picked last, or null before the first pick.
     */
    public Type selectedType;
    private OnTypeSelectListener onTypeSelectListener;

    public interface OnTypeSelectListener {
        void onTypeSelect(Type type);
    }

    /**
     * With a listener set, a picked type goes to the listener and no sort event is posted.
     */
    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.onTypeSelectListener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The picked item is read from the adapter's data, which is the list passed to the
        // constructor.
        Type type= (Type) adapter.getData().get(position);
        selectedType = type;
        if (onTypeSelectListener != null) {
            onTypeSelectListener.onTypeSelect(type);
            dismiss();
            return;
        }
        // getSort() must be non-null here, because equals is called on it.
        if (type.getSort().equals("isOver")){
            // "isOver" produces only one event, AUCTION_BRAND_SORT_LEACH carrying the key.
            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_LEACH,type.getSort()));
        }else{
            EventBus.getDefault().post(new EventBean(eventType,type.getSort()));
            // Any other key produces two events: first eventType with the key, then one carrying
            // no key, which is AUCTION_DEFAULT_SORT when eventType is AUCTION_BRAND_SORT and
            // AUCTION_FAST_BRAND_CATE otherwise.
            EventBus.getDefault().post(new EventBean(eventType==EventsEnum.AUCTION_BRAND_SORT?EventsEnum.AUCTION_DEFAULT_SORT:EventsEnum.AUCTION_FAST_BRAND_CATE));
        }
        dismiss();
    }
}
