/*
 * Shows the detail screen for the network that the activity marks as selected. refresh reads
 * activity.selectedNetworkIndex and sizes the quality and history views from their containers. It
 * then fills text for that network and for the current connection, and rebuilds a row of network
 * chips through updateTopMenu. A mode value, 0 for default and 1 for details, chooses which panel
 * and which tab button are visible. setMode records the selection it was set for, and refresh
 * falls back to mode 0 when the selection changes. State is shared through MainActivity's public
 * fields, and onCreateView must run before refresh because every step looks up views in the
 * inflated view.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;
import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.view.DetailHistoryView;
import ca.pelnolor.analizer.speedtest.wifimaster.view.DetailQualityView;
import ca.pelnolor.analizer.speedtest.wifimaster.view.NetworkChipView;

public class DetailFragment extends BaseFragment {

    LinearLayout panel;

    /**
     * Scratch sizes reused by refresh: first the side of the square quality view, then the width
     * of the history view.
     */
    int width=0;
    int height=0;

    int selectedIndex = -1;
    ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork signal;

    Button button;

    DetailQualityView qualityView;
    DetailHistoryView historyView;
    TextView textView;

    android.app.AlertDialog dialog;

    /**
     * The selection index recorded by the last setMode. refresh compares it with the activity's
     * current index to decide whether to reset mode.
     */
    private int lastSelectedIndex = -1;

    /**
     * 1 shows the details panel and the default button. 0, and any other value through the switch
     * default, shows the default panel and the details button.
     */
    private int mode = 0;

    public DetailFragment(){

    }

    public static DetailFragment newInstance( int sectionNumber ) {
        return new DetailFragment();
    }

    @Override
    public void refresh(){
        super.refresh();

        // A changed selection goes back to mode 0. setMode also stores the new index here, so the
        // reset happens once per change.
        if(lastSelectedIndex!=activity.selectedNetworkIndex){
            setMode(0);
        }

        // With no selection (-1), only the chip row below is rebuilt.
        if(activity.selectedNetworkIndex >=0){
            selectedIndex = activity.selectedNetworkIndex;
            // This lookup sits outside the try, so an index past the end of networks throws to the
            // caller.
            signal = activity.networks.get(selectedIndex);
            try {

                // The quality view is made square with side min(container width, left block
                // height). For example, 600x400 gives 400x400. Both sizes read 0 before layout has
                // run.
                width = ((RelativeLayout) view.findViewById(R.id.detail_quality_view_over)).getWidth();
                height = ((LinearLayout) view.findViewById(R.id.detail_leftblock_over)).getHeight();
                if(width>height){
                    width=height;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);
                qualityView = (DetailQualityView) view.findViewById(R.id.detail_quality_view_id);
                qualityView.setMainActivity(activity);
                qualityView.setSignal(signal);
                qualityView.setLayoutParams(layoutParams);
                qualityView.invalidate();

                width = ((LinearLayout) view.findViewById(R.id.detail_history_over)).getWidth();
                // The history height is a quarter of the width, truncated by the int cast. For
                // example, 802 wide gives 200 high.
                layoutParams = new LinearLayout.LayoutParams(width, (int)(width*0.25f));
                historyView = (DetailHistoryView) view.findViewById(R.id.detail_history_view_id);
                historyView.setMainActivity(activity);
                historyView.setSignal(signal);
                historyView.setLayoutParams(layoutParams);
                historyView.invalidate();

                textView = (TextView) view.findViewById(R.id.detail_title);
                textView.setText(signal.getSsid());

                textView = (TextView) view.findViewById(R.id.detail_title_info);
                // The label is shown only when the selected network is the one currently
                // connected.
                if(activity.connectionInfo.getConnectedIndex()==selectedIndex){
                    textView.setText(localize("connected_network"));
                }
                else{
                    textView.setText("");
                }

                // vendorName is used here as a scratch string: first the width suffix, then the
                // vendor, then each security token. Width codes 0 to 4 map to 20, 40, 80 and 160,
                // and any other code leaves no suffix.
                vendorName="";
                if(signal.getChannelWidth() ==0){
                    vendorName = " (w: 20Mhz)";
                }
                else if(signal.getChannelWidth() ==1){
                    vendorName = " (w: 40Mhz)";
                }
                else if(signal.getChannelWidth() ==2){
                    vendorName = " (w: 80Mhz)";
                }
                else if(signal.getChannelWidth() ==3 || signal.getChannelWidth() ==4){
                    vendorName = " (w: 160Mhz)";
                }

                textView = (TextView) view.findViewById(R.id.detail_item_freq);
                textView.setText(signal.getFrequency()+" (ch: "+signal.getChannel()+")"+vendorName);

                textView = (TextView) view.findViewById(R.id.detail_item_mac);
                textView.setText(signal.getBssid());

                vendorName = activity.translator.getVendor(signal.getBssid());
                textView = (TextView) view.findViewById(R.id.detail_item_vendor);
                textView.setText(vendorName);

                // Capabilities are split on ']', '[' is removed and the text before the first '-'
                // is kept. For example, "[WPA2-PSK-CCMP][ESS]" gives "WPA2 ESS ", and an empty
                // string gives "".
                String[] capabilityGroups = signal.getCapabilities().split("]");
                vendorName="";
                securityText="";
                for(int j=0; j<capabilityGroups.length; j++){
                    vendorName = capabilityGroups[j].replace("[","").split("-")[0];
                    if(vendorName.length()>0){
                        securityText+=vendorName+" ";
                    }
                }
                textView = (TextView) view.findViewById(R.id.detail_item_security);
                textView.setText(securityText);

            }
            catch (Exception e){
                // An exception stops the rest of this block, so later fields keep their older
                // text. The connection block below still runs.
                e.printStackTrace();
            }

            try{
                // These values come from the current connection, not from the selected network, so
                // they are the same whichever network is selected.
                textView = (TextView) view.findViewById(R.id.detail_item_ip);
                textView.setText(activity.connectionInfo.getIpAddress());
                textView = (TextView) view.findViewById(R.id.detail_item_linkspeed);
                textView.setText(activity.connectionInfo.getLinkSpeed()+" Mbps");
                textView = (TextView) view.findViewById(R.id.detail_item_gw);
                textView.setText(activity.connectionInfo.getGateway());
                textView = (TextView) view.findViewById(R.id.detail_item_dns);
                textView.setText(activity.connectionInfo.getDns());
                // An empty own MAC hides the MAC and vendor rows. Otherwise they are filled and
                // made visible again, because an earlier refresh may have hidden them.
                if(activity.connectionInfo.getMacAddress().length()==0){
                    textView = (TextView) view.findViewById(R.id.detail_item_mymac_title);
                    textView.setVisibility(View.GONE);
                    textView = (TextView) view.findViewById(R.id.detail_item_mymac);
                    textView.setVisibility(View.GONE);
                    textView = (TextView) view.findViewById(R.id.detail_item_myvendor_title);
                    textView.setVisibility(View.GONE);
                    textView = (TextView) view.findViewById(R.id.detail_item_myvendor);
                    textView.setVisibility(View.GONE);
                }
                else{
                    textView = (TextView) view.findViewById(R.id.detail_item_mymac);
                    textView.setText(activity.connectionInfo.getMacAddress());
                    textView = (TextView) view.findViewById(R.id.detail_item_myvendor);
                    textView.setText(activity.translator.getVendor(activity.connectionInfo.getMacAddress()));
                    textView = (TextView) view.findViewById(R.id.detail_item_mymac_title);
                    textView.setVisibility(View.VISIBLE);
                    textView = (TextView) view.findViewById(R.id.detail_item_mymac);
                    textView.setVisibility(View.VISIBLE);
                    textView = (TextView) view.findViewById(R.id.detail_item_myvendor_title);
                    textView.setVisibility(View.VISIBLE);
                    textView = (TextView) view.findViewById(R.id.detail_item_myvendor);
                    textView.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

        }

        // Runs even when nothing is selected, so the chip row follows the current network list.
        updateTopMenu();
    }

    /**
     * Rebuilds the chip row in three passes over activity.networks, keeping only networks whose
     * band equals freqMode. The first pass adds networks with a level that sit on the filter
     * frequency. The second adds "*" networks whose range covers it. The third adds "-" networks
     * with zero level. Each pass uses its own click listener class.
     */
    public void updateTopMenu(){
        if(activity!=null && activity.networks!=null) {

            LinearLayout menu = (LinearLayout) view.findViewById(R.id.detail_topmenu_id);
            // Clearing first keeps repeated refreshes from piling up duplicate chips.
            menu.removeAllViews();
            menu.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            NetworkChipView chip;

            int count=0;

            if (activity.networks.size() > 0) {

                // Networks of the current band with a non-zero level on the selected frequency
                for (int i = 0; i < activity.networks.size(); i++) {
                    // channelFilter -1 means no frequency filter, so every network of the band
                    // with a level appears.
                    if (activity.freqMode == activity.networks.get(i).getBand() && activity.networks.get(i).getLevel() != 0 && (activity.networks.get(i).getFrequency() == activity.channelFilter || activity.channelFilter ==-1)) {
                        // The chips in all three passes are built the same way, differing only in
                        // the text prefix and the listener class.
                        chip = new NetworkChipView(context, null);
                        chip.setText(activity.networks.get(i).getSsid());
                        chip.setTransformationMethod(null);
                        chip.setColor(activity.networks.get(i).getColor());
                        chip.setMinimumHeight(0);
                        // The tag stores the network's index in activity.networks.
                        chip.setTag(i);
                        chip.setOnClickListener(new ChannelChipClickListener(this));
                        menu.addView(chip, layoutParams);
                        count++;
                    }
                }



                // Networks whose frequency range covers the selected frequency, marked with "*"
                if(activity.channelFilter>=0) {
                    // The bounds are strict, so a network whose range edge equals the frequency is
                    // left out. The last test skips networks already listed by the first pass. For
                    // example, with a filter of 2437, a network with range 2422 to 2442 is added
                    // and one with range 2417 to 2437 is not.
                    for (int i = 0; i < activity.networks.size(); i++) {
                        if (activity.freqMode == activity.networks.get(i).getBand() && activity.networks.get(i).getLevel() != 0 && activity.networks.get(i).getLowFrequency() < activity.channelFilter && activity.networks.get(i).getHighFrequency() > activity.channelFilter && activity.networks.get(i).getFrequency() != activity.channelFilter) {
                            chip = new NetworkChipView(context, null);
                            chip.setText("*" + activity.networks.get(i).getSsid());
                            chip.setTransformationMethod(null);
                            chip.setColor(activity.networks.get(i).getColor());
                            chip.setMinimumHeight(0);
                            chip.setTag(i);
                            chip.setOnClickListener(new OverlapChipClickListener(this));
                            menu.addView(chip, layoutParams);
                            count++;
                        }
                    }
                }

                // Networks with a zero level, marked with "-"
                for (int i = 0; i < activity.networks.size(); i++) {
                    // && binds tighter than ||, so a zero-level network matches when there is no
                    // filter, when its range strictly covers the frequency, or when it sits
                    // exactly on it.
                    if (activity.freqMode == activity.networks.get(i).getBand() && activity.networks.get(i).getLevel() == 0 && (activity.channelFilter == -1 || activity.networks.get(i).getLowFrequency() < activity.channelFilter && activity.networks.get(i).getHighFrequency() > activity.channelFilter || activity.networks.get(i).getFrequency() == activity.channelFilter)) {
                        chip = new NetworkChipView(context, null);
                        chip.setText("-" + activity.networks.get(i).getSsid());
                        chip.setTransformationMethod(null);
                        chip.setColor(activity.networks.get(i).getColor());
                        chip.setMinimumHeight(0);
                        chip.setTag(i);
                        chip.setOnClickListener(new ZeroLevelChipClickListener(this));
                        menu.addView(chip, layoutParams);
                        count++;
                    }
                }

            }

            // The bar is hidden when it would hold one chip or none.
            if(count>1){
                ((LinearLayout) view.findViewById(R.id.detail_topmenu_over)).setVisibility(View.VISIBLE);
            }
            else{
                ((LinearLayout) view.findViewById(R.id.detail_topmenu_over)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the selected network's frequency as the channel filter, clears the selection, then
     * asks the activity to show its list. It does nothing when nothing is selected.
     */
    public void clearSelection(){
        if (activity.selectedNetworkIndex >= 0) {
            activity.channelFilter = activity.networks.get(activity.selectedNetworkIndex).getFrequency();
            activity.selectedNetworkIndex = -1;
            activity.showList();
        }
    }

    /**
     * refresh already calls setMode(0) when the index differs from lastSelectedIndex. The final
     * setMode(0) also resets mode when the same index is chosen again.
     */
    public void selectNetwork(int index) {
        activity.selectedNetworkIndex = index;
        refresh();
        refreshActions();
        setMode(0);
    }

    /**
     * refreshActions reads activity.selectedNetworkIndex and, when a network is selected, looks up
     * buttons in view. So the view must already exist whenever a network is selected.
     */
    @Override
    public void setActivity(MainActivity activity) {
        super.setActivity(activity);
        refreshActions();
    }

    public void refreshActions() {
        if(activity.selectedNetworkIndex>=0) {
            updateActionButtons();
        }
    }

    public void setMode(int value) {
        mode=value;
        lastSelectedIndex= activity.selectedNetworkIndex;
        updateActionButtons();
        updatePanels();
    }

    /**
     * For a network other than the connected one, both tab buttons are hidden. For the connected
     * one, mode 1 shows the default button and any other mode shows the details button.
     */
    public void updateActionButtons() {
        if (activity.selectedNetworkIndex != activity.connectionInfo.getConnectedIndex()) {
            button = (Button) view.findViewById(R.id.detail_btn_details);
            button.setVisibility(View.GONE);
            button = (Button) view.findViewById(R.id.detail_btn_default);
            button.setVisibility(View.GONE);
        } else {
            switch (mode) {
                case 1:
                    button = (Button) view.findViewById(R.id.detail_btn_details);
                    button.setVisibility(View.GONE);
                    button = (Button) view.findViewById(R.id.detail_btn_default);
                    button.setVisibility(View.VISIBLE);
                    break;
                default:
                    button = (Button) view.findViewById(R.id.detail_btn_default);
                    button.setVisibility(View.GONE);
                    button = (Button) view.findViewById(R.id.detail_btn_details);
                    button.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * After each call exactly one of the two panels is visible, matching the mode.
     */
    public void updatePanels(){
        switch(mode){
            case 1:
                panel = (LinearLayout) view.findViewById(R.id.detail_default);
                panel.setVisibility(View.GONE);
                panel = (LinearLayout) view.findViewById(R.id.detail_details);
                panel.setVisibility(View.VISIBLE);
                break;
            default:
                panel = (LinearLayout) view.findViewById(R.id.detail_details);
                panel.setVisibility(View.GONE);
                panel = (LinearLayout) view.findViewById(R.id.detail_default);
                panel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Connecting is left to the system: hands the user to its Wi-Fi settings.
     */
    public void openWifiSettings(){
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * The dialog is built on context, which onAttach sets, and the shown instance is kept in the
     * dialog field.
     */
    public void showManageDialog(){
        if(activity!=null) {
            dialog = new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.detail_manage_btn)
                    .setMessage(R.string.detail_manage_txt)
                    .setPositiveButton(R.string.detail_manage_continue_btn, new OpenUrlDialogClickListener(this))
                    .setNegativeButton(R.string.close_string, new EmptyDialogClickListener(this)).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view must be stored before setMode, which looks up the buttons and panels
        // inside it.
        view = inflater.inflate(R.layout.fragment_detail, container, false);

        // setMode reads activity.selectedNetworkIndex, so activity must already be set, as
        // onAttach does before onCreateView.
        setMode(0);

        button = (Button) view.findViewById(R.id.detail_btn_samef);
        button.setOnClickListener(new SameFrequencyClickListener(this));

        button = (Button) view.findViewById(R.id.detail_btn_default);
        button.setOnClickListener(new DefaultTabClickListener(this));

        button = (Button) view.findViewById(R.id.detail_btn_details);
        button.setOnClickListener(new DetailsTabClickListener(this));

        button = (Button) view.findViewById(R.id.detail_btn_connect);
        button.setOnClickListener(new ConnectClickListener(this));

        button = (Button) view.findViewById(R.id.detail_btn_manage);
        button.setOnClickListener(new ManageClickListener(this));

        refreshActions();
        return view;
    }
}
