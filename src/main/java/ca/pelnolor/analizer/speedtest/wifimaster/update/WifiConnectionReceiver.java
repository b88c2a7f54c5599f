/*
 * Turns Wi-Fi connectivity broadcasts into activity updates. A connected Wi-Fi network passes the
 * current WifiInfo and a disconnect passes null, while other states and network types are ignored.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;

public class WifiConnectionReceiver extends BroadcastReceiver {

    private MainActivity activity;

    /**
     * Must be called before a broadcast arrives, because onReceive uses activity without a null
     * check.
     */
    public void setActivity(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The extra may be absent from the intent, hence the null check below.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if(networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // Connection info comes from WifiManager rather than the intent, so it
                    // reflects the state when the broadcast is handled.
                    WifiInfo wifiInfo = manager.getConnectionInfo();
                    activity.refreshConnectionInfo("connected", wifiInfo);
                } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    activity.refreshConnectionInfo("disconnected", null);
                }
            }
        }
    }

}
