/*
 * Feeds fake scan results and connection changes into the main activity, then checks how networks
 * are merged into its list and how the connection is tracked. Results from later scans update the
 * existing WifiNetwork objects in place. A network missing from a scan stays listed with level 0.
 * Connection state follows broadcasts and a one-second tick on the main looper, and that tick
 * stops once the activity is destroyed.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ConnectionInfo;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppTest {

    static final String ONE = "00:0c:42:00:00:01";
    static final String TWO = "00:0c:42:00:00:02";

    @Test
    public void scansAreMergedIntoTheListAndTheNextScanIsAsked() {
        start(true);
        // A one-element array lets the anonymous receiver change the count. The count must go up
        // by exactly one per scan() call.
        final int[] scansAsked = {0};
        activity.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scansAsked[0]++;
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A 40-MHz network centred on 2447 spans 2447 ± 20, which is 2427 to 2467, as asserted
        // below.
        ScanResult wide = result("Wide", TWO, 2437, -60);
        wide.channelWidth = ScanResult.CHANNEL_WIDTH_40MHZ;
        wide.centerFreq0 = 2447;

        scan(result("One", ONE, 2412, -50), wide, result("Fast", "00:0c:42:00:00:03", 5180, -70));
        assertEquals(1, scansAsked[0]);
        assertEquals(3, activity.networks.size());
        WifiNetwork one = activity.networks.get(0);
        WifiNetwork fast = activity.networks.get(2);
        assertEquals(24, one.getBand());
        assertEquals(1, one.getChannel());
        // A 20-MHz channel at 2412 spans 2412 ± 10, which is 2402 to 2422.
        assertEquals(2402, one.getLowFrequency());
        assertEquals(2422, one.getHighFrequency());
        assertEquals(2427, activity.networks.get(1).getLowFrequency());
        assertEquals(2467, activity.networks.get(1).getHighFrequency());
        assertEquals(5, fast.getBand());
        assertEquals(36, fast.getChannel());
        assertTrue(one.getColor() != activity.networks.get(1).getColor());
        assertTrue(activity.has5Ghz);
        // Seeing a 5-GHz network sets has5Ghz, but the 5-GHz button only appears after the next
        // scan.
        assertEquals(View.GONE, activity.findViewById(R.id.band_5_btn).getVisibility());

        scan(result("One", ONE, 2412, -40), result("Fast", "00:0c:42:00:00:03", 5180, -65));
        assertEquals(2, scansAsked[0]);
        assertEquals(3, activity.networks.size());
        // one and fast were fetched before the second scan, so these checks prove the merge
        // updates the same objects. "Wide" was absent from this scan, so it is kept but drops to
        // level 0.
        assertEquals(-40, one.getLevel());
        assertEquals(-65, fast.getLevel());
        assertEquals(0, activity.networks.get(1).getLevel());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.band_5_btn).getVisibility());
    }

    @Test
    public void mergeNeedsSsidFrequencyAndBssid() {
        start(true);
        scan(result("One", ONE, 2412, -50));
        // Only the first result matches the stored network's SSID, frequency and BSSID. The other
        // three each differ in one field and become new entries, giving 1 + 3 = 4.
        scan(result("One", ONE, 2412, -51), result("One", ONE, 2417, -52), result("Other", ONE, 2412, -53), result("One", TWO, 2412, -54));
        assertEquals(4, activity.networks.size());
        assertEquals(-51, activity.networks.get(0).getLevel());
        // the first one's history keeps both scans
        assertEquals(2, activity.networks.get(0).getHistory().size());
    }

    @Test
    public void connectionIsFollowedByBroadcastsAndByTheTick() throws Exception {
        start(true);
        scan(result("One", ONE, 2412, -50), result("Two", TWO, 2437, -60));
        connect(TWO, true);
        ConnectionInfo connection = activity.connectionInfo;
        assertEquals(1, connection.getConnectedIndex());
        // Two sits at 2437 with a 20-MHz width, so it ends at 2447, the value reported as the
        // maximum channel frequency.
        assertEquals(2447, connection.getMaxChannel());
        assertEquals("192.168.1.10", connection.getIpAddress());
        assertEquals(144, connection.getLinkSpeed());
        assertEquals("192.168.1.1", connection.getGateway());
        assertEquals("8.8.8.8", connection.getDns());
        assertEquals("00:0C:42:12:34:56", connection.getMacAddress());

        // A null BSSID means disconnected, which gives index -1 and an empty IP address.
        connect(null, true);
        assertEquals(-1, connection.getConnectedIndex());
        assertEquals("", connection.getIpAddress());

        // no broadcast: the one-second tick notices it
        connect(ONE, false);
        assertEquals(-1, connection.getConnectedIndex());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, connection.getConnectedIndex());
        assertFalse(connection.getGateway().isEmpty());

        // a destroyed activity is checked no more
        controller.pause().stop().destroy();
        connect(null, false);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // After destroy no tick runs, so the disconnection is never noticed and index 0 remains.
        assertEquals(0, connection.getConnectedIndex());
    }
}
