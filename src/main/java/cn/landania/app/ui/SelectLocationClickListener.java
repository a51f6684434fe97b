/*
 * Opens the nearby-location picker from the footer's location row and hands it a
 * LocationPickListener. That listener reaches back through this object to the activity's article
 * and the location label.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import cn.landania.app.ui.utils.Navigator;

class SelectLocationClickListener implements View.OnClickListener {
    final PublishPostPicTxtActivity activity;
    final TextView locationTxt;

    SelectLocationClickListener(final PublishPostPicTxtActivity activity, final TextView locationTxt) {
        this.activity = activity;
        this.locationTxt = locationTxt;
    }

    @Override
    public void onClick(View view) {
        Navigator.pickNearbyLocation(activity.context, new LocationPickListener(this));
    }
}
