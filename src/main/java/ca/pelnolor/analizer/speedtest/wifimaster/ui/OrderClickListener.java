/*
 * Shows the sort order dialog with the current sortOrder preselected. OrderDialogListener stores
 * the chosen row directly as sortOrder, so row positions are the sort codes that updateList and
 * updateOrderLabel use.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.R;

class OrderClickListener implements View.OnClickListener {
  final SignalListFragment fragment;

  OrderClickListener(SignalListFragment signalListFragment) {
    this.fragment = signalListFragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.dialog = new android.app.AlertDialog.Builder(this.fragment.context).setTitle(R.string.dialog_order_title).setSingleChoiceItems(R.array.dialog_order_array, this.fragment.activity.sortOrder, new OrderDialogListener(this)).show();
  }
}
