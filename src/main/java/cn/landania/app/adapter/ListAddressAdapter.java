/*
 * Shows a list of addresses (consignee, phone, and the joined location) in one of two modes.
 * Outside edit mode, the delete and default controls call ExecuteHelper.AddressHelper, and the
 * edit control opens the edit screen through IntentUtils. Successful calls show a TipDialog and
 * change the local list only when that dialog hides. In edit mode, these controls and the row
 * wrapper instead toggle each address's checked flag, either as a single choice or as independent
 * toggles, and then notify the OnCheckChange listener. The address list is the same object handed
 * to the ArrayAdapter superclass.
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
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ListAddressAdapter extends ArrayAdapter<Address> {
    /**
     * Each constructor casts the given Activity to BaseActivity, so passing any other Activity
     * throws ClassCastException.
     */
    private BaseActivity mContext;
    private LayoutInflater mInflater;
    /**
     * The same list is passed to super, so removing from it here also changes what the
     * ArrayAdapter reports.
     */
    private List<Address> mAddresses = new ArrayList<Address>();

    /**
     * The click handlers read this at click time rather than bind time, so changing it alters what
     * taps on already-bound rows do.
     */
    private boolean isEditMode =false;
    /**
     * When true, a selection in edit mode unchecks every address before checking the tapped one.
     */
    private boolean singleCheck=false;
    /**
     * Defaults to true; the two-argument constructor keeps that default.
     */
    private boolean showFootBar=true;

    public ListAddressAdapter(Activity context, List<Address> addresses) {
        super(context, 0, addresses);
        this.mAddresses = addresses;
        this.mContext=(BaseActivity) context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    public ListAddressAdapter(Activity context, List<Address> addresses, boolean showFootBar) {
        super(context, 0, addresses);
        this.mAddresses = addresses;
        this.mContext=(BaseActivity) context;
        this.mInflater = LayoutInflater.from(mContext);
        this.showFootBar=showFootBar;
    }

    public ListAddressAdapter(Activity context, List<Address> addresses, boolean showFootBar,boolean singleCheck) {
        super(context, 0, addresses);
        this.mAddresses = addresses;
        this.mContext=(BaseActivity) context;
        this.mInflater = LayoutInflater.from(mContext);
        this.showFootBar=showFootBar;
        this.singleCheck=singleCheck;
    }
    /**
     * May be null. It is called after every edit-mode check change, with the tapped control.
     */
    public OnCheckChange mOnCheckChange;

    public void setOnCheckChange(OnCheckChange onCheckChange){
        this.mOnCheckChange=onCheckChange;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final Address address = mAddresses.get(position);

        // The holder is built only for a fresh inflation; recycled views already carry it in their
        // tag, so the getTag read below works in both cases.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_loaction, null);
            final ViewHolder holder = new ViewHolder();
            holder.wrap= (ViewGroup) view.findViewById(R.id.wrap);
            holder.check= (CheckBox) view.findViewById(R.id.item_btn_check);
            holder.bar=view.findViewById(R.id.bar);
            holder.checkDefault=view.findViewById(R.id.check_wrap);
            holder.checkDefaultBtn= (CheckBox) view.findViewById(R.id.check);
            holder.delete=view.findViewById(R.id.delete);
            holder.edit=view.findViewById(R.id.edit);
            holder.gap=view.findViewById(R.id.gap);
            holder.location= (TextView) view.findViewById(R.id.location);
            holder.name= (TextView) view.findViewById(R.id.name);
            holder.phone= (TextView) view.findViewById(R.id.phone);
            view.setTag(holder);
        }
        final ViewHolder holderFinal= (ViewHolder) view.getTag();

        // Outside edit mode the box is only hidden; its checked state is left as it was.
        if(isEditMode){
            holderFinal.check.setVisibility(View.VISIBLE);
            holderFinal.check.setChecked(address.isChecked());
        }else{
            holderFinal.check.setVisibility(View.GONE);
        }
        holderFinal.bar.setVisibility(showFootBar?View.VISIBLE:View.GONE);

        holderFinal.checkDefaultBtn.setChecked(address.isDeafult());
        holderFinal.name.setText(address.getConsignee());
        holderFinal.phone.setText(address.getTel());
        // Province, city and street address are joined with no separator.
        holderFinal.location.setText(address.getProvince()+address.getCity()+address.getAddress());

        holderFinal.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEditMode){
                    // Only the String success callback acts; the JSONArray and Address variants
                    // are empty here. The row stays visible until the success tip hides, and only
                    // then is it removed and the list redrawn.
                    ExecuteHelper.AddressHelper.del(mContext, address, new ExecuteHelper.AddressExecuteCallBack() {
                        @Override
                        public void success(String result) {
                            TipDialog tipDialog= new TipDialog(mContext);
                            tipDialog.show(R.drawable.ic_success_white, "删除成功", true,new TipDialog.DialogHideCallback() {
                                @Override
                                public void onHide() {
                                    // List.remove(Object) drops the first element equal to this
                                    // address.
                                    mAddresses.remove(address);
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void success(JSONArray result) {

                        }

                        @Override
                        public void success(Address address) {

                        }

                        @Override
                        public void error(String msg) {
                            TipDialog tipDialog= new TipDialog(mContext);
                            tipDialog.show(R.drawable.ic_alert_white, msg, true);
                        }
                    });

                }else{ //编辑模式，选中
                    // For example, with A checked and C tapped in single mode, every flag is
                    // cleared, C is set, and the redraw shows only C checked.
                    if(singleCheck){ //单选
                        for(Address address:mAddresses){
                            address.setChecked(false);
                        }
                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else{
                        // In multi-check mode only this address flips, so no full redraw is
                        // triggered.
                        address.setChecked(!address.isChecked());

                    }
                    // This row's box is updated directly; rows unchecked by single-check are
                    // redrawn through notifyDataSetChanged.
                    holderFinal.check.setChecked(address.isChecked());
                    if(mOnCheckChange!=null){
                        mOnCheckChange.onCheckChange(v);
                    }
                }
            }
        });
        holderFinal.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEditMode){
                    // Outside edit mode this opens the edit screen for the address bound to this
                    // row.
                    IntentUtils.intentToEditAddress(mContext, address);
                }else{ //编辑模式，选中
                    if(singleCheck){
                        for(Address address:mAddresses){
                            address.setChecked(false);
                        }
                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else{
                        address.setChecked(!address.isChecked());
                    }
                    holderFinal.check.setChecked(address.isChecked());
                    if(mOnCheckChange!=null){
                        mOnCheckChange.onCheckChange(v);
                    }
                }
            }
        });
        holderFinal.checkDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEditMode){
                    // On success, once the tip hides, every address's default flag is cleared
                    // before this one is set, so exactly one address is the local default.
                    ExecuteHelper.AddressHelper.setdefault(mContext, address, new ExecuteHelper.AddressExecuteCallBack() {
                        @Override
                        public void success(String result) {
                            TipDialog tipDialog= new TipDialog(mContext);
                            tipDialog.show(R.drawable.ic_success_white, "设置成功", true,new TipDialog.DialogHideCallback() {
                                @Override
                                public void onHide() {
                                    for(Address addr:mAddresses){
                                        addr.setDeafult(false);
                                    }
                                    address.setDeafult(true);
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void success(JSONArray result) {

                        }

                        @Override
                        public void success(Address address) {

                        }

                        @Override
                        public void error(String msg) {
                            TipDialog tipDialog= new TipDialog(mContext);
                            tipDialog.show(R.drawable.ic_alert_white, msg, true);
                        }
                    });

                }else{ //编辑模式，选中
                    if(singleCheck){
                        for(Address address:mAddresses){
                            address.setChecked(false);
                        }
                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else{
                        address.setChecked(!address.isChecked());

                    }
                    holderFinal.check.setChecked(address.isChecked());
                    if(mOnCheckChange!=null){
                        mOnCheckChange.onCheckChange(v);
                    }
                }
            }
        });

        // Taps on the row wrapper only act in edit mode; outside it, they do nothing here.
        holderFinal.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEditMode){ //编辑模式，选中
                    if(singleCheck){
                        for(Address address:mAddresses){
                            address.setChecked(false);
                        }
                        address.setChecked(true);
                        notifyDataSetChanged();
                    }else{
                        address.setChecked(!address.isChecked());
                    }
                    holderFinal.check.setChecked(address.isChecked());
                    if(mOnCheckChange!=null){
                        mOnCheckChange.onCheckChange(v);
                    }
                }
            }
        });

        holderFinal.gap.setVisibility(position==mAddresses.size()-1 ? View.GONE : View.VISIBLE);

        holderFinal.gap.setVisibility(!showFootBar ? View.GONE : View.VISIBLE);
        return view;
    }
    /**
     * Row views are looked up once per inflation; the check boxes, bar and gap are updated again
     * on every bind.
     */
    class ViewHolder {
        ViewGroup wrap,delete,edit,bar;
        View gap;
        TextView name,phone,location;
        CheckBox check;
        ViewGroup checkDefault;
        CheckBox checkDefaultBtn;
    }

    public boolean isEditMode() {return isEditMode;}

    /**
     * This does not redraw the list; the row check boxes show or hide only after the next
     * notifyDataSetChanged or rebind.
     */
    public void setEditMode(boolean editMode) {isEditMode = editMode;}

    /**
     * Only the tapped control is passed; the checked state itself lives on the Address objects in
     * the list.
     */
    public interface OnCheckChange {
        void onCheckChange(View view);
    }
}
