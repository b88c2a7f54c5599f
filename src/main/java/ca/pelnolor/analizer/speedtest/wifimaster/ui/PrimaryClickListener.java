package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Resets the owner fragment when the primary view is tapped.
 */
class PrimaryClickListener implements View.OnClickListener {
    final DetailFragment owner;

    PrimaryClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.reset();
    }
}
