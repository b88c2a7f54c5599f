/*
 * Reads the tapped chip's tag as an integer network index and passes it to showNetworkDetails on
 * the fragment's activity.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    HistoryItemClickListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.showNetworkDetails(Integer.parseInt(v.getTag().toString()));
    }
}
