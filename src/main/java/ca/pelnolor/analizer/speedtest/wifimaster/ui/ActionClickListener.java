package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Opens the owner fragment's manage dialog when the action view is tapped.
 */
class ActionClickListener implements View.OnClickListener {
    final DetailFragment owner;

    ActionClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.showManageDialog();
    }
}
