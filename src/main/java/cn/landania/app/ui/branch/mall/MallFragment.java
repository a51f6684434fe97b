/*
 * Sets up the mall home list by filling in MallGoodsFragment's arguments, and adds a click that
 * scrolls back to the top.
 */
package cn.landania.app.ui.branch.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;

import app.common.AppUpdater;

/**
 * Mall home shown by MallActivity: the mall's goods list (flash-buy home page) with a button that
 * scrolls back to the top. Created without arguments, it lists the mall home page.
 */
public class MallFragment extends MallGoodsFragment {

    TextView back_to_top;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filled only when the caller gave no arguments, and before super.onCreate so the base
        // reads them; the two %s stay for the token and page.
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putString(urlKey, "https://data.app.example/app/flashbuy.php?action=shouye&ver="
                    + AppUpdater.getClientVersion() + "&token=%s&page=%s");
            args.putInt(emptyPicKey, R.drawable.ic_none_default);
            args.putInt(emptyTxtKey, R.string.empty_default);
            args.putInt(headerKey, R.layout.view_empty);
            args.putBoolean(showHeaderKey, true);
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        // Binding must follow super.createView because rootView only exists after it; the
        // back_to_top click binding relies on that.
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.back_to_top)
    void onClick(View view) {
        // recyclerView is null until the base has built the list, so an early click does nothing.
        if (view.getId() == R.id.back_to_top && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
