/*
 * Builds the scrolling list of scanned Wi-Fi networks from state held on the activity: networks,
 * connection info, sort order, channel filter, band toggles and the zero-level toggle. refresh
 * rebuilds the list and both button labels. The two buttons open dialogs whose choices come back
 * through setChannelFilter and setOrder, which write the activity state and rebuild. updateList
 * places the connected network first and the rest in the chosen order; networks that only overlap
 * the filtered frequency go to a second layout. The activity's orderGroups and ssidList are reused
 * as scratch buckets on each rebuild.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;
import ca.pelnolor.analizer.speedtest.wifimaster.view.SignalItemView;

import java.util.ArrayList;
import java.util.Collections;

public class SignalListFragment extends BaseFragment {
    /**
     * Holds whichever button was last looked up; several methods reassign it before setting a
     * listener or text.
     */
    Button button;
    /**
     * Most recently shown dialog; the dialog listeners dismiss it after a choice.
     */
    android.app.AlertDialog dialog;
    /**
     * Key passed to localize to build the sort order button label.
     */
    String orderKey;
    /**
     * Receives the connected network and networks on the filtered frequency, or all passing
     * networks when no filter is set.
     */
    LinearLayout listLayout;
    // Holds networks that only overlap the filtered channel
    LinearLayout otherChannelsLayout;
    /**
     * Frequency for each channel dialog row, -1 for the none row; ChannelFilterClickListener fills
     * it and setChannelFilter reads it.
     */
    ArrayList<Integer> filterValues = new ArrayList<>();
    /**
     * Rows added in the current rebuild; zero shows the nothing-found layout.
     */
    private int itemCount = 0;

    public static SignalListFragment newInstance() {
        return new SignalListFragment();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The rebuild runs only while the fragment is attached, since addItemView and the label
        // methods call getResources.
        if (isAdded()) {
            updateList();
            updateOrderLabel();
            updateChannelLabel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is added by the framework.
        this.view = inflater.inflate(R.layout.fragment_list, container, false);
        // The one button field serves both buttons; each listener is set before the field is
        // reassigned.
        this.button = (Button) this.view.findViewById(R.id.signal_list_btn_channelfilter);
        this.button.setOnClickListener(new ChannelFilterClickListener(this));
        this.button = (Button) this.view.findViewById(R.id.signal_list_btn_orderby);
        this.button.setOnClickListener(new OrderClickListener(this));
        // Fills the list and labels before the view is returned.
        refresh();
        return this.view;
    }

    public void updateList() {
        // Reset before the null check, so when activity or networks is missing the count is zero
        // but the nothing-found layout keeps its previous visibility.
        this.itemCount = 0;
        if (this.activity != null && this.activity.networks != null) {
            // Both layouts are looked up from the inflated view on every rebuild.
            this.listLayout = (LinearLayout) this.view.findViewById(R.id.signal_list_sv_in);
            this.otherChannelsLayout = (LinearLayout) this.view.findViewById(R.id.signal_list_sv_in_rest);
            try {
                // Old rows are removed so each rebuild starts empty; a failure here is ignored and
                // the rebuild goes on.
                if (this.listLayout.getChildCount() > 0) {
                    this.listLayout.removeAllViews();
                }
            } catch (Exception e) {
            }
            try {
                if (this.otherChannelsLayout.getChildCount() > 0) {
                    this.otherChannelsLayout.removeAllViews();
                }
            } catch (Exception e) {
            }
            // With an empty network list no row is added, and the nothing-found layout is shown
            // below.
            if (this.activity.networks.size() > 0) {
                int i;
                boolean match;
                WifiNetwork wifiNetwork;
                // The connected network is always listed first
                if (this.activity.connectionInfo.getConnectedIndex() > -1 && this.activity.connectionInfo.getConnectedIndex() < this.activity.networks.size()) {
                    // The connected network is shown only if its band is 5 or 24 with that band's
                    // toggle on and, when a filter is set, its centre frequency equals the filter.
                    // It ignores showZeroLevel and, having an exact match, never goes to the
                    // overlap layout.
                    if (((this.activity.networks.get(this.activity.connectionInfo.getConnectedIndex()).getBand() != 5 || !this.activity.show5GHz) && (this.activity.networks.get(this.activity.connectionInfo.getConnectedIndex()).getBand() != 24 || !this.activity.show24GHz)) || !(this.activity.channelFilter < 0 || this.activity.networks.get(this.activity.connectionInfo.getConnectedIndex()).getFrequency() == this.activity.channelFilter)) {
                        match = false;
                    } else {
                        match = true;
                    }
                    if (match) {
                        // connected is true for this row; the last flag reports that some network
                        // is connected, which holds inside this branch.
                        int connectedIndex = this.activity.connectionInfo.getConnectedIndex();
                        wifiNetwork = this.activity.networks.get(this.activity.connectionInfo.getConnectedIndex());
                        if (this.activity.connectionInfo.getConnectedIndex() > -1) {
                            match = true;
                        } else {
                            match = false;
                        }
                        addItemView(connectedIndex, wifiNetwork, true, match);
                    }
                }
                // sortOrder 1 orders by signal, 2 by name and 3 by interference; any other value
                // keeps scan order.
                if (this.activity.sortOrder == 1) {
                    // One bucket per signal strength value
                    this.activity.orderGroups.clear();
                    // 101 buckets, indexes 0 to 100, one for each clamped absolute level.
                    for (i = 0; i <= 100; i++) {
                        this.activity.orderGroups.add(i, new ArrayList());
                    }
                    for (i = 0; i < this.activity.networks.size(); i++) {
                        // Every order skips the connected index, which is already listed, and
                        // skips zero-level networks unless showZeroLevel is on.
                        if (this.activity.connectionInfo.getConnectedIndex() != i && (this.activity.showZeroLevel || this.activity.networks.get(i).getLevel() != 0)) {
                            // Without a filter only the band toggles apply; with one they are not
                            // checked. A network then matches if its centre frequency equals the
                            // filter, or the filter lies strictly between its low and high
                            // frequencies. Example with filter 2437: a span of 2422 to 2462
                            // matches and is drawn later in the overlap layout. A span of 2402 to
                            // 2422 fails, since 2422 is not above 2437.
                            if (this.activity.channelFilter < 0) {
                                match = (this.activity.networks.get(i).getBand() != 5 || this.activity.show5GHz)
                                        && (this.activity.networks.get(i).getBand() != 24 || this.activity.show24GHz);
                            } else if (this.activity.networks.get(i).getFrequency() != this.activity.channelFilter) {
                                if (this.activity.networks.get(i).getLowFrequency() < this.activity.channelFilter) {
                                    match = this.activity.networks.get(i).getHighFrequency() > this.activity.channelFilter;
                                } else {
                                    match = false;
                                }
                            } else {
                                match = true;
                            }
                            if (match) {
                                // The absolute level picks the bucket, clamped to 100. Buckets are
                                // read from 0 upward, so -45 (bucket 45) lists before -67 (bucket
                                // 67). A level of 0 goes to bucket 100, after every other network.
                                int abs = Math.abs(this.activity.networks.get(i).getLevel());
                                if (abs == 0) {
                                    abs = 100;
                                } else if (abs > 100) {
                                    abs = 100;
                                } else if (abs < 0) {
                                    abs = 0;
                                }
                                this.activity.orderGroups.get(abs).add(i);
                            }
                        }
                    }
                    // Reading buckets in ascending order yields the sorted list; within a bucket
                    // networks keep scan order.
                    for (i = 0; i < this.activity.orderGroups.size(); i++) {
                        for (int j = 0; j < this.activity.orderGroups.get(i).size(); j++) {
                            int index = this.activity.orderGroups.get(i).get(j);
                            wifiNetwork = this.activity.networks.get(this.activity.orderGroups.get(i).get(j));
                            if (this.activity.connectionInfo.getConnectedIndex() > -1) {
                                match = true;
                            } else {
                                match = false;
                            }
                            addItemView(index, wifiNetwork, false, match);
                        }
                    }
                } else if (this.activity.sortOrder == 2) {
                    // ssidList collects the names of the networks that pass the filters, and
                    // matchedIndexes those networks. The buckets below are then filled by name
                    // with these networks alone.
                    this.activity.ssidList.clear();
                    ArrayList<Integer> matchedIndexes = new ArrayList<>();
                    for (i = 0; i < this.activity.networks.size(); i++) {
                        // Same connected-index, zero-level, band and channel rules as the signal
                        // order.
                        if (this.activity.connectionInfo.getConnectedIndex() != i && (this.activity.showZeroLevel || this.activity.networks.get(i).getLevel() != 0)) {
                            if (this.activity.channelFilter < 0) {
                                match = (this.activity.networks.get(i).getBand() != 5 || this.activity.show5GHz)
                                        && (this.activity.networks.get(i).getBand() != 24 || this.activity.show24GHz);
                            } else if (this.activity.networks.get(i).getFrequency() != this.activity.channelFilter) {
                                if (this.activity.networks.get(i).getLowFrequency() < this.activity.channelFilter) {
                                    match = this.activity.networks.get(i).getHighFrequency() > this.activity.channelFilter;
                                } else {
                                    match = false;
                                }
                            } else {
                                match = true;
                            }
                            if (match) {
                                this.activity.ssidList.add(this.activity.networks.get(i).getSsid());
                                matchedIndexes.add(i);
                            }
                        }
                    }
                    // With no matching network, nothing is added and orderGroups is left
                    // untouched.
                    if (this.activity.ssidList.size() > 0) {
                        // The sort is stable, so names equal apart from case stay in scan order
                        // next to each other. indexOf below compares exactly, so each spelling
                        // finds its own entry.
                        Collections.sort(this.activity.ssidList, new CaseInsensitiveComparator(this));
                        this.activity.orderGroups.clear();
                        // One bucket per sorted entry, so bucket order follows the
                        // case-insensitive name order.
                        for (i = 0; i < this.activity.ssidList.size(); i++) {
                            this.activity.orderGroups.add(i, new ArrayList());
                        }
                        for (i = 0; i < this.activity.networks.size(); i++) {
                            // indexOf returns the first equal SSID, so all matched networks sharing
                            // a name land in one bucket and keep their scan order. Later duplicate
                            // entries in ssidList get empty buckets.
                            int indexOf = this.activity.ssidList.indexOf(this.activity.networks.get(i).getSsid());
                            if (indexOf >= 0 && matchedIndexes.contains(i)) {
                                this.activity.orderGroups.get(indexOf).add(i);
                            }
                        }
                        for (i = 0; i < this.activity.orderGroups.size(); i++) {
                            for (int j = 0; j < this.activity.orderGroups.get(i).size(); j++) {
                                int index = this.activity.orderGroups.get(i).get(j);
                                wifiNetwork = this.activity.networks.get(this.activity.orderGroups.get(i).get(j));
                                if (this.activity.connectionInfo.getConnectedIndex() > -1) {
                                    match = true;
                                } else {
                                    match = false;
                                }
                                addItemView(index, wifiNetwork, false, match);
                            }
                        }
                    }
                } else if (this.activity.sortOrder == 3) {
                    // One bucket per interference value
                    this.activity.orderGroups.clear();
                    // 101 buckets, indexes 0 to 100, one for each interference value.
                    for (i = 0; i <= 100; i++) {
                        this.activity.orderGroups.add(i, new ArrayList());
                    }
                    for (i = 0; i < this.activity.networks.size(); i++) {
                        if (this.activity.connectionInfo.getConnectedIndex() != i && (this.activity.showZeroLevel || this.activity.networks.get(i).getLevel() != 0)) {
                            if (this.activity.channelFilter < 0) {
                                match = (this.activity.networks.get(i).getBand() != 5 || this.activity.show5GHz)
                                        && (this.activity.networks.get(i).getBand() != 24 || this.activity.show24GHz);
                            } else if (this.activity.networks.get(i).getFrequency() != this.activity.channelFilter) {
                                if (this.activity.networks.get(i).getLowFrequency() < this.activity.channelFilter) {
                                    match = this.activity.networks.get(i).getHighFrequency() > this.activity.channelFilter;
                                } else {
                                    match = false;
                                }
                            } else {
                                match = true;
                            }
                            if (match) {
                                // Interference 0 to 100 maps to buckets 100 down to 0, so higher
                                // interference lists first. Interference 30 goes to bucket 70,
                                // ahead of 10 in bucket 90.
                                this.activity.orderGroups.get(100 - this.activity.networks.get(i).getInterference()).add(i);
                            }
                        }
                    }
                    for (i = 0; i < this.activity.orderGroups.size(); i++) {
                        for (int j = 0; j < this.activity.orderGroups.get(i).size(); j++) {
                            int index = this.activity.orderGroups.get(i).get(j);
                            wifiNetwork = this.activity.networks.get(this.activity.orderGroups.get(i).get(j));
                            if (this.activity.connectionInfo.getConnectedIndex() > -1) {
                                match = true;
                            } else {
                                match = false;
                            }
                            addItemView(index, wifiNetwork, false, match);
                        }
                    }
                } else {
                    // Default order: each passing network is added as soon as it is checked, in
                    // scan order.
                    for (i = 0; i < this.activity.networks.size(); i++) {
                        if (this.activity.connectionInfo.getConnectedIndex() != i && (this.activity.showZeroLevel || this.activity.networks.get(i).getLevel() != 0)) {
                            if (this.activity.channelFilter < 0) {
                                match = (this.activity.networks.get(i).getBand() != 5 || this.activity.show5GHz)
                                        && (this.activity.networks.get(i).getBand() != 24 || this.activity.show24GHz);
                            } else if (this.activity.networks.get(i).getFrequency() != this.activity.channelFilter) {
                                if (this.activity.networks.get(i).getLowFrequency() < this.activity.channelFilter) {
                                    match = this.activity.networks.get(i).getHighFrequency() > this.activity.channelFilter;
                                } else {
                                    match = false;
                                }
                            } else {
                                match = true;
                            }
                            if (match) {
                                wifiNetwork = this.activity.networks.get(i);
                                if (this.activity.connectionInfo.getConnectedIndex() > -1) {
                                    match = true;
                                } else {
                                    match = false;
                                }
                                addItemView(i, wifiNetwork, false, match);
                            }
                        }
                    }
                }
            }
            // Shown when no row was added, including when every addView failed.
            if (this.itemCount == 0) {
                this.view.findViewById(R.id.nothing_found_layout).setVisibility(View.VISIBLE);
            } else {
                this.view.findViewById(R.id.nothing_found_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates one row view for a network and appends it to the main or the overlap layout. index
     * becomes the tag that ItemClickListener parses. connected marks the connected network's row,
     * and someConnected tells the view whether any network is connected.
     */
    public void addItemView(int index, WifiNetwork wifiNetwork, boolean connected, boolean someConnected) {
        boolean otherChannel = false;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.myFontSize);
        SignalItemView signalItemView = new SignalItemView(this.activity, null);
        // Row height is 7.25 times the font size dimension; for example, 16 px gives 116 px.
        signalItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (7.25f * dimensionPixelSize)));
        signalItemView.setMainActivity(this.activity);
        signalItemView.setConnectedState(connected);
        signalItemView.setIsSomeWifiConnected(someConnected);
        signalItemView.setSignal(wifiNetwork);
        // With a filter set, a network reaching here with a different centre frequency passed only
        // by overlapping, so it is starred and placed in the overlap layout.
        if (this.activity.channelFilter >= 0 && wifiNetwork.getFrequency() != this.activity.channelFilter) {
            signalItemView.setMoreTitle("*");
            otherChannel = true;
        }
        signalItemView.invalidate();
        signalItemView.setTag(index);
        signalItemView.setOnClickListener(new ItemClickListener(this));
        // A failed addView is logged and not counted, so itemCount counts only rows actually
        // added.
        try {
            if (otherChannel) {
                this.otherChannelsLayout.addView(signalItemView);
            } else {
                this.listLayout.addView(signalItemView);
            }
            this.itemCount++;
        } catch (Exception e) {
            Log.d("moje", e.getMessage());
        }
    }

    /**
     * Maps sortOrder to a localization key: 1 quality, 2 SSID, 3 interference, and 0 or any other
     * value the time key.
     */
    public void updateOrderLabel() {
        this.button = (Button) this.view.findViewById(R.id.signal_list_btn_orderby);
        this.orderKey = "short_order_item_time";
        switch (this.activity.sortOrder) {
            case 1:
                this.orderKey = "short_item_quality";
                break;
            case 2:
                this.orderKey = "short_order_item_ssid";
                break;
            case 3:
                this.orderKey = "short_order_item_interference";
                break;
        }
        this.button.setText(getResources().getString(R.string.btn_order) + ": " + localize(this.orderKey));
    }

    /**
     * Only -1 clears the stored label. A filter of 0 or more rebuilds the label from
     * getChannelName plus the frequency in parentheses. Any other negative value keeps the label,
     * but the button shows the plain text.
     */
    public void updateChannelLabel() {
        if (this.activity.channelFilter == -1) {
            this.activity.channelFilterLabel = "";
        }
        this.button = (Button) this.view.findViewById(R.id.signal_list_btn_channelfilter);
        if (this.activity.channelFilter >= 0) {
            this.activity.channelFilterLabel = WifiNetwork.getChannelName(this.activity.channelFilter) + " (" + this.activity.channelFilter + ")";
            this.button.setText(getResources().getString(R.string.btn_channelfilter_sel) + ": " + this.activity.channelFilterLabel);
            return;
        }
        this.button.setText(getResources().getString(R.string.btn_channelfilter));
    }

    /**
     * position is a dialog row, and filterValues turns it into a frequency. Row 0, and any
     * position past the list, gives -1, which clears the filter.
     */
    public void setChannelFilter(int position) {
        int searchFrequenciesIndex = 0;
        int foundIndex = -1;
        int frequency = position < this.filterValues.size() ? this.filterValues.get(position) : -1;
        // Cleared first, so the filter is set again only if the frequency is found in the table
        // for the current freqMode.
        this.activity.channelFilter = -1;
        if (frequency >= 0) {
            if (this.activity.freqMode == 24) {
                while (searchFrequenciesIndex < WifiNetwork.frequencies24.length) {
                    if (frequency == WifiNetwork.frequencies24[searchFrequenciesIndex]) {
                        foundIndex = searchFrequenciesIndex;
                        break;
                    }
                    searchFrequenciesIndex++;
                }
                if (foundIndex >= 0 && foundIndex < WifiNetwork.frequencies24.length) {
                    this.activity.channelFilter = WifiNetwork.frequencies24[foundIndex];
                    // For 2.4 GHz the table index is the channel number; a frequency found at
                    // index 6 gives a label starting "6 (".
                    this.activity.channelFilterLabel = foundIndex + " (" + this.activity.channelFilter + ")";
                }
            } else {
                while (searchFrequenciesIndex < WifiNetwork.frequencies5.length) {
                    if (frequency == WifiNetwork.frequencies5[searchFrequenciesIndex]) {
                        foundIndex = searchFrequenciesIndex;
                        break;
                    }
                    searchFrequenciesIndex++;
                }
                if (foundIndex >= 0 && foundIndex < WifiNetwork.frequencies5.length) {
                    this.activity.channelFilter = WifiNetwork.frequencies5[foundIndex];
                    // For 5 GHz the channel number comes from channels5 at the same index.
                    this.activity.channelFilterLabel = WifiNetwork.channels5[foundIndex] + " (" + this.activity.channelFilter + ")";
                }
            }
        }
        // A failing rebuild is ignored so the button label still updates.
        try {
            updateList();
        } catch (Exception e) {
        }
        updateChannelLabel();
    }

    /**
     * Stores the dialog row as the sort code, then rebuilds and relabels; rebuild failures are
     * ignored so the label still changes.
     */
    public void setOrder(int order) {
        this.activity.sortOrder = order;
        try {
            updateList();
        } catch (Exception e) {
        }
        updateOrderLabel();
    }
}
