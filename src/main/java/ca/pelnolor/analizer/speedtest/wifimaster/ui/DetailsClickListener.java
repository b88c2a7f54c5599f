/*
 * Opens the activity's list screen when the details chip in MainFragment's channel chip row is
 * tapped.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
    final MainFragment fragment;

    DetailsClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showList();
    }
}
