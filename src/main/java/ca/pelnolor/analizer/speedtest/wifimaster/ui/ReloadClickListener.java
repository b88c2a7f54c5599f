package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Clears the owner fragment's current network selection when tapped.
 */
class ReloadClickListener implements View.OnClickListener {
    final DetailFragment owner;

    ReloadClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.clearSelection();
    }
}
