/*
 * A ListView adapter for a city list grouped by sort letter. Each row shows the city name and,
 * only at the first city of a letter group, a letter header. getCount and getItem read the cities
 * field. getView reuses rows through createItemView and bindItem and passes taps on a row's wrap
 * view to the OnCityClickListener together with that row's LocationCity. The header rule compares
 * each city with the one before it, so it relies on cities with the same letter being next to each
 * other.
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

public class LocationCityAdapter extends ArrayAdapter<LocationCity> {

    private BaseActivity activity;

    private LayoutInflater inflater;

    private List<LocationCity> cities = new ArrayList<>();

    private OnCityClickListener listener;

    public LocationCityAdapter(Activity context, List<LocationCity> LocationCitys) {
        super(context, 0, LocationCitys);
        this.cities = LocationCitys;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    public List<LocationCity> getCities() {
        return cities;
    }

    public void setCities(List<LocationCity> locationCitys) {
        this.cities = locationCitys;
    }

    /**
     * getCount and getItem read cities rather than ArrayAdapter's own list, so a list set with
     * setCities is what the rows show once the adapter is notified.
     */
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public LocationCity getItem(int position) {
        return cities.get(position);
    }

    /**
     * Static so it needs no adapter instance: it inflates the row, fills the holder and tags the
     * view for reuse.
     */
    public static final View createItemView(LayoutInflater mInflater, CityViewHolder holder) {
        View view = mInflater.inflate(R.layout.item_location_edit, null);
        holder.letter = (TextView) view.findViewById(R.id.letter);
        holder.wrap = (ViewGroup) view.findViewById(R.id.wrap);
        holder.city = (TextView) view.findViewById(R.id.city);

        view.setTag(holder);
        return view;
    }

    public static final void bindItem(Context mContext, final CityViewHolder holder, List<LocationCity> mLocationCitys, final LocationCity city, final OnCityClickListener listener) {
        holder.city.setText(city.getCity());
        holder.letter.setText(city.getSortLetters());
        // indexOf matches by equals and returns the first match. With two equal entries, the later
        // one is therefore judged by the earlier one's neighbour.
        int position = mLocationCitys.indexOf(city);
        if (position != 0) {
            String letter = city.getSortLetters();
            // E.g. letters A, A, B: row 0 shows its header, row 1 hides it because it matches row
            // 0, and row 2 shows it. Visibility is set in every branch because rows are reused.
            if (letter.equals(mLocationCitys.get(position - 1).getSortLetters())) {
                holder.letter.setVisibility(View.GONE);
            } else {
                holder.letter.setVisibility(View.VISIBLE);
            }
        } else {
            holder.letter.setVisibility(View.VISIBLE);
        }

        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is the one passed at bind time, so setting it later affects only
                // rows bound afterwards.
                if(listener!=null){
                    listener.onItemClick(holder.wrap, city);
                }
            }
        });

    }

    public void setOnItemClickListener(OnCityClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    public interface OnCityClickListener {
        void onItemClick(View SelectedView, LocationCity city);
    }

    public static class CityViewHolder{
        public ViewGroup wrap;
        public TextView letter;
        public TextView city;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LocationCity city = cities.get(position);
        CityViewHolder holder;
        if (view == null) {
            holder = new CityViewHolder();
            view = createItemView(inflater, holder);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // Passes the listener current at this bind, together with the full list used for the
        // header check.
        bindItem(activity, holder, cities, city, listener);
        return view;
    }
}
