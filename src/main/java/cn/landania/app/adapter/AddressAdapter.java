/*
 * Renders each Address as a list row showing consignee, phone, joined location and a
 * default-address box, and wires four tap areas per row. Outside edit mode, the delete area
 * removes the address through ServerApi, the edit area opens the address form through Navigator,
 * the default area asks the server to make it the default, and the row body does nothing. In edit
 * mode all four areas instead change the address's checked flag, clearing the others first when
 * single-check is on, and then notify checkListener. The list given to a constructor is the one
 * the ArrayAdapter superclass holds, and handlers change it in place before calling
 * notifyDataSetChanged.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 收货地址ArrayAdapter
 */
public class AddressAdapter extends ArrayAdapter<Address> {

    /**
     * Read both when a row is bound and when it is tapped, so a row bound before a change keeps
     * its old box visibility while its tap areas already follow the new mode.
     */
    private boolean editMode = false;//编辑模式
    /**
     * When true, an edit-mode tap unchecks every address and checks only the tapped one; when
     * false, the tap just flips that address's own flag.
     */
    private boolean singleCheck = false;

    /**
     * Typed as BaseActivity because the constructors cast the given Activity, so any other
     * Activity throws ClassCastException; it is the context for server calls, dialogs and
     * navigation.
     */
    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Same list instance handed to the ArrayAdapter superclass, so removing an address here also
     * shrinks the adapter's count.
     */
    private List<Address> addresses = new ArrayList<>();

    /**
     * 底部是否展示工具栏
     */
    private boolean showFootBar = true;
    /**
     * Public and also set through setCheckListener; a null value just skips the notification.
     */
    public AddressCheckListener checkListener;

    /**
     * Passes 0 as the resource id because getView inflates its own row layout; the foot bar is
     * shown and several rows may be checked.
     */
    public AddressAdapter(Activity context, List<Address> addresses) {
        super(context, 0, addresses);
        this.addresses = addresses;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    public AddressAdapter(Activity context, List<Address> addresses, boolean isShowFootBar) {
        super(context, 0, addresses);
        this.addresses = addresses;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
        this.showFootBar = isShowFootBar;
    }

    /**
     * isShowFootBar false hides each row's toolbar and gap; isSingleCheck true limits edit-mode
     * selection to one row.
     */
    public AddressAdapter(Activity context, List<Address> addresses, boolean isShowFootBar, boolean isSingleCheck) {
        super(context, 0, addresses);
        this.addresses = addresses;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
        this.showFootBar = isShowFootBar;
        this.singleCheck = isSingleCheck;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag without redrawing; visible rows change their selection boxes after the
     * next notifyDataSetChanged or rebind.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    public void setCheckListener(AddressCheckListener onCheckChange) {
        this.checkListener = onCheckChange;
    }

    /**
     * Builds or reuses a row, then rebinds every field and replaces every click listener, since a
     * recycled view still carries the previous address's values and listeners.
     */
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        final AddressViewHolder viewHolder;
        View view;
        final Address address = addresses.get(position);

        if (convertView == null) {
            // Inflated with a null parent, so layout_ attributes on the row's root element are not
            // applied; the holder is kept as the view tag and read back below for both new and
            // recycled rows.
            view = inflater.inflate(R.layout.item_list_loaction, null);
            AddressViewHolder newHolder = new AddressViewHolder();
            newHolder.wrapper = (ViewGroup) view.findViewById(R.id.wrap);
            newHolder.selectBox = (CheckBox) view.findViewById(R.id.item_btn_check);
            newHolder.barLayout = (ViewGroup) view.findViewById(R.id.bar);
            newHolder.checkWrap = (ViewGroup) view.findViewById(R.id.check_wrap);
            newHolder.defaultBox = (CheckBox) view.findViewById(R.id.check);
            newHolder.deleteButton = (ViewGroup) view.findViewById(R.id.delete);
            newHolder.editButton = (ViewGroup) view.findViewById(R.id.edit);
            newHolder.gapView = view.findViewById(R.id.gap);
            newHolder.locationText = (TextView) view.findViewById(R.id.location);
            newHolder.nameText = (TextView) view.findViewById(R.id.name);
            newHolder.phoneText = (TextView) view.findViewById(R.id.phone);

            view.setTag(newHolder);
        } else {
            view = convertView;
        }
        viewHolder = (AddressViewHolder) view.getTag();

        // The checked state is written only while the box is visible; a hidden box keeps whatever
        // state it last had.
        if(editMode) {
            viewHolder.selectBox.setVisibility(View.VISIBLE);
            viewHolder.selectBox.setChecked(address.isChecked());
        }else {
            viewHolder.selectBox.setVisibility(View.GONE);
        }

        if(showFootBar) {
            viewHolder.barLayout.setVisibility(View.VISIBLE);
        }else {
            viewHolder.barLayout.setVisibility(View.GONE);
        }

        viewHolder.defaultBox.setChecked(address.isDeafult());
        viewHolder.nameText.setText(address.getConsignee());
        viewHolder.phoneText.setText(address.getTel());
        // Parts are joined with no separator, e.g. province "A", city "B" and address "C12" show
        // as "ABC12".
        viewHolder.locationText.setText(address.getProvince() + address.getCity() + address.getAddress());

        //删除按钮被点击
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editMode) {
                    // Outside edit mode the address is deleted on the server; only after the
                    // success tip hides is it removed locally, and on error the server's message
                    // is shown and the list stays as it was.
                    ServerApi.AddressApi.deleteAddress(activity, address, new ServerApi.AddressCallBack() {
                        @Override
                        public void onAddressArray(JSONArray addresses) {

                        }

                        @Override
                        public void onAddress(Address addressResult) {

                        }

                        @Override
                        public void success(String txt) {
                            new LoadingDialog(activity).showTipWithCallback(R.drawable.ic_success_white, "删除成功", true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    // Removes by equals from the shared list, which also drops it
                                    // from the ArrayAdapter, then redraws.
                                    addresses.remove(address);
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void error(String txt) {
                            new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, txt, true);
                        }
                    });
                }else {
                    // Single-check redraws the whole list because other rows lose their check;
                    // multi-check touches only this address, so its box is set directly below
                    // instead.
                    if(singleCheck) {
                        for(Address item : addresses) {
                            item.setChecked(false);
                        }

                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else {
                        address.setChecked(!address.isChecked());
                    }
                    // Updates this row's box at once, which is what makes the toggle visible in
                    // multi-check mode where no redraw happens.
                    viewHolder.selectBox.setChecked(address.isChecked());
                    if (checkListener != null) {
                        // The listener gets the tapped view, not the address, so it must read the
                        // checked flags from the list to learn the selection.
                        checkListener.onCheckChanged(v);
                    }
                }
            }
        });

