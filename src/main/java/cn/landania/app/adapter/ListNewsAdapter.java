/*
 * Shows Article rows with a title, author nickname, formatted post time, avatar and thumbnail, and
 * opens the article's detail by id when a row is tapped. Views are looked up once per inflated row
 * and cached in a ViewHolder tag, then refilled on each getView call. Thumbnails are
 * center-cropped, then passed through GlideRoundTransform with 3 as its argument, and the loading
 * drawable serves as both placeholder and error image.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class ListNewsAdapter extends ArrayAdapter<Article> {

	private List<Article> mLists = new ArrayList<>();
	private Context mContext;

	public ListNewsAdapter(Context context, List<Article> list) {
		super(context, 0, list);
		this.mLists = list;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is captured for the click listener, and each bind replaces that listener so a
		// recycled row opens the right article.
		final Article item = getItem(position);
		if (convertView == null) {
			// Inflating with a null parent drops the root's XML layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_news, null);
			ViewHolder holder = new ViewHolder();
			holder.wrap = (View) convertView.findViewById(R.id.wrap);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intentToNewsDetail(mContext, item.getId());
			}
		});

		holder.date.setText(DateUtils.formatDate(item.getPosttime()));

		// Whatever getNickname returns is turned into its string form before display.
		holder.name.setText(String.valueOf(item.getNickname()));
		holder.title.setText(item.getTitle());

		Glide.with(mContext).load(item.getAvatar()).dontAnimate().into(holder.avatar);

		// An empty litpic skips loading and shows the default loading drawable directly.
		if(StringUtils.isEmpty(item.getLitpic())) {
			holder.pic.setImageResource(R.drawable.ic_loading_default);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			// The transforms run in order, center-crop first and then GlideRoundTransform, so the
			// result fills the view before the transform is applied.
			Glide.with(mContext).load(item.getLitpic())
					.placeholder(R.drawable.ic_loading_default)
					.transform(
							new CenterCrop(),
							new GlideRoundTransform(mContext, 3))
					.error(R.drawable.ic_loading_default)
					.dontAnimate().into(holder.pic);
		}

		return convertView;
	}


	class ViewHolder {
		View wrap;
		TextView title;
		TextView date;
		TextView name;
		ImageView avatar;
		ImageView icon;
		ImageView pic;
	}
}
