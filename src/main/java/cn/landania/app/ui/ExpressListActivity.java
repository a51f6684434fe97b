/*
 * Lets the user choose a shipping carrier from a four-column grid filled from the server, or type
 * a carrier name in a dialog. Either way the chosen Express goes back to the caller under
 * "express" with RESULT_OK, and the activity finishes. init sets up the grid once and fetches; the
 * container's retry runs init again.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.ExpressAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Express;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ExpressListActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title_edit)
    private TextView editView;
    @ViewInject(R.id.list)
    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;
    private ExpressAdapter expressAdapter;
    /**
     * The adapter is built over this list, so fetched items are added to it and the adapter is
     * only told to refresh.
     */
    private ArrayList<Express> expresses = new ArrayList<>();

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    /**
     * Set in onCreate before init, which uses it for the layout manager, the adapter and the
     * Activity casts.
     */
    private Context context;
    public static final int EXTRA_GET_EXPRESS = 209;

    /**
     * Puts the Express into the result Intent under "express", sets RESULT_OK and closes this
     * screen, so the caller receives it in onActivityResult.
     */
    private void returnExpressResult(Express express) {
        Intent data = new Intent();
        data.putExtra("express", express);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows loading, registers retry to rerun this method, builds the grid the first time, then
     * asks the server for the carrier list.
     */
    public void init() {
        titleView.setText(getString(R.string.express_select));
        editView.setText("添加快递");
        loadableContainer.showLoading();
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                init();
            }
        });
        // The null check keeps a retry from building a second layout manager and adapter.
        if (expressAdapter == null) {
            layoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager);
            expressAdapter = new ExpressAdapter(context, expresses, R.layout.item_list_express);
            expressAdapter.setOnItemClickListener(new ExpressAdapter.OnExpressClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // The adapter position indexes straight into expresses.
                    returnExpressResult(expresses.get(position));
                }
            });
            recyclerView.setAdapter(expressAdapter);
        }
        ServerApi.ExpressApi.fetchExpressList((Activity) context, new ServerApi.ExpressCallBack() {
            @Override
            public void onExpress(ArrayList<Express> results) {
                if (results != null && results.size() > 0) {
                    for (Express express : results) {
                        expresses.add(express);
                    }
                    loadableContainer.showContent();
                    expressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String message) {
                // The server's message is shown in the failed state, whose retry calls init again.
                loadableContainer.showFailedMessage(message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select);
        ViewUtils.inject(this);
        context = this;
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.title_left})
    public void onFinish(View v) {
        finish();
    }


    /**
     * Builds a dialog whose content area is replaced by a single text field for a custom carrier
     * name.
     */
    @OnClick({R.id.title_edit})
    public void onEditClick(View view) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.build();
        dialog.contentLayout.removeAllViews();
        final EditText text = (EditText) getLayoutInflater().inflate(R.layout.view_simple_edittext, null);
        text.setHint("输入添加的快递名称");
        dialog.contentLayout.addView(text);
        // The height is set after addView, because the field was inflated with no parent and gets
        // layout params only when it is added.
        text.getLayoutParams().height = CommonUtils.dpToPx((Activity) context, 34);
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shippingName = text.getText().toString();
                // Empty input keeps the dialog open and shows a tip. Whitespace such as "  " is
                // not empty to TextUtils.isEmpty and is returned as a name.
                if (shippingName == null || TextUtils.isEmpty(shippingName)) {
                    LoadingDialog wait = new LoadingDialog((Activity) context);
                    wait.showTip(R.drawable.ic_alert_white, "请输入正确快递", true);
                } else {
                    dialog.dismiss();
                    // A typed carrier is returned with only shipping_name set.
                    Express express = new Express();
                    express.setShipping_name(shippingName);
                    returnExpressResult(express);
                }
            }
        });
        dialog.show();
    }

}
