/*
 * Receives the result of the nearby-location picker opened by SelectLocationClickListener. It
 * copies the picked place into the activity's article GPS fields and shows the stored address in
 * the footer label. Cancelling clears those fields instead.
 */
package cn.landania.app.ui;

import cn.landania.app.model.Location;

class LocationPickListener implements LocationNearActivity.LocationSelectListener {

    LocationPickListener(SelectLocationClickListener listener){
        this.clickListener = listener;
    }
    final SelectLocationClickListener clickListener;

    @Override
    public void onCancel() {
        // Both callbacks do nothing when the activity holds no article. The label is refreshed
        // from the article itself, so it shows what will be published.
        if (clickListener.activity.article != null) {
            clickListener.activity.article.setGpsAddr("");
            clickListener.activity.article.setGpsLat("");
            clickListener.activity.article.setGpsLng("");
            clickListener.activity.article.setGpsType("");
            clickListener.locationTxt.setText(clickListener.activity.article.getGpsAddr());
        }
    }

    @Override
    public void onLocationSelected(Location item) {
        if (clickListener.activity.article != null) {
            clickListener.activity.article.setGpsAddr(item.getName());
            // A coordinate of exactly 0 is stored as an empty string rather than "0". For example,
            // lat 0.0 becomes "" while 31.2 becomes "31.2".
            clickListener.activity.article.setGpsLat(item.getLat() != 0 ? item.getLat() + "" : "");
            clickListener.activity.article.setGpsLng(item.getLng() != 0 ? item.getLng() + "" : "");
            clickListener.activity.article.setGpsType(item.getType());
            clickListener.locationTxt.setText(clickListener.activity.article.getGpsAddr());
        }
    }
}
