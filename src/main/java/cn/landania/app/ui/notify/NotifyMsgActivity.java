/*
 * Notification message list screen built on the paged list base activity. It supplies NotifyMsg as
 * the item class, a MsgPushNewAdapter, a vertical LinearLayoutManager, and returns mUrl as the
 * list URL.
 */
package cn.landania.app.ui.notify;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.NotifyMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class NotifyMsgActivity extends BaseLoadListActivity {


    @Override
    protected Class getDataClass() {
        return NotifyMsg.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter is handed mList itself through a raw cast, so it shows whatever items the
        // base class keeps in that field.
        return new MsgPushNewAdapter((List) mList);
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int pageIndex, RequestSuccess result) {

    }

    @Override
    protected void initData() {

    }
}
