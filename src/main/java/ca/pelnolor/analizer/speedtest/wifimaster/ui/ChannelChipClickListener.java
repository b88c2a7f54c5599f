/*
 * Parses the tapped view's tag into an int and passes it to the owning DetailFragment's
 * selectNetwork; a non-numeric tag throws NumberFormatException.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class ChannelChipClickListener implements View.OnClickListener {
    final DetailFragment owner;

    ChannelChipClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectNetwork(Integer.parseInt(v.getTag().toString()));
    }
}
