package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Reads the chip tag as an index into activity.networks; it only holds while the list keeps its order.
 */
class WifiItemClickListener implements View.OnClickListener {
    final MainFragment fragment;

    WifiItemClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.showNetworkDetails(Integer.parseInt(view.getTag().toString()));
    }
}
