/*
 * Renders coupon cards for a ListView. Each row picks a disabled or an active layout from the
 * card's invalid flag, then fills the validity dates, the title, the spending threshold and the
 * amount. The active row's button broadcasts a switch to trading and closes the host, so the
 * context passed in must be an Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Card;
import cn.landania.app.service.AppBroadcasts;

import java.util.ArrayList;
import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

	private List<Card> cards = new ArrayList<>();
	private CardArrayAdapter self = null;
	private Context context;
	class CardRowHolder {
		TextView actionButton;
		ImageView statusIcon;
		ImageView type1Icon;
		ImageView type2Icon;
		TextView dateText;
		TextView descText;
		TextView fullText;
		TextView minusText;
	} 
	
	public CardArrayAdapter(Context context, List<Card> data) {
		super(context, 0, data);
		this.self = this;
		this.cards = data;
		this.context = context;
	}

	@Override
   public View getView(int position, View view, ViewGroup parent) {
		Card card = getItem(position);
		// An invalid value of 1 selects the disabled layout, and any other value, 0 included,
		// gives the active one.
		int columnLayout = card.getInvalid() == 1 ? R.layout.item_card_disable : R.layout.item_card_get;
		// A new row is inflated on every call, and the recycled view passed in is not reused.
		view = LayoutInflater.from(context).inflate(columnLayout, null);
		CardRowHolder holder = new CardRowHolder();
		view.setTag(holder);
		
		holder.actionButton = view.findViewById(R.id.card_btn);
		holder.dateText = view.findViewById(R.id.card_date);
		holder.descText = view.findViewById(R.id.card_desc);
		holder.fullText = view.findViewById(R.id.card_full);
		holder.minusText = view.findViewById(R.id.card_minus);
		holder.type1Icon = view.findViewById(R.id.card_type1);
		holder.type2Icon = view.findViewById(R.id.card_type2);
		holder.statusIcon = view.findViewById(R.id.card_status);

		holder.actionButton.setText("去使用");
		holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.card_overtime));

		// Invalid cards hide the action button and show the expired stamp, and valid cards do the
		// reverse.
		if(card.getInvalid() == 1) {
			holder.actionButton.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else{
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
		}

		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Activity cast throws if the adapter was built with a context that is not an
				// Activity.
				AppBroadcasts.sendGotoTrade(context);
				((Activity)context).finish();
			}
		});
		holder.dateText.setText("有效期"+card.getStart_date()+"至"+card.getEnd_date());
		holder.descText.setText(card.getTitle());
		holder.fullText.setText("满"+card.getUse_cond()+"使用");
		holder.minusText.setText(""+ card.getMoney());

		// When the amount equals the threshold, the card has no threshold: money 10 with use_cond
		// 10 shows the second type icon and replaces the threshold text with 无门槛使用, while money 10
		// with use_cond 100 keeps the first icon and 满100使用.
		if(card.getMoney() == card.getUse_cond()) {
			holder.type1Icon.setVisibility(View.GONE);
			holder.type2Icon.setVisibility(View.VISIBLE);
			holder.fullText.setText("无门槛使用");
		}else{
			holder.type1Icon.setVisibility(View.VISIBLE);
			holder.type2Icon.setVisibility(View.GONE);
		}

	   return view;
  	}
}
