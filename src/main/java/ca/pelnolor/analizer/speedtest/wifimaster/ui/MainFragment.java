/*
 * Shows the signal graph and, under it, a horizontal row of chips for networks on the selected
 * channel. onCreateView inflates the layout, links the SignalyView back to this fragment and calls
 * refresh. refresh copies the activity's band mode, supported frequencies, orientation and network
 * list into the graph, then rebuilds the chip row. Each chip's tag and click listener lead back to
 * the activity: the details chip opens its list screen, and network chips open per-network details
 * by list index.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.view.NetworkChipView;
import ca.pelnolor.analizer.speedtest.wifimaster.view.SignalyView;

public class MainFragment extends BaseFragment {

    SignalyView signalView;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be set before refresh runs, because updateWifiList looks up its child views
        // through it.
        view = inflater.inflate(R.layout.fragment_main, container, false);

        signalView = (SignalyView) view.findViewById(R.id.signaly_view_id);
        signalView.setFragment(this);

        refresh();

        return view;
    }

    @Override
    public void refresh() {
        super.refresh();

        // Any exception here, such as a null signalView when refresh is called before
        // onCreateView, is swallowed, and control moves on to updateWifiList.
        try {
            // auto refresh data
            signalView.setMainActivity(activity);
            signalView.setFreqMode(activity.freqMode);
            signalView.setSupportFreq(activity.supportFreq);
            signalView.setScreenOrientation(activity.screenOrientation);
            signalView.setSignalList(activity.networks);
            signalView.invalidate();
        } catch (Exception e) {
        }

        // update wifi list
        updateWifiList();
    }

    /**
     * Update active wifi list for selected channel
     */
    public void updateWifiList() {
        // When either guard fails nothing happens at all, not even the switch to the empty-state
        // notice below.
        if (activity !=null && activity.networks != null) {
            LinearLayout parentLayout;
            int wifiCounter = 0;

            // A negative channelFilter means no channel is chosen, so only the empty-state
            // branch below runs.
            if (activity.channelFilter >= 0) {
                TextView wifiListNotice = (TextView) view.findViewById(R.id.main_wifi_list_notice);
                wifiListNotice.setVisibility(View.GONE);

                HorizontalScrollView wifiScrollview = (HorizontalScrollView) view.findViewById(R.id.main_wifi_list_scrollview);
                wifiScrollview.setVisibility(View.VISIBLE);

                parentLayout = (LinearLayout) view.findViewById(R.id.main_wifi_list);
                parentLayout.removeAllViews();
                parentLayout.setVisibility(View.VISIBLE);

                boolean showedDetails = false;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (activity.networks.size() > 0) {
                    // first add details
                    for (int i = 0; i < activity.networks.size(); i++) {
                        // The details chip is added at most once. It goes to the first network
                        // with a non-zero level whose centre frequency equals channelFilter or
                        // whose low-high span strictly contains it, and band is not checked here.
                        // It is tagged with channelFilter rather than an index and does not count
                        // toward wifiCounter.
                        if (!showedDetails && activity.networks.get(i).getLevel() != 0 && (activity.networks.get(i).getFrequency() == activity.channelFilter || (activity.networks.get(i).getLowFrequency() < activity.channelFilter && activity.networks.get(i).getHighFrequency() > activity.channelFilter))) {
                            NetworkChipView b = new NetworkChipView(context,null);
                            b.setText(localize("btn_filter_showdetails"));
                            b.setTransformationMethod(null);
                            b.setColor(Color.WHITE);
                            b.setMinimumHeight(0);
                            b.setTag(activity.channelFilter);
                            b.setOnClickListener(new DetailsClickListener(this));
                            parentLayout.addView(b, params);
                            showedDetails = true;
                        }
                        // A network gets a plain chip tagged with its list index when it is in the
                        // current band, still heard, and centred exactly on channelFilter. A level
                        // of 0 marks a network missing from the last scan.
                        if (activity.freqMode == activity.networks.get(i).getBand() && activity.networks.get(i).getLevel() != 0 && activity.networks.get(i).getFrequency() == activity.channelFilter) {
                            NetworkChipView b = new NetworkChipView(context,null);
                            b.setText(activity.networks.get(i).getSsid());
                            b.setTransformationMethod(null);
                            b.setColor(activity.networks.get(i).getColor());
                            b.setMinimumHeight(0);
                            b.setTag(i);
                            b.setOnClickListener(new WifiItemClickListener(this));
                            parentLayout.addView(b, params);
                            wifiCounter++;
                        }
                    }
                    // then add different channels selection
                    for (int i = 0; i < activity.networks.size(); i++) {
                        // Overlapping networks are in the same band, have a non-zero level, and
                        // are centred elsewhere but with a span strictly around channelFilter.
                        // Example: with filter 2437, a network at 2432 with span 2422 to 2442
                        // gives 2422 < 2437 < 2442 and 2432 != 2437, so it gets a starred chip.
                        if (activity.freqMode == activity.networks.get(i).getBand() && activity.networks.get(i).getLevel() != 0 && (activity.networks.get(i).getLowFrequency() < activity.channelFilter && activity.networks.get(i).getHighFrequency() > activity.channelFilter) && activity.networks.get(i).getFrequency() != activity.channelFilter) {
                            NetworkChipView b = new NetworkChipView(context,null);
                            // The leading asterisk sets these overlap entries apart from
                            // exact-frequency matches.
                            b.setText("*" + activity.networks.get(i).getSsid());
                            b.setTransformationMethod(null);
                            b.setColor(activity.networks.get(i).getColor());
                            b.setMinimumHeight(0);
                            b.setTag(i);
                            b.setOnClickListener(new WifiItemStarClickListener(this));
                            parentLayout.addView(b, params);
                            wifiCounter++;
                        }
                    }
                }
            }

            // no wifis
            if (wifiCounter == 0) {
                // Reached when channelFilter is negative or no network chip was added. A lone
                // details chip is removed too, because it never raised wifiCounter.
                HorizontalScrollView wifiScrollview = (HorizontalScrollView) view.findViewById(R.id.main_wifi_list_scrollview);
                wifiScrollview.setVisibility(View.GONE);

                parentLayout = (LinearLayout) view.findViewById(R.id.main_wifi_list);
                parentLayout.removeAllViews();

                TextView wifiListNotice = (TextView) view.findViewById(R.id.main_wifi_list_notice);
                wifiListNotice.setVisibility(View.VISIBLE);
            }
        }
    }
}
