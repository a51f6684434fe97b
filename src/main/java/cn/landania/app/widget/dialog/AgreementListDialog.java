/*
 * Shows a dialog with one tab per agreement in the supplied TreatiesBean and a scrolling text area
 * with the selected agreement's HTML content. The constructor inflates the layout and binds the
 * tabs, the text view and two click handlers through ButterKnife. initViews then shows the first
 * agreement's text and builds the tabs. Switching tabs looks up the agreement by its title and
 * replaces the text. The confirm button passes the treaty ids to the listener set with
 * setActionListener and then dismisses, while the close button only dismisses.
 */
package cn.landania.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AgreeBean;
import cn.landania.app.bean.TreatiesBean;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class AgreementListDialog extends Dialog {

    private Context context;
    private Dialog alertDialog;
    private OnAgreementActionListener listener;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.content_tv)
    TextView contentTv;

    private TreatiesBean treaties;

    private View rootView;

    public AgreementListDialog(Context context,TreatiesBean treaties) {
        super(context);
        this.context=context;
        this.alertDialog = this;
        this.treaties = treaties;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_list, null);
        // Binding must come before initViews, which reads tabs and contentTv. The binding searches
        // rootView itself, so it works before setContentView attaches the view.
        ButterKnife.bind(this, rootView);
        setCancelable(true);
        alertDialog = builder.create();
        setContentView(rootView);
        initViews();


    }

    /**
     * Turns off long press on each tab and clears its tooltip text, so holding a tab shows no
     * popup with its title.
     */
    private void configureTab(TabLayout.Tab tab){
        //屏蔽Tab的长按点击事件
        tab.view.setLongClickable(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            //removes tooltip above API 26
            tab.view.setTooltipText("");
        }
    }

    private void initViews(){
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        List<AgreeBean> list = treaties.getList();
        // The list must hold at least one agreement, because get(0) throws on an empty list. The
        // first entry's content is shown before any tab is picked, which matches the first tab
        // added below.
        contentTv.setText(Html.fromHtml(list.get(0).getContent()));
        for (AgreeBean e : list){
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(e.getTitle());
            configureTab(tab);
            tabs.addTab(tab);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tabs.setTooltipText(null);
        }
        // The listener is added after all tabs exist, so it does not fire when TabLayout selects
        // the first tab added. Reselecting the current tab leaves the text unchanged.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                showAgreementFor(title,list);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Matches on title text. If two agreements share a title, both tabs show the first one's
     * content. A title with no match leaves the text unchanged.
     */
    private void showAgreementFor(String title,List<AgreeBean> list){
        for (AgreeBean e : list){
            if(title.equals(e.getTitle())){
                contentTv.setText(Html.fromHtml(e.getContent()));
                break;
            }
        }
    }

    public void setActionListener(OnAgreementActionListener listener){
        this.listener = listener;
    }

    @OnClick({R.id.close,R.id.but})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;
            // The dialog is dismissed even when no listener is set, so in that case confirm only
            // closes it.
            case R.id.but:
                if(listener != null){
                    TreatiesBean treatiesBean = treaties;
                    if(treatiesBean != null){
                        listener.onConfirm(treatiesBean.getTreatiesIds());
                    }else{
                        listener.onError("数据错误");
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnAgreementActionListener {
        void onConfirm(String agreeIds);
        void onError(String msg);
    }
}
