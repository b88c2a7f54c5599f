/*
 * Each tap calls setMode(0) on the owning DetailFragment; which view was tapped makes no
 * difference.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class DefaultTabClickListener implements View.OnClickListener {
    final DetailFragment owner;

    DefaultTabClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.setMode(0);
    }
}
