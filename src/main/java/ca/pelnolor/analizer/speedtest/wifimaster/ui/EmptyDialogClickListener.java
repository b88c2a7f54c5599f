/*
 * Dialog button listener that holds a DetailFragment reference but does nothing in onClick,
 * whichever button was pressed.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final DetailFragment owner;

    EmptyDialogClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
