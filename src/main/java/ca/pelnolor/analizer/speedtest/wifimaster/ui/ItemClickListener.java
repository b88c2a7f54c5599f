/*
 * Opens the details of a tapped list row; addItemView sets the view's tag to the network's index
 * in activity.networks.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
  final SignalListFragment fragment;

  ItemClickListener(SignalListFragment signalListFragment) {
    this.fragment = signalListFragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.activity.showNetworkDetails(Integer.parseInt(view.getTag().toString()));
  }
}