        //编辑按钮被点击
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editMode) {
                    // Opens the address form with this address.
                    Navigator.openAddAddress(activity, address);
                }else {
                    if(singleCheck) {
                        for(Address item : addresses) {
                            item.setChecked(false);
                        }

                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else {
                        address.setChecked(!address.isChecked());
                    }
                    viewHolder.selectBox.setChecked(address.isChecked());
                    if (checkListener != null) {
                        checkListener.onCheckChanged(v);
                    }
                }
            }
        });

        //默认地址被点击
        viewHolder.checkWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editMode) {
                    // Asks the server to make this the default; on success, once the tip hides,
                    // every address is cleared and only this one is marked, so the list shows
                    // exactly one default.
                    ServerApi.AddressApi.setDefaultAddress(activity, address, new ServerApi.AddressCallBack() {
                        @Override
                        public void onAddressArray(JSONArray addresses) {

                        }

                        @Override
                        public void onAddress(Address addressResult) {

                        }

                        @Override
                        public void success(String txt) {
                            new LoadingDialog(activity).showTipWithCallback(R.drawable.ic_success_white, "设置成功", true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    for(Address item : addresses) {
                                        item.setDeafult(false);
                                    }
                                    address.setDeafult(true);
                                    notifyDataSetChanged();
                                }
                            });

                        }

                        @Override
                        public void error(String txt) {
                            new LoadingDialog(activity).showTip(R.drawable.ic_alert_white, txt, true);
                        }
                    });
                }else {
                    // Same selection logic as the delete and edit areas, so in edit mode every tap
                    // area of the row acts as one selection target.
                    if(singleCheck) {
                        for(Address item : addresses) {
                            item.setChecked(false);
                        }

                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else {
                        address.setChecked(!address.isChecked());
                    }
                    viewHolder.selectBox.setChecked(address.isChecked());
                    if (checkListener != null) {
                        checkListener.onCheckChanged(v);
                    }
                }
            }
        });

        viewHolder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body outside edit mode does nothing.
                if(editMode) {
                    if(singleCheck) {
                        for(Address item : addresses) {
                            item.setChecked(false);
                        }

                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else {
                        address.setChecked(!address.isChecked());
                    }
                    viewHolder.selectBox.setChecked(address.isChecked());
                    if (checkListener != null) {
                        checkListener.onCheckChanged(v);
                    }
                }
            }
        });

        viewHolder.gapView.setVisibility(position == addresses.size() - 1 ? View.GONE : View.VISIBLE);
        // This call sets the gap's final visibility: shown with the foot bar, hidden without it.
        viewHolder.gapView.setVisibility(showFootBar ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Fired after any edit-mode checked-flag change from any of a row's four tap areas.
     */
    public interface AddressCheckListener{
        void onCheckChanged(View btn);
    }

    /**
     * Child views looked up once per inflated row and reused while the row is recycled.
     */
    class AddressViewHolder {
        ViewGroup wrapper;
        CheckBox selectBox;
        ViewGroup barLayout;
        ViewGroup checkWrap;
        CheckBox defaultBox;
        ViewGroup deleteButton;
        ViewGroup editButton;
        View gapView;
        TextView locationText;
        TextView nameText;
        TextView phoneText;
    }
}
