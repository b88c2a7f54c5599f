/*
 * Checks the list page: the order dialog, the channel filter dialog with its per-channel counts,
 * the split into exact-frequency rows and overlapping rest rows, and how silent networks are
 * hidden. It also checks interference figures computed by ChannelCounter directly.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelCounter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListTest extends AppTest {

    static final String CONNECTED = "00:00:00:00:00:03";

    void scanFive(boolean withDelta) {
        List<android.net.wifi.ScanResult> results = new ArrayList<>(Arrays.asList(result("bravo", "00:00:00:00:00:01", 2412, -40),
                result("alpha", "00:00:00:00:00:02", 2437, -80), result("Charlie", CONNECTED, 2437, -60),
                result("echo", "00:00:00:00:00:05", 2432, -70)));
        if (withDelta) {
            // Inserted at position 3, so the indexes are bravo 0, alpha 1, Charlie 2, delta 3,
            // echo 4; without delta, index 3 stays delta's but it falls silent.
            results.add(3, result("delta", "00:00:00:00:00:04", 2462, -50));
        }
        scan(results.toArray(new android.net.wifi.ScanResult[0]));
    }

    AlertDialog choose(int buttonId, int item) {
        activity.findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks a choice by its position in the dialog list, so the positions below depend on the
        // dialog's item order.
        shadowOf(dialog).clickOnItem(item);
        return dialog;
    }

    @Test
    public void rowsAreOrderedAndFilteredByTheDialogs() throws Exception {
        start(true);
        scanFive(true);
        connect(CONNECTED, true);
        // The connected Charlie (2) leads every order; by default the rest follow by index.
        assertEquals(Arrays.asList(2, 0, 1, 3, 4), rows(R.id.signal_list_sv_in));

        choose(R.id.signal_list_btn_orderby, 1);
        // Quality order sorts by level: bravo -40, delta -50, echo -70, alpha -80.
        assertEquals(Arrays.asList(2, 0, 3, 4, 1), rows(R.id.signal_list_sv_in));
        assertEquals("Order: Quality", text(R.id.signal_list_btn_orderby));
        choose(R.id.signal_list_btn_orderby, 2);
        // Name order puts alpha, bravo, delta, echo after the connected row.
        assertEquals(Arrays.asList(2, 1, 0, 3, 4), rows(R.id.signal_list_sv_in));
        choose(R.id.signal_list_btn_orderby, 3);
        // Interference order ranks alpha (shares 2437) and echo (2432, overlapping) above bravo
        // and delta, which share with no one.
        assertEquals(Arrays.asList(2, 1, 4, 0, 3), rows(R.id.signal_list_sv_in));
        assertEquals("Order: Interference", text(R.id.signal_list_btn_orderby));
        choose(R.id.signal_list_btn_orderby, 0);

        AlertDialog dialog = choose(R.id.signal_list_btn_channelfilter, 3);
        Adapter items = shadowOf(dialog).getAdapter();
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            labels.add(items.getItem(i));
        }
        // One item per occupied channel, with the count of networks on exactly that frequency, so
        // 2437 shows 2 (alpha and Charlie).
        assertEquals(Arrays.asList("None", "# 1: 2412 (1)", "# 5: 2432 (1)", "# 6: 2437 (2)", "# 11: 2462 (1)"), labels);
        assertEquals(2437, activity.channelFilter);
        assertEquals("Channel: 6 (2437)", text(R.id.signal_list_btn_channelfilter));
        // Exact-frequency rows stay connected-first; echo at 2432 only overlaps, so it goes to the
        // rest list.
        assertEquals(Arrays.asList(2, 1), rows(R.id.signal_list_sv_in));
        assertEquals(Collections.singletonList(4), rows(R.id.signal_list_sv_in_rest));
        assertEquals(View.GONE, activity.findViewById(R.id.nothing_found_layout).getVisibility());

        // delta's channel, then delta drops out of the scans
        choose(R.id.signal_list_btn_channelfilter, 4);
        // Item 4 is delta's 2462, where delta is the only network.
        assertEquals(Collections.singletonList(3), rows(R.id.signal_list_sv_in));
        scanFive(false);
        // With delta silent the list is empty, so the empty-state layout is shown.
        assertEquals(Collections.emptyList(), rows(R.id.signal_list_sv_in));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nothing_found_layout).getVisibility());

        choose(R.id.signal_list_btn_channelfilter, 0);
        // Choosing "None" clears the filter to -1 and puts back the button's plain label.
        assertEquals(-1, activity.channelFilter);
        assertEquals("Channel filter", text(R.id.signal_list_btn_channelfilter));
        ((ViewGroup) activity.findViewById(R.id.signal_list_sv_in)).getChildAt(1).performClick();
        // Row 1 is bravo, since the connected Charlie keeps row 0.
        assertEquals(MainActivity.PAGE_DETAIL, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("bravo", text(R.id.detail_title));
    }

    @Test
    public void ssidOrderListsOnlyTheFilteredNetworksOfASharedName() throws Exception {
        // Three networks share the SSID "net": the connected one on 2412, one on 2437, and one on
        // 5 GHz.
        start(true);
        scan(result("net", CONNECTED, 2412, -50), result("net", "00:00:00:00:00:01", 2437, -60),
                result("net", "00:00:00:00:00:02", 5180, -40), result("alpha", "00:00:00:00:00:04", 2462, -70));
        connect(CONNECTED, true);
        choose(R.id.signal_list_btn_orderby, 2);
        // The 5 GHz "net" (2) is left out by band, and alpha sorts between the connected row and
        // the other "net".
        assertEquals(Arrays.asList(0, 3, 1), rows(R.id.signal_list_sv_in));
    }

    @Test
    public void filterTakesTheExactFrequencyOrAStrictOverlapAndHidesSilentNetworks() {
        start(true);
        // edge at 2427 spans 2417..2437; its high edge equals 2437, so it does not overlap
        // strictly.
        scan(result("edge", "00:00:00:00:00:01", 2427, -50), result("inside", "00:00:00:00:00:02", 2432, -50),
                result("on", "00:00:00:00:00:03", 2437, -50), result("gone", "00:00:00:00:00:04", 2437, -50));
        scan(result("edge", "00:00:00:00:00:01", 2427, -50), result("inside", "00:00:00:00:00:02", 2432, -50),
                result("on", "00:00:00:00:00:03", 2437, -50));
        // Item 3 is 2437 here as well.
        choose(R.id.signal_list_btn_channelfilter, 3);
        assertEquals(2437, activity.channelFilter);
        assertEquals(Collections.singletonList(2), rows(R.id.signal_list_sv_in));
        // Only inside (2432) overlaps; edge is not listed, and gone is silent.
        assertEquals(Collections.singletonList(1), rows(R.id.signal_list_sv_in_rest));

        activity.showZeroLevel = true;
        activity.refreshPages();
        // With showZeroLevel on, the silent gone (3) is listed next to on.
        assertEquals(Arrays.asList(2, 3), rows(R.id.signal_list_sv_in));
    }

    @Test
    public void interferenceWeighsOverlapAndSkipsOtherBandsAndSilentNetworks() {
        List<WifiNetwork> networks = new ArrayList<>();
        networks.add(new WifiNetwork("a", "1", "", -80, 2437, 0, 0, 0));
        networks.add(new WifiNetwork("b", "2", "", -60, 2437, 0, 0, 0));
        networks.add(new WifiNetwork("c", "3", "", -70, 2432, 0, 0, 0));
        networks.add(new WifiNetwork("d", "4", "", -30, 5180, 0, 0, 0));
        networks.add(new WifiNetwork("e", "5", "", -20, 2442, 0, 0, 0));
        // e, which is silent, must not count against its neighbours.
        networks.get(4).setLevel(0);
        new ChannelCounter(networks).updateInterference();
        // b: 40 in full, c: 30 over three quarters of the span
        assertEquals(63, networks.get(0).getInterference());
        assertEquals(0, networks.get(3).getInterference());

        // f adds 90 in full, which pushes a's sum to 152.5.
        networks.add(new WifiNetwork("f", "6", "", -10, 2437, 0, 0, 0));
        new ChannelCounter(networks).updateInterference();
        // a's interference reads 100 even though the sum goes above it.
        assertEquals(100, networks.get(0).getInterference());
    }
}
