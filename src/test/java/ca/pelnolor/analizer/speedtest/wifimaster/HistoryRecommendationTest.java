/*
 * Checks the history graph's touch, which picks a level and lists the band's networks near it, and
 * the recommendation ratings. A channel's rating is the summed strength of the networks on the air
 * whose span strictly covers it. In recommended mode, the connected network is left out of that
 * sum.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ca.pelnolor.analizer.speedtest.wifimaster.view.GraphView;
import ca.pelnolor.analizer.speedtest.wifimaster.view.RecommendationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecommendationTest extends AppTest {

    @Test
    public void touchedLevelListsTheBandsNetworksNearIt() {
        start(true);
        // Three identical scans give each network a history to draw.
        for (int i = 0; i < 3; i++) {
            scan(result("P", "00:00:00:00:00:01", 2412, -58), result("Q", "00:00:00:00:00:02", 2437, -64),
                    result("R", "00:00:00:00:00:03", 2462, -50), result("S", "00:00:00:00:00:04", 2437, -66),
                    result("T", "00:00:00:00:00:05", 5180, -60));
        }
        View history = activity.findViewById(R.id.history_view_id);
        assertTrue(drawnTexts(history).containsAll(Arrays.asList("P", "Q", "R", "S")));

        float padding = 24 * activity.getResources().getDisplayMetrics().density;
        // This y is where yOf(-60) would fall if the axis runs linearly from MAX_LEVEL at the top
        // padding down to MIN_LEVEL, so the touch picks level -60.
        float y = padding + (GraphView.MAX_LEVEL + 60) * (history.getHeight() - 2 * padding) / (GraphView.MAX_LEVEL - GraphView.MIN_LEVEL);
        history.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // P (-58) and Q (-64) are listed; S (-66), R (-50) and T, which is on 5 GHz, are not.
        assertEquals(Arrays.asList("P", "Q"), chips(R.id.history_wifi_list));

        ((ViewGroup) activity.findViewById(R.id.history_wifi_list)).getChildAt(1).performClick();
        assertEquals(MainActivity.PAGE_DETAIL, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Q", text(R.id.detail_title));
    }

    @Test
    public void channelsAreRatedByCrowdAndTheConnectedNetworkCanBeLeftOut() throws Exception {
        start(true);
        RecommendationView view = (RecommendationView) activity.findViewById(R.id.recommendation_view_id);
        // X's span 2402..2422 strictly covers channels 1 and 2 (2412, 2417) but not channel 3,
        // whose 2422 is not above the high edge.
        scan(result("X", "00:00:00:00:00:01", 2412, -30), result("Y", "00:00:00:00:00:02", 2462, -80));
        int[] ratings = view.getRatings(view.channels());
        // The ratings seen here are 70 for -30 and 20 for -80.
        assertEquals(70, ratings[0]);
        assertEquals(70, ratings[1]);
        assertEquals(0, ratings[5]);
        assertEquals(20, ratings[10]);
        // The drawn texts include the channel labels and the rating numbers shown above the bars.
        assertTrue(drawnTexts(view).containsAll(Arrays.asList("1", "11", "70", "20")));

        // X moves to channel 6
        scan(result("X", "00:00:00:00:00:01", 2437, -30), result("Y", "00:00:00:00:00:02", 2462, -80));
        // After X moves to 2437, channel 1 is empty and channel 6 (index 5) carries X's 70.
        ratings = view.getRatings(view.channels());
        assertEquals(0, ratings[0]);
        assertEquals(70, ratings[5]);

        View on = activity.findViewById(R.id.rec_btn_2);
        // The button that turns on recommended mode is hidden until a connection exists.
        assertEquals(View.GONE, on.getVisibility());
        connect("00:00:00:00:00:01", true);
        assertEquals(View.VISIBLE, on.getVisibility());
        on.performClick();
        assertTrue(activity.recommended);
        // X is now the connected network, so recommended mode drops it, and channel 6 falls to 0.
        assertEquals(0, view.getRatings(view.channels())[5]);

        activity.findViewById(R.id.rec_btn_1).performClick();
        assertFalse(activity.recommended);
        // Back in normal mode, the connected network counts again.
        assertEquals(70, view.getRatings(view.channels())[5]);
    }
}
