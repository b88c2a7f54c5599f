/*
 * Parses the tapped chip's tag as an index into activity.networks and asks the fragment's activity
 * to show that network's details.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class HistoryItemAltClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    HistoryItemAltClickListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.showNetworkDetails(Integer.parseInt(v.getTag().toString()));
    }
}
