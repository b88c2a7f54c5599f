/*
 * Checks the main activity just after start: its six-page pager, which band button is shown, the
 * network-state receiver on the application, and how the fine-location permission decides whether
 * scanning begins.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsBandButtonsAndSixPagesAndScans() {
        // With start(true) the location flag is set and scanning begins at once. The 5-GHz button
        // stays hidden because no 5-GHz network has been seen yet.
        start(true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertNotNull("page " + i, activity.pages[i].view);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.band_24_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.band_5_btn).getVisibility());
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)));
        assertTrue(activity.locationGranted);
        assertTrue(activity.scanning);
    }

    @Test
    public void withoutLocationItAsksInsteadOfScanning() {
        start(false);
        assertFalse(activity.scanning);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so answering request code 1 is
        // enough to start the scan that was held back.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(activity.scanning);
    }
}
