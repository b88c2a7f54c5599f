/*
 * Drives the channel graph with a touch and follows what it opens: the chips of the touched
 * channel, a chip to the detail page, and the first chip to the filtered list. Last it switches to
 * the 5 GHz band. Networks cover 2.4 GHz channels 1, 5, 6, 11 and 14, plus one 5 GHz channel.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GraphTest extends AppTest {

    @Test
    public void touchedChannelListsItsNetworksWhichOpenDetailsOrTheList() {
        start(true);
        // The same scan is delivered twice.
        for (int i = 0; i < 2; i++) {
            scan(result("One", "00:00:00:00:00:01", 2412, -50), result("Five", "00:00:00:00:00:05", 2432, -75),
                    result("Six", "00:00:00:00:00:06", 2437, -55), result("SixToo", "00:00:00:00:00:07", 2437, -70),
                    result("Eleven", "00:00:00:00:00:11", 2462, -60), result("Japan", "00:00:00:00:00:14", 2484, -65),
                    result("Fast", "00:00:00:00:00:36", 5180, -60));
        }
        View graph = activity.findViewById(R.id.signaly_view_id);
        // channel 14 is blocked by default
        assertTrue(drawnTexts(graph).containsAll(Arrays.asList("1", "11", "One", "Six", "SixToo", "Eleven", "Five")));
        // Japan (2484) is on the blocked channel 14, and Fast is on the other band.
        assertFalse(drawnTexts(graph).contains("Japan"));
        assertFalse(drawnTexts(graph).contains("Fast"));

        // channels 1..11 span the axis evenly, so channel 6 is in the middle
        graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, graph.getWidth() / 2f, 10, 0));
        // The graph sets the channel filter itself, so no dialog is needed.
        assertEquals(2437, activity.channelFilter);
        // The first chip opens the list; Six and SixToo sit exactly on 2437, and Five at 2432
        // overlaps it, so it is marked "*".
        assertEquals(Arrays.asList("Show details", "Six", "SixToo", "*Five"), chips(R.id.main_wifi_list));

        ViewGroup chips = (ViewGroup) activity.findViewById(R.id.main_wifi_list);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Child 2 is SixToo's chip, because child 0 is "Show details".
        chips.getChildAt(2).performClick();
        assertEquals(MainActivity.PAGE_DETAIL, pager.getCurrentItem());
        assertEquals("SixToo", text(R.id.detail_title));

        chips.getChildAt(0).performClick();
        assertEquals(MainActivity.PAGE_LIST, pager.getCurrentItem());
        assertEquals("Channel: 6 (2437)", text(R.id.signal_list_btn_channelfilter));
        // Rows keep network indexes: Six is 2 and SixToo is 3 in the main list, and the
        // overlapping Five (1) goes to the rest list.
        assertEquals(Arrays.asList(2, 3), rows(R.id.signal_list_sv_in));
        assertEquals(Collections.singletonList(1), rows(R.id.signal_list_sv_in_rest));

        activity.findViewById(R.id.band_5_btn).performClick();
        assertEquals(5, activity.freqMode);
        // Only Fast, index 6, is on 5 GHz; the graph now labels channel 36 and no longer draws
        // Six.
        assertEquals(Collections.singletonList(6), rows(R.id.signal_list_sv_in));
        assertTrue(drawnTexts(graph).containsAll(Arrays.asList("36", "Fast")));
        assertFalse(drawnTexts(graph).contains("Six"));
    }
}
