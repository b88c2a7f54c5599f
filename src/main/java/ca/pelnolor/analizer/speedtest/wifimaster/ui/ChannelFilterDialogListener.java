/*
 * Handles a tap on a channel filter row. It passes the row position to setChannelFilter, which
 * resolves it through filterValues, and then closes the dialog stored on the fragment.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.content.DialogInterface;

class ChannelFilterDialogListener implements DialogInterface.OnClickListener {
  final ChannelFilterClickListener listener;

  ChannelFilterDialogListener(ChannelFilterClickListener channelFilterClickListener) {
    this.listener = channelFilterClickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.listener.fragment.setChannelFilter(i);
    this.listener.fragment.dialog.dismiss();
  }
}
