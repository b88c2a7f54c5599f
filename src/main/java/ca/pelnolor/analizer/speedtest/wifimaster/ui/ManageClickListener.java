package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Opens the owner fragment's manage dialog when the manage button is tapped.
 */
class ManageClickListener implements View.OnClickListener {
    final DetailFragment owner;

    ManageClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is ignored, so any view may carry this listener.
        this.owner.showManageDialog();
    }
}
