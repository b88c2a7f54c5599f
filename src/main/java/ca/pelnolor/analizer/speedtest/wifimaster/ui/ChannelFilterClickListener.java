/*
 * Opens the channel filter dialog for the signal list. On each click it rebuilds the fragment's
 * filterValues in step with the dialog rows. Row 0 is "none" with value -1, and each later row is
 * a channel that currently has networks. ChannelFilterDialogListener maps the chosen row back
 * through filterValues, so both lists must keep the same length and order.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

class ChannelFilterClickListener implements View.OnClickListener {
  final SignalListFragment fragment;

  ChannelFilterClickListener(SignalListFragment signalListFragment) {
    this.fragment = signalListFragment;
  }

  @Override
  public void onClick(View view) {
    int selected;
    this.fragment.filterValues.clear();
    ArrayAdapter arrayAdapter = new ArrayAdapter(this.fragment.context, android.R.layout.select_dialog_singlechoice);
    arrayAdapter.add(this.fragment.localize("dialog_channelfilter_item_none"));
    this.fragment.filterValues.add(Integer.valueOf(-1));
    int i = 0;
    // freqMode 24 selects the 2.4 GHz table; any other value uses the 5 GHz table.
    if (this.fragment.activity.freqMode == 24) {
      // Index 0 of frequencies24 is skipped, and the loop index is shown as the channel number.
      for (int channel = 1; channel < WifiNetwork.frequencies24.length; channel++) {
        int count = this.fragment.activity.channelCounter.countOnFrequency(WifiNetwork.frequencies24[channel]);
        // Channels with no networks get no row.
        if (count > 0) {
          arrayAdapter.add("# " + channel + ": " + WifiNetwork.frequencies24[channel] + " (" + count + ")");
          this.fragment.filterValues.add(Integer.valueOf(WifiNetwork.frequencies24[channel]));
          if (this.fragment.activity.channelFilter == WifiNetwork.frequencies24[channel]) {
            // Example: with networks only on channels 1 and 6 and the filter on channel 6's
            // frequency, the rows are none, #1, #6, so row 2 is preselected.
            i = arrayAdapter.getCount() - 1;
          }
        }
      }
      selected = i;
    } else {
      selected = 0;
      while (i < WifiNetwork.frequencies5.length) {
        int count = this.fragment.activity.channelCounter.countOnFrequency(WifiNetwork.frequencies5[i]);
        if (count > 0) {
          arrayAdapter.add("# " + WifiNetwork.channels5[i] + ": " + WifiNetwork.frequencies5[i] + " (" + count + ")");
          this.fragment.filterValues.add(Integer.valueOf(WifiNetwork.frequencies5[i]));
          if (this.fragment.activity.channelFilter == WifiNetwork.frequencies5[i]) {
            selected = arrayAdapter.getCount() - 1;
          }
        }
        i++;
      }
    }
    // The dialog is kept on the fragment so the row listener can dismiss it.
    this.fragment.dialog = new android.app.AlertDialog.Builder(this.fragment.context).setTitle(R.string.dialog_channelfilter_title).setSingleChoiceItems(arrayAdapter, selected, new ChannelFilterDialogListener(this)).show();
  }
}
