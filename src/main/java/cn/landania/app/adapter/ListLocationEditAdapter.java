/*
 * Binds a list of LocationCity entries into rows that show a city name under a sort-letter header.
 * getView either inflates a new row through iniLocationCityItemView, which stores a ViewHolder in
 * the row's tag, or takes the holder from a recycled row's tag, and then fillLocationCityItemView
 * fills it. The header appears only at the first entry of each run of equal sort letters, and a
 * tap on the row's wrap area is passed with its entry to the registered OnItemClickLitener.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.LocationCity;

import java.util.ArrayList;
import java.util.List;

public class ListLocationEditAdapter extends ArrayAdapter<LocationCity> {
    private BaseActivity mContext;
    private LayoutInflater mInflater;

    private List<LocationCity> mLocationCitys = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public List<LocationCity> getLocationCitys() {
        return mLocationCitys;
    }

    /**
     * Replaces only the list that getView reads from; the ArrayAdapter superclass keeps the list
     * given to the constructor and counts rows from that one.
     */
    public void setLocationCitys(List<LocationCity> mLocationCitys) {
        this.mLocationCitys = mLocationCitys;
    }

    public ListLocationEditAdapter(Activity context, List<LocationCity> locationCitys) {
        super(context, 0, locationCitys);
        this.mLocationCitys = locationCitys;
        // The cast requires the activity passed in to be a BaseActivity.
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationCity item = mLocationCitys.get(position);
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = iniLocationCityItemView(mInflater, viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fillLocationCityItemView(mContext, viewHolder, mLocationCitys, item, mOnItemClickLitener);

        return convertView;
    }

    /**
     * The holder must be a new one, because it becomes the tag of the newly inflated row.
     */
    public static final View iniLocationCityItemView(LayoutInflater mInflater, final ViewHolder viewHolder) {
        View convertView = mInflater.inflate(R.layout.item_location_edit, null);
        viewHolder.letter = (TextView) convertView.findViewById(R.id.letter);
        viewHolder.wrap = (ViewGroup) convertView.findViewById(R.id.wrap);
        viewHolder.city = (TextView) convertView.findViewById(R.id.city);
        convertView.setTag(viewHolder);
        return convertView;
    }


    public static final void fillLocationCityItemView(final Context context, final ViewHolder viewHolder, final List<LocationCity> mLocationCitys, final LocationCity item, final OnItemClickLitener mOnItemClickLitener) {
        viewHolder.city.setText(item.getCity());
        viewHolder.letter.setText(item.getSortLetters());
            // indexOf finds the first entry equal to item. With sort letters A, A, B, the header
            // shows at index 0, is hidden at index 1 because it matches index 0, and shows again
            // at index 2.
            int i = mLocationCitys.indexOf(item);
        if(i != 0){
            if(item.getSortLetters().equals(mLocationCitys.get(i -1).getSortLetters())){
                viewHolder.letter.setVisibility(View.GONE);
            }else{
                viewHolder.letter.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.letter.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so that a recycled row reports its current entry.
        // The OnItemClickLitener is captured at bind time, so one set later takes effect only when
        // rows are bound again.
        viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(viewHolder.wrap, item);
                }
            }
        });


    }

    public interface OnItemClickLitener{
        void onItemClick(View view, LocationCity locationCity);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public static class ViewHolder{
        public TextView letter;
        public ViewGroup wrap;
        public TextView city;
    }

}
