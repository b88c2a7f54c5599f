/*
 * Handles taps on starred overlap chips: the chip's tag, an index into activity.networks, opens
 * that network's details screen.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class WifiItemStarClickListener implements View.OnClickListener {
    final MainFragment fragment;

    WifiItemStarClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showNetworkDetails(Integer.parseInt(view.getTag().toString()));
    }
}
