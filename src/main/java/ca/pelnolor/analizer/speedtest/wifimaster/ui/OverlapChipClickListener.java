/*
 * Converts the tapped view's tag to an int network index and selects it through the owning
 * DetailFragment's selectNetwork method.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class OverlapChipClickListener implements View.OnClickListener {
    final DetailFragment owner;

    OverlapChipClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectNetwork(Integer.parseInt(v.getTag().toString()));
    }
}
