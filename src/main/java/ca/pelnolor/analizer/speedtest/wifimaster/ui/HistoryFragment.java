/*
 * Shows a signal history view and, below it, a row of tappable chips for networks whose level lies
 * near a chosen signal level. refresh copies the activity's band mode, supported frequencies,
 * orientation and network list into the HistoryView, then rebuilds the chip row through
 * updateWifiList. setSignalLevel only stores the level, so the row changes on the next refresh or
 * updateWifiList call. Each chip's tag holds its index in activity.networks, which the click
 * listeners hand to the activity's showNetworkDetails.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.view.HistoryView;
import ca.pelnolor.analizer.speedtest.wifimaster.view.NetworkChipView;

public class HistoryFragment extends BaseFragment {

    HistoryView historyView;
    /**
     * Compared against the negated network level, so 70 selects networks near -70; the default -1
     * means no level is chosen and the row stays empty.
     */
    int signalLevel = -1;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    public void setSignalLevel(int level) {
        this.signalLevel = level;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited view field, which updateWifiList searches for
        // the list widgets.
        view = inflater.inflate(R.layout.fragment_history, container, false);
        historyView = (HistoryView) view.findViewById(R.id.history_view_id);
        historyView.setFragment(this);
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Any exception while configuring the history view is caught and ignored, so the chip row
        // below is still rebuilt.
        try {
            historyView.setMainActivity(activity);
            historyView.setFreqMode(activity.freqMode);
            historyView.setSupportFreq(activity.supportFreq);
            historyView.setScreenOrientation(activity.screenOrientation);
            historyView.setSignalList(activity.networks);
            historyView.invalidate();
        } catch (Exception e) {
        }
        updateWifiList();
    }

    public void updateWifiList() {
        // Nothing happens when the activity or its network list is null; otherwise the row is
        // either rebuilt or replaced by the notice.
        if (!(activity == null || activity.networks == null)) {
            int count = 0;
            // Only a non-negative level builds chips; with -1 the count stays 0 and the notice is
            // shown below.
            if (this.signalLevel >= 0) {
                ((TextView) view.findViewById(R.id.history_wifi_list_notice)).setVisibility(View.GONE);
                ((HorizontalScrollView) view.findViewById(R.id.history_wifi_list_scrollview)).setVisibility(View.VISIBLE);
                LinearLayout historyWifiList = (LinearLayout) view.findViewById(R.id.history_wifi_list);
                // Old chips are removed first so repeated refreshes do not stack duplicates.
                historyWifiList.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (activity.networks.size() > 0) {
                    // Example: signalLevel 70 keeps networks with levels from -75 to -65 inclusive
                    // whose band equals activity.freqMode.
                    for (int i = 0; i < activity.networks.size(); i++) {
                        // Networks on the current band whose level is within 5 of the selected level
                        if (activity.networks.get(i).getLevel() >= (-this.signalLevel) - 5
                                && activity.networks.get(i).getLevel() <= (-this.signalLevel) + 5
                                && activity.freqMode == activity.networks.get(i).getBand()) {
                            // Band values 24 and 5 get chips that differ only in listener class
                            // and the zero minimum height; any other band value matches the filter
                            // but adds no chip.
                            if (activity.networks.get(i).getBand() == 24) {
                                NetworkChipView chip = new NetworkChipView(context, null, android.R.attr.buttonStyleSmall);
                                chip.setText(activity.networks.get(i).getSsid());
                                chip.setTransformationMethod(null);
                                chip.setColor(activity.networks.get(i).getColor());
                                chip.setMinimumHeight(0);
                                // The tag is index i into activity.networks, read back by the
                                // click listener.
                                chip.setTag(i);
                                chip.setOnClickListener(new HistoryItemClickListener(this));
                                historyWifiList.addView(chip, params);
                                count++;
                            } else if (activity.networks.get(i).getBand() == 5) {
                                NetworkChipView chip = new NetworkChipView(context, null, android.R.attr.buttonStyleSmall);
                                chip.setText(activity.networks.get(i).getSsid());
                                chip.setTransformationMethod(null);
                                chip.setColor(activity.networks.get(i).getColor());
                                chip.setTag(i);
                                chip.setOnClickListener(new HistoryItemAltClickListener(this));
                                historyWifiList.addView(chip, params);
                                count++;
                            }
                        }
                    }
                }
            }
            // No chip was added, because no level is selected or none matched, so the row is
            // hidden and cleared and the notice shown.
            if (count == 0) {
                ((HorizontalScrollView) view.findViewById(R.id.history_wifi_list_scrollview)).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.history_wifi_list)).removeAllViews();
                ((TextView) view.findViewById(R.id.history_wifi_list_notice)).setVisibility(View.VISIBLE);
            }
        }
    }
}
