/*
 * Processes each finished Wi-Fi scan for MainActivity. It marks known networks unseen, folds in
 * the results, then refreshes the activity's current match, current connection, graph and pages.
 * Entries are only ever appended here, never removed, so list indices used as chip tags stay
 * valid.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import java.util.List;

/**
 * Merges each scan into activity.networks, keyed by SSID, frequency and BSSID, then starts the
 * next scan, so scans run back to back.
 */
public class WifiScanReceiver extends BroadcastReceiver {

    public MainActivity activity;
    List<ScanResult> scanResults;

    public void setActivity(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Returning here also skips startScan at the end, so no further scan is started while
        // simulating or before the activity and its list are set.
        if (activity == null || activity.networks == null || activity.isSimulating()) {
            return;
        }

        if (activity.networks.size() > 0) {
            // reset seenCount
            for (int i = 0; i < activity.networks.size(); i++) {
                // Clearing first lets the seen-count check after the merge find entries this scan
                // did not report.
                activity.networks.get(i).clearSeen();
            }
        }

        // The flag is cleared right after use, so the band buttons update once per request.
        if (activity.bandUpdatePending) {
            activity.updateBandButtons(true);
            activity.bandUpdatePending = false;
        }

        // These are declared outside the loop. Below API 23 every new entry keeps -1, 0 and 0,
        // while from API 23 on each result overwrites them.
        int width = -1;
        int center0 = 0;
        int center1 = 0;

        // Without location permission no results are read and levels stay as they were, but pages
        // still refresh and the next scan still starts.
        if (activity.locationGranted) {
            scanResults = activity.wifiManager.getScanResults();

            for (int i = 0; i < scanResults.size(); i++) {

                if (scanResults.get(i).SSID.startsWith("NFRAM WARNING:")) {
                    continue;
                }

                // Any result inside the inclusive 5 GHz range turns 5 GHz support on while has5Ghz
                // is false.
                if (!activity.has5Ghz && scanResults.get(i).frequency >= WifiNetwork.FIVE_GHZ_MIN_FREQ && scanResults.get(i).frequency <= WifiNetwork.FIVE_GHZ_MAX_FREQ) {
                    activity.enable5Ghz();
                }

                int foundIndex = -1;
                if (activity.networks.size() > 0) {
                    for (int j = 0; j < activity.networks.size(); j++) {

                        // All three keys must match, so the same SSID on another frequency or
                        // BSSID becomes its own entry, and the first match wins.
                        if (activity.networks.get(j).getSsid().equals(scanResults.get(i).SSID) && activity.networks.get(j).getFrequency() == scanResults.get(i).frequency && activity.networks.get(j).getBssid().equals(scanResults.get(i).BSSID)) {
                            foundIndex = j;
                            break;
                        }
                    }
                }

                if (foundIndex >= 0) {
                    activity.networks.get(foundIndex).setLevel(scanResults.get(i).level);

                    // update existing with scan results
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        width = scanResults.get(i).channelWidth;
                        center0 = scanResults.get(i).centerFreq0;
                        center1 = scanResults.get(i).centerFreq1;
                        activity.networks.get(foundIndex).updateDetails(scanResults.get(i).capabilities, width, center0, center1);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        width = scanResults.get(i).channelWidth;
                        center0 = scanResults.get(i).centerFreq0;
                        center1 = scanResults.get(i).centerFreq1;
                    }
                    activity.networks.add(new WifiNetwork(scanResults.get(i).SSID, scanResults.get(i).BSSID, scanResults.get(i).capabilities, scanResults.get(i).level, scanResults.get(i).frequency,  width, center0, center1));
                }
            }

            if (activity.networks.size() > 0) {
                // networks not seen in this scan drop to level 0
                for (int i = 0; i < activity.networks.size(); i++) {
                    if (activity.networks.get(i).getSeenCount() == 0) {
                        activity.networks.get(i).setLevel(0);
                    }
                }
            }

            activity.updateCurrentMatch();
            if (activity.connectionInfo.getMaxChannel() > -1) {
                activity.refreshCurrentWifi();
            }

            if (activity.networks.size() > 0) {
                activity.graph.setActivity(activity);
            }
        }

        activity.refreshPages();

        // onDataChanged fires only when the list size differs from lastWifiCount; level changes
        // alone do not trigger it.
        if (activity.lastWifiCount != activity.networks.size()) {
            activity.onDataChanged();
        }

        // scanning is cleared before startScan, so the next scan is requested as soon as this one
        // is handled.
        activity.scanning = false;
        activity.startScan();
    }

}
