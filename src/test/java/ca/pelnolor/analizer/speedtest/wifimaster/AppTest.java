/*
 * Test base that starts MainActivity through Robolectric and feeds it fake Wi-Fi state. start must
 * run first: it records the shadow WifiManager and the scan receiver, which scan and connect then
 * use. scan and connect set values on the fake manager, deliver them to the activity, and drain
 * the main looper so assertions see the updated UI. The view helpers read drawn texts, button
 * labels and row tags back out for assertions.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts MainActivity as Android would, and plays the Wi-Fi side: scan results and connection
 * broadcasts through Robolectric's WifiManager.
 */
abstract class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    ShadowWifiManager wifi;
    BroadcastReceiver scanReceiver;

    MainActivity start(boolean locationGranted) {
        Application application = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so its setup already sees location
        // access.
        if (locationGranted) {
            shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        wifi = shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fake WifiManager completes each requested scan at once, and the activity asks for the
        // next one after each: the test hands the results to the activity's receiver itself, so
        // that the scans stop.
        scanReceiver = shadowOf(application).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).get(0);
        activity.unregisterReceiver(scanReceiver);
        return activity;
    }

    /**
     * Builds a 20 MHz network with fixed WPA2 capabilities; only the SSID, BSSID, frequency and
     * level differ between tests.
     */
    static ScanResult result(String ssid, String bssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        return result;
    }

    void scan(ScanResult... results) {
        // Stores the results first, so the activity reads this list when the receiver calls it.
        wifi.setScanResults(Arrays.asList(results));
        scanReceiver.onReceive(activity, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Runs any work the receiver posted, so the views are current when the test checks them.
        idle();
    }

    /**
     * Sets the connection to bssid (null: none) and tells of it by broadcast when broadcast is set.
     */
    void connect(String bssid, boolean broadcast) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        // A network id of -1 marks no connection; any connected BSSID gets the fixed id 7.
        shadowOf(info).setNetworkId(bssid == null ? -1 : 7);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 10}));
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setMacAddress("00:0C:42:12:34:56");
        wifi.setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101a8c0; // 192.168.1.1
        dhcp.dns1 = 0x08080808;
        wifi.setDhcpInfo(dhcp);
        // Without the broadcast, the new state only shows when the activity next reads the manager
        // itself.
        if (broadcast) {
            NetworkInfo.State state = bssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED;
            NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(null, android.net.ConnectivityManager.TYPE_WIFI, 0, true, state);
            activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo));
            idle();
        }
    }

    /**
     * Texts that the view draws, in order.
     */
    static List<String> drawnTexts(View view) {
        // The bitmap is sized to the view, so the view must already be laid out with a width and
        // height above zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        // Robolectric's canvas records each drawText call, and this reads those texts back in the
        // order they were drawn.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Texts of the buttons in a layout, in order.
     */
    List<String> chips(int layoutId) {
        ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child must be a TextView, which includes buttons.
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Network indexes of the rows of a list layout, in order.
     */
    List<Integer> rows(int layoutId) {
        ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each row's tag must hold the Integer index of its network.
            indexes.add((Integer) layout.getChildAt(i).getTag());
        }
        return indexes;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every task queued on the main looper, including posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
