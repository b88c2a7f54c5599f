/*
 * Handles a tap on a sort order row by applying the row position as the new sort order, then
 * closing the fragment's stored dialog.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.content.DialogInterface;

class OrderDialogListener implements DialogInterface.OnClickListener {
  final OrderClickListener listener;

  OrderDialogListener(OrderClickListener orderClickListener) {
    this.listener = orderClickListener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    this.listener.fragment.setOrder(i);
    this.listener.fragment.dialog.dismiss();
  }
}
