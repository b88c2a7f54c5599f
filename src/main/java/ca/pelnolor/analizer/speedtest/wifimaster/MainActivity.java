/*
 * Builds the six pages into a ViewPager, signs up for scan-result and network-state broadcasts,
 * asks for location permission, then runs the PeriodicUpdater once and asks for the first scan.
 * The public fields hold state that the pages, receivers and updater read and write in place: the
 * network list, the connection, the channel filter, the chosen band and the screen choices.
 * Whenever that data or the band changes, refreshPages recomputes interference first and then
 * redraws each page that has a view. The band buttons call setBand, and the menu page's actions
 * arrive at handleAction.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelCounter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelFilter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.ConnectionInfo;
import ca.pelnolor.analizer.speedtest.wifimaster.model.TranslationCoverage;
import ca.pelnolor.analizer.speedtest.wifimaster.model.VendorTranslator;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.BaseFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.DetailFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.HistoryFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.MainFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.MenuFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.RecommendationFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.SignalListFragment;
import ca.pelnolor.analizer.speedtest.wifimaster.update.PeriodicUpdater;
import ca.pelnolor.analizer.speedtest.wifimaster.update.WifiConnectionReceiver;
import ca.pelnolor.analizer.speedtest.wifimaster.update.WifiScanReceiver;
import ca.pelnolor.analizer.speedtest.wifimaster.view.MySwitchButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the scanned networks, the connection and the screen state that the six pages share, and
 * runs the scans.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Preference keys of the optional channel groups, as ChannelFilter.setChannelAllowed names them.
     */
    public static final String[] CHANNEL_GROUPS = {"24_12_13", "24_14", "5_183_196", "5_7_16"};
    /**
     * Preference key of the text size, read in onResume with "0" as default.
     */
    public static final String TEXT_SIZE = "text_size";
    /**
     * Indexes into pages, so they must follow the order in which onCreate builds that array: 1 is
     * the signal list, 4 the detail page.
     */
    static final int PAGE_LIST = 1;
    static final int PAGE_DETAIL = 4;

    /**
     * The scanned networks that the pages share.
     */
    public final ArrayList<WifiNetwork> networks = new ArrayList<>();
    /**
     * The device's connection, updated in place.
     */
    public final ConnectionInfo connectionInfo = new ConnectionInfo();
    /**
     * The channel filter of the settings.
     */
    public final ChannelFilter supportFreq = new ChannelFilter();

    /**
     * Declared after networks so that the list exists when this runs; the counter keeps that same
     * list and so sees every later change to it.
     */
    public final ChannelCounter channelCounter = new ChannelCounter(networks);
    public VendorTranslator translator;

    /**
     * Chosen band, 24 or 5.
     */
    public int freqMode = 24;
    /**
     * Chosen channel's frequency: the graph's selection and the list's filter; -1 for none.
     */
    public int channelFilter = -1;
    public String channelFilterLabel = "";
    public int screenOrientation;
    public int selectedNetworkIndex = -1;
    /**
     * 0 scan order, 1 quality, 2 SSID, 3 interference.
     */
    public int sortOrder = 0;
    public ArrayList<ArrayList<Integer>> orderGroups = new ArrayList<>();
    public ArrayList<String> ssidList = new ArrayList<>();
    public boolean show24GHz = true;
    public boolean show5GHz = false;
    public boolean showZeroLevel = false;
    public boolean recommended = false;
    public boolean has5Ghz = false;
    public boolean bandUpdatePending = false;
    public boolean locationGranted = false;
    public boolean scanning = false;
    private boolean simulating = false;
    /**
     * Size of networks when onDataChanged last ran.
     */
    public int lastWifiCount = 0;

    public WifiManager wifiManager;
    public MainFragment graph;
    PeriodicUpdater updater;
    BaseFragment[] pages;
    ViewPager pager;
    MySwitchButton band24Button;
    MySwitchButton band5Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Taken from the application context, so the manager does not hold on to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        translator = new VendorTranslator(getResources());
        screenOrientation = getResources().getConfiguration().orientation;

        graph = MainFragment.newInstance();
        // This order fixes each page's index: graph 0, list 1, history 2, recommendation 3, detail
        // 4 (given PAGE_DETAIL), menu 5.
        pages = new BaseFragment[]{graph, SignalListFragment.newInstance(), HistoryFragment.newInstance(),
                RecommendationFragment.newInstance(), DetailFragment.newInstance(PAGE_DETAIL), MenuFragment.newInstance()};
        pager = (ViewPager) findViewById(R.id.pager);
        // Every page keeps its view, so each scan can refresh them all.
        pager.setOffscreenPageLimit(pages.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instances built above, so pages[i] stays the same fragment that
                // refreshPages and showNetworkDetails work on.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });

        View.OnClickListener bandListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button's tag holds its band, so a tag of "5" calls setBand(5).
                setBand(Integer.parseInt(v.getTag().toString()));
            }
        };
        band24Button = (MySwitchButton) findViewById(R.id.band_24_btn);
        band24Button.setOnClickListener(bandListener);
        band5Button = (MySwitchButton) findViewById(R.id.band_5_btn);
        band5Button.setOnClickListener(bandListener);
        // has5Ghz is still false here, so the 5 GHz button starts hidden until enable5Ghz has run
        // and the buttons are updated again.
        updateBandButtons(has5Ghz);

        WifiScanReceiver scanReceiver = new WifiScanReceiver();
        scanReceiver.setActivity(this);
        // Each receiver is given this activity so that it can write the shared fields and call
        // back into it.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        WifiConnectionReceiver connectionReceiver = new WifiConnectionReceiver();
        connectionReceiver.setActivity(this);
        registerReceiver(connectionReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        // Before Android 6.0 (M), permissions are granted at install time, so only newer versions
        // check at runtime.
        locationGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!locationGranted) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        updater = new PeriodicUpdater(this);
        // run() is called directly, so the updater's first pass happens now, before the first
        // scan.
        updater.run();
        // Does nothing while permission is missing; onRequestPermissionsResult asks again once the
        // user answers.
        startScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry, fine location, decides; an empty result (a cancelled request)
        // counts as refused.
        locationGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        startScan();
    }

    /**
     * Reads the settings back into the channel filter, each time the activity comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        for (String group : CHANNEL_GROUPS) {
            supportFreq.setChannelAllowed(group, preferences.getBoolean(group, false));
        }
        // Kept as a string; the ChannelFilter turns it into the size that GraphView.setTextSize
        // checks for 1.
        supportFreq.setTextSize(preferences.getString(TEXT_SIZE, "0"));
        // Redraws the pages so that settings changed in SettingsActivity show at once.
        refreshPages();
    }

    @Override
    protected void onDestroy() {
        // Stopped before the activity goes, so the updater does not keep acting on a destroyed
        // activity.
        updater.stop();
        super.onDestroy();
    }

    public boolean isSimulating() {
        return simulating;
    }

    /**
     * Asks for a scan unless one is running; its results arrive at the WifiScanReceiver.
     */
    public void startScan() {
        if (locationGranted && !scanning) {
            // startScan returns false when the request is refused, which leaves scanning false so
            // the next call tries again.
            scanning = wifiManager.startScan();
        }
    }

    public void enable5Ghz() {
        // Only sets flags; the 5 GHz button stays hidden until updateBandButtons(has5Ghz) runs.
        has5Ghz = true;
        bandUpdatePending = true;
    }

    /**
     * Shows the 5 GHz button when show5 is set; the chosen band's button is drawn on.
     */
    public void updateBandButtons(boolean show5) {
        // Hidden with GONE, so the 2.4 GHz button can take up the free room.
        band5Button.setVisibility(show5 ? View.VISIBLE : View.GONE);
        // Red marks the chosen band, white the other; with freqMode 5 the 5 GHz button is red.
        band24Button.setColor(freqMode == 24 ? Color.RED : Color.WHITE);
        band5Button.setColor(freqMode == 5 ? Color.RED : Color.WHITE);
    }

    /**
     * Switches the graphs and the list to a band; a channel of the other band no longer filters.
     */
    public void setBand(int band) {
        freqMode = band;
        show24GHz = band == 24;
        show5GHz = band == 5;
        // A channel filter of the old band would match nothing in the new one. For example,
        // setBand(5) gives freqMode 5, show5GHz true, show24GHz false and no filter.
        channelFilter = -1;
        updateBandButtons(has5Ghz);
        refreshPages();
    }

    public void updateCurrentMatch() {
        // Run after networks or the BSSID changes, so that the index and max channel point at the
        // current entry.
        connectionInfo.match(networks);
    }

    public void refreshCurrentWifi() {
        // Updates only the addresses and the speed; the BSSID and the match stay as they were.
        connectionInfo.read(wifiManager.getConnectionInfo(), wifiManager.getDhcpInfo());
    }

    /**
     * state "connected" with the connection's info fills the connection; anything else clears it.
     */
    public void refreshConnectionInfo(String state, WifiInfo info) {
        // For example, "disconnected" sets the BSSID to null, read(null, null) empties the
        // addresses, and match leaves the index at -1.
        boolean connected = "connected".equals(state) && info != null;
        connectionInfo.setBssid(connected ? info.getBSSID() : null);
        connectionInfo.read(connected ? info : null, connected ? wifiManager.getDhcpInfo() : null);
        updateCurrentMatch();
        refreshPages();
    }

    /**
     * Notices a change of the connected access point that no broadcast told of.
     */
    public void detectWifiConnection() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is associated, which counts the same as no
        // connection.
        String bssid = info == null || info.getNetworkId() == -1 ? null : info.getBSSID();
        // TextUtils.equals treats two nulls as equal, so staying disconnected triggers nothing.
        if (!TextUtils.equals(bssid, connectionInfo.getBssid())) {
            refreshConnectionInfo(bssid == null ? "disconnected" : "connected", info);
        }
    }

    public void refreshPages() {
        // Interference comes first, so that the pages draw the new values.
        channelCounter.updateInterference();
        for (BaseFragment page : pages) {
            // Skips pages whose view has not been created yet.
            if (page.view != null) {
                page.refresh();
            }
        }
    }

    public void onDataChanged() {
        lastWifiCount = networks.size();
    }

    public void showList() {
        pager.setCurrentItem(PAGE_LIST);
        // Refreshes after switching, so the list shows the current filter.
        refreshPages();
    }

    public void showNetworkDetails(int index) {
        pager.setCurrentItem(PAGE_DETAIL);
        ((DetailFragment) pages[PAGE_DETAIL]).selectNetwork(index);
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The menu's actions.
     */
    public void handleAction(String action) {
        // An action not listed below does nothing.
        switch (action) {
            case "settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case "translate":
                // Compares the device language's strings with the English ones.
                TranslationCoverage coverage = new TranslationCoverage(this, Locale.getDefault().getLanguage(), "en");
                // Coverage is a fraction, so 0.874 is shown as 87.
                showText(R.string.menu_translate, getString(R.string.translate_txt, coverage.getLocaleCode(), coverage.getReferenceCode(),
                        Math.round(coverage.getCoverage() * 100), coverage.getTranslatedCount(), coverage.getMissingCount()));
                break;
            case "feedback":
                // "mailto:" with no address leaves the recipient to the mail app and fills in only
                // the subject.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject)));
                break;
            case "rate":
                // The store URL followed by this app's package name.
                openUrl(getString(R.string.url_store) + getPackageName());
                break;
            case "moreapps":
                openUrl(getString(R.string.url_more_apps));
                break;
            case "wlg":
                openUrl(getString(R.string.url_wlg));
                break;
            case "manual":
                showText(R.string.menu_manual, getString(R.string.manual_txt));
                break;
            case "about":
                // Stays "" when the lookup fails, and the about text is then shown without a
                // version.
                String version = "";
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                showText(R.string.menu_about, getString(R.string.about_txt, version));
                break;
        }
    }

    void showText(int title, String text) {
        // The close button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(R.string.close_string, null).show();
    }
}
