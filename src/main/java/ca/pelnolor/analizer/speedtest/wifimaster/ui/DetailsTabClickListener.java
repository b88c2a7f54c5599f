/*
 * Each tap calls setMode(1) on the owning DetailFragment, whatever view triggered the click.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class DetailsTabClickListener implements View.OnClickListener {
    final DetailFragment owner;

    DetailsTabClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.setMode(1);
    }
}
