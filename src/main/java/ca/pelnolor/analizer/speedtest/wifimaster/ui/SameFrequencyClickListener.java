package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

/**
 * Lists the networks on the selected network's frequency, clearing the selection.
 */
class SameFrequencyClickListener implements View.OnClickListener {
    final DetailFragment owner;

    SameFrequencyClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(View v) {
        // Only clears the selection; neither the view nor its tag is read.
        this.owner.clearSelection();
    }
}
