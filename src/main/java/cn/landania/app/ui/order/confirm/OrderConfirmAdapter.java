/*
 * Shows cart items on the order confirmation screen, one row per CartItem, and lets the user
 * change each quantity. convert fills a row from its item and switches to the group price and
 * limit when the item has a group bean. It also wires minus and add buttons that change the item's
 * count at once, then ask ServerApi to reduce or add one unit, and roll the change back on error.
 * A TextWatcher on the count text keeps the button looks and the row price in step with the count.
 * Taps on the picture or title open a detail page through Navigator, and a registered
 * OnQuantityChangeListener hears of each quantity change.
 */
package cn.landania.app.ui.order.confirm;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Order;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.Navigator;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Adapter
 */

public class OrderConfirmAdapter extends BaseQuickAdapter<CartItem, BaseViewHolder> implements
    BaseQuickAdapter.OnItemChildClickListener {

  /**
   * Used to show tip dialogs and as the context for the server calls.
   */
  private Activity activity;

  public OrderConfirmAdapter(Activity activity, @NonNull List<CartItem> data) {
    super(R.layout.item_list_order_cart_new, data);
    this.activity = activity;
    // The adapter itself receives the child clicks that convert registers with addOnClickListener.
    setOnItemChildClickListener(this);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, CartItem item) {
    //     显示图片
    ImageView imageView = holder.getView(R.id.pic);
    Glide.with(mContext).load(item.getLitpic())
        .centerCrop()
        .dontAnimate()
        .placeholder(R.drawable.ic_loading_default)
        .error(R.drawable.ic_loading_default)
        .into(imageView);
    // Selection checkboxes are hidden on this screen. The minus button looks disabled at a count
    // of 1, and the add button once the count reaches goods_num. The price is unit price times
    // count, so a price of 10 and a count of 3 shows 30 after the currency sign.
    holder.setGone(R.id.check, false).setGone(R.id.checkDel, false)
        .setText(R.id.title, item.getTitle())
        .setText(R.id.btn_txt, item.getBuy_num() + "")
        .setBackgroundRes(R.id.btn_minus,
            item.getBuy_num() > 1 ? R.drawable.ic_btn_minus
                : R.drawable.ic_btn_minus_disable)
        .setBackgroundRes(R.id.btn_add,
            item.getBuy_num() < item.getGoods_num() ? R.drawable.ic_btn_add
                : R.drawable.ic_btn_add_disable)
        .setText(R.id.price_count, "￥" + item.getOriginalPrice() * item.getBuy_num()).addOnClickListener(R.id.pic, R.id.title);
    //拼团显示
    if (item.getGroupBean() != null) {
      // Group items show the type name and the purchase limit, use the group price for the total,
      // and get a prefix of spaces on the title.
      holder.setGone(R.id.group_buying_hint, true).setGone(R.id.item_sum_hint, true)
              .setGone(R.id.item_sum_hint, true)
              .setText(R.id.item_sum_hint, "限够" + item.getGroupBean().getMaxBuy() + "件")
              .setText(R.id.group_buying_hint, item.getGroupBean().getTypeName() + "")
              .setText(R.id.price_count, "￥" + item.getGroupBean().getPrice() * item.getBuy_num())
              .setText(R.id.title, "         " + item.getTitle())
      ;

      // Overwriting goods_num with the group limit makes the add button stop at maxBuy; this write
      // repeats on every bind of the row.
      item.setGoods_num(item.getGroupBean().getMaxBuy());
    } else {
      // Rows are reused, so hints shown for an earlier group item must be hidden again here.
      holder.setGone(R.id.group_buying_hint, false).setGone(R.id.item_sum_hint, false)
              .setGone(R.id.item_sum_hint, false);
    }

    // Both click handlers and the watcher read the count back from this text view.
    final TextView countView = holder.getView(R.id.btn_txt);
    // setOnClickListener replaces the handler from any earlier bind of this row, so each row keeps
    // one handler tied to its current item.
    holder.getView(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A count of 1 or less is refused with a tip dialog and no server call.
        if (Integer.valueOf(countView.getText().toString()) <= 1) {
          new TipDialog(activity).show(R.drawable.ic_alert_white, "已经是最少数量了", true);
        } else {
          // The local count changes right away; the server decrease runs at the same time and a
          // failed decrease puts the count back.
          item.setBuy_num(item.getBuy_num() - 1);
          countView.setText(item.getBuy_num() + "");
          ServerApi.OrderApi
              .reduceCart(activity, item.getCid(), 1, new ServerApi.OrderApi.Callback() {
                @Override
                public void success(String message) {
                }

                @Override
                public void error(String message) {
                  // Restores the unit taken off locally; notifyDataSetChanged rebinds the rows, so
                  // the count text shows the restored value.
                  item.setBuy_num(item.getBuy_num() + 1);
                  OrderConfirmAdapter.this.notifyDataSetChanged();
                  if (quantityListener != null) {
                    quantityListener.onQuantityChanged(null);
                  }
                }

                @Override
                public void onOrder(Order data) {

                }

                @Override
                public void onOrders(ArrayList<Order> orders) {

                }
              });
          // The listener is told right after the local change, without waiting for the server
          // reply.
          if (quantityListener != null) {
            quantityListener.onQuantityChanged(null);
          }
        }
      }
    });
    holder.getView(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Blocked once the shown count reaches goods_num, which for group items is the group limit
        // set above.
        if ((Integer.valueOf(countView.getText().toString()) >= item.getGoods_num())) {
          new TipDialog(activity).show(R.drawable.ic_alert_white, "已经是最大数量了", true);
        } else {
          item.setBuy_num(item.getBuy_num() + 1);
          countView.setText(item.getBuy_num() + "");
          ServerApi.OrderApi
              .addToCart(activity, item.getCid(), 1, new ServerApi.OrderApi.Callback() {
                @Override
                public void success(String message) {
                }

                @Override
                public void error(String message) {
                  // Takes back the unit added locally, then rebinds and notifies the listener as
                  // in the minus case.
                  item.setBuy_num(item.getBuy_num() - 1);
                  OrderConfirmAdapter.this.notifyDataSetChanged();
                  if (quantityListener != null) {
                    quantityListener.onQuantityChanged(null);
                  }
                }

                @Override
                public void onOrder(Order data) {

                }

                @Override
                public void onOrders(ArrayList<Order> orders) {
                  // An orders reply to the add call also rebinds all rows.
                  OrderConfirmAdapter.this.notifyDataSetChanged();
                }
              });
          if (quantityListener != null) {
            quantityListener.onQuantityChanged(null);
          }
        }
      }
    });
    // The watcher from an earlier binding of this row is removed before the new one is added.
    Object oldWatcher = countView.getTag(R.id.btn_txt);
    // The watcher sits in the view's tag under the btn_txt id; without this removal, a reused row
    // would gather one watcher per bind, each updating from a different item.
    if (oldWatcher instanceof TextWatcher) {
      countView.removeTextChangedListener((TextWatcher) oldWatcher);
    }
    TextWatcher countWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The price uses the number in the text, while the button looks use the item's buy_num;
        // both click handlers update the item before setting the text, so the two agree.
        int buyNum = Integer.valueOf(countView.getText().toString());
        holder
            .setBackgroundRes(R.id.btn_minus,
                item.getBuy_num() > 1 ? R.drawable.ic_btn_minus
                    : R.drawable.ic_btn_minus_disable)
            .setBackgroundRes(R.id.btn_add,
                item.getBuy_num() < item.getGoods_num() ? R.drawable.ic_btn_add
                    : R.drawable.ic_btn_add_disable)
            .setText(R.id.price_count, item.getGroupBean() != null
                ? "￥" + item.getGroupBean().getPrice() * buyNum
                : "￥" + item.getOriginalPrice() * buyNum);
      }
    };
    // Keeping the watcher in the tag lets the next bind of this view find it and remove it.
    countView.addTextChangedListener(countWatcher);
    countView.setTag(R.id.btn_txt, countWatcher);

  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    CartItem cartItem = getItem(position);
    switch (view.getId()) {
      case R.id.pic:
      case R.id.title:
        // Content types 7 and 17 open through openByContentType with the type passed as a string;
        // any other type opens the trade detail page for the item's cid.
        if (cartItem.getContype() == 7 || cartItem.getContype() == 17) {
          Navigator.openByContentType(mContext, cartItem.getCid(), String.valueOf(cartItem.getContype()), 0);
        } else {
          Navigator.openTradeDetailById(mContext, cartItem.getCid());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Called with a null view after each local quantity change and after each rollback.
   */
  public interface OnQuantityChangeListener {
    public void onQuantityChanged(View view);
  }

  /**
   * Public and may be null; each call site checks for null before use.
   */
  public OnQuantityChangeListener quantityListener;

  public void setQuantityListener(OnQuantityChangeListener quantityListener) {
    this.quantityListener = quantityListener;
  }
}
