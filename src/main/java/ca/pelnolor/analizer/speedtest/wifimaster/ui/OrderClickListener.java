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
    // The current sortOrder is used directly as the checked position, so the array's item order
    // must match the sortOrder codes.
    this.fragment.dialog = new android.support.v7.a.t(this.fragment.context).a(R.string.dialog_order_title).a(R.array.dialog_order_array, this.fragment.activity.sortOrder, new OrderDialogListener(this)).c();
  }
}
