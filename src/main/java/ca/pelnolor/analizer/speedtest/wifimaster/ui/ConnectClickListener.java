package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Opens the Wi-Fi settings when the connect view is tapped.
 */
class ConnectClickListener implements View.OnClickListener {
    final DetailFragment owner;

    ConnectClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        // All the work happens in the fragment; the tapped view is not used.
        this.owner.openWifiSettings();
    }
}
