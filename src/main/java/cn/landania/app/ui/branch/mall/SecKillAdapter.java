/*
 * A list adapter that inflates item_sign_in for each Article; its convert method is empty, so each
 * row shows the layout exactly as inflated, with no data bound and no click targets registered.
 */
package cn.landania.app.ui.branch.mall;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SecKillAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;
    public SecKillAdapter(Context context, @Nullable List<Article> data) {
        super(R.layout.item_sign_in, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article item) {

    }


}
