/*
 * Lets the user pick one address and return it to the caller. It plugs into BaseListActivity,
 * which drives loading, by supplying the views, an adapter kept in check mode and a conversion of
 * each raw list item into an Address. The first check change returns the first checked address as
 * the address extra with RESULT_OK and closes the screen.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.AddressAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Address;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.List;

import org.json.JSONObject;

public class SettingAddressSelectActivity extends BaseListActivity {

    /**
     * Builds an Address from a test object or a JSON item, skips it if its id is already in
     * dataList, and pre-checks it when it is the default address, so the default appears selected.
     */
    @Override
    public void addToList(Object obj) {
        boolean existed = false;
        Address addToAdd;
        if(isTestMode){
            addToAdd = (Address)obj;
        }else{
            addToAdd = Address.getAddressFromJSONObject((JSONObject)obj);
        }
        for (Object object : dataList) {
            Address bean = (Address) object;
            if (addToAdd.getId() == bean.getId()) {
                existed = true;
                break;
            }
        }
        addToAdd.setChecked(addToAdd.isDeafult());
        if (!existed) {
            dataList.add(addToAdd);
        }
    }

    @Override
    public void iniAdapter() {
        // The adapter is put in edit mode at once, so each row shows its check control without an
        // edit step.
        adapter = new AddressAdapter(activity, (List) dataList,false,true);
        ((AddressAdapter)adapter).setEditMode(true);
        ((AddressAdapter)adapter).setCheckListener(new AddressAdapter.AddressCheckListener() {
            @Override
            public void onCheckChanged(View view) {
                adapter.notifyDataSetChanged();
                // Takes the first checked address in list order; if none is checked, a null
                // address extra is returned.
                Address selectedAdd = null;
                for (Object object : dataList) {
                    if(((Address)object).isChecked()){
                        selectedAdd = (Address)object;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("address",selectedAdd);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void iniView() {
        // Looks the views up by id and assigns the container, title and list to the fields the
        // base class declares.
        setContentView(R.layout.activity_list_address_select);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        loadableContainer.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openAddAddressForResult(activity);
            }
        });
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);
        ((LinearLayout) findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        ((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the empty state and the save button open the add-address screen.
                Navigator.openAddAddressForResult(activity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 91 with RESULT_OK reruns the base class init to reload the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 91:
                    init();
                    break;
            }
        }
    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }
}
