/*
 * Shows a paged list of documents from a server endpoint, using SigningAdapter in a vertical list.
 * The base list activity drives loading through the hooks below: getUrl for the request,
 * getDataClass for each entry and createAdapter over its mList. After each successful page, the
 * raw response is parsed again. If it carries a Fadada object, a dialog shows the server message,
 * and its positive button opens that object's authorization URL. The back arrow in the title bar
 * closes the screen.
 */
package cn.landania.app.ui.branch.signing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.FadadaList;
import cn.landania.app.ui.branch.adapter.SigningAdapter;
import cn.landania.app.widget.dialog.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.Navigator;
import com.talnovik.base.http.HttpHelper;
import app.common.AppUpdater;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class OfflineSigningActivity extends BaseLoadListActivity {

    @BindView(R.id.title_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs title to be bound already by OfflineSigningActivity_ViewBinding, otherwise setText
        // throws a NullPointerException; mTitle is a base-class field.
        title.setText(mTitle);
        // Paints the window's content root from a color resource, so the area around the list
        // items uses that background.
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.color_F5F5F5));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * Wired through OfflineSigningActivity_ViewBinding with a debouncing listener; only the back
     * arrow is handled.
     */
    @OnClick({R.id.title_left})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_left) {
            onBackPressed();
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast lets the base-class mList be handed to SigningAdapter without matching
        // generic types.
        return new SigningAdapter((List) mList);
    }

    @Override
    protected String getUrl() {
        // The page parameter is left as a %s format placeholder, so whoever requests this URL must
        // substitute the page number first.
        return "https://sdata.example/app/fadada.php?action=docsList&ver=" + AppUpdater.getClientVersion() + "&page=%s" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    // Type each list entry of the response is parsed into
    @Override
    protected Class getDataClass() {
        return FadadaList.class;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onLoadSuccess(int page, RequestSuccess response) {

        // The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
        // builds DataBean<FadadaList> rather than untyped maps.
        DataBean<FadadaList> dataBean = JSON.parseObject(response.getData().toString(), new TypeReference<DataBean<FadadaList>>() {
        });

        // The server asks for authorization before the documents can be signed
        if (dataBean.getFadada() != null) {
            // Runs on every successful page, so each page whose response carries a Fadada object
            // opens another dialog.
            showSigningDialog(dataBean.getMsg(), dataBean.getFadada());
        }
    }

    /**
     * The positive button only navigates to the web page and does not dismiss the dialog; the
     * negative button only dismisses it.
     */
    private void showSigningDialog(String msg, Fadada fadada) {
        AlertDialog dialog = new AlertDialog(mContext);
        dialog.build();
        dialog.setMessage(msg);
        dialog.setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWebPage(mContext, fadada.getAuthUrl(), "");
            }
        }).show();
    }
}
