/*
 * Plain unit tests of WifiNetwork: how a channel width code and a centre frequency set the span,
 * which band a frequency falls in, and the channel tables.
 */
package ca.pelnolor.analizer.speedtest.wifimaster;

import static org.junit.Assert.assertEquals;

import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import org.junit.Test;

public class WifiNetworkTest {

    /**
     * Builds a network at level -50 in which only the frequency, the width code and centerFreq0
     * vary.
     */
    static WifiNetwork network(int frequency, int width, int center0) {
        return new WifiNetwork("n", "00:00:00:00:00:01", "", -50, frequency, width, center0, 0);
    }

    @Test
    public void spanFollowsWidthAndCentre() {
        // unknown width counts as 20 MHz
        assertEquals(2427, network(2437, -1, 0).getLowFrequency());
        assertEquals(2447, network(2437, -1, 0).getHighFrequency());
        // 80 MHz centred on centerFreq0, or on the frequency when the centre is unknown
        assertEquals(5170, network(5180, 2, 5210).getLowFrequency());
        assertEquals(5250, network(5180, 2, 5210).getHighFrequency());
        assertEquals(5140, network(5180, 2, 0).getLowFrequency());
        // 160 and 80+80 MHz
        assertEquals(5330, network(5180, 3, 5250).getHighFrequency());
        assertEquals(5330, network(5180, 4, 5250).getHighFrequency());
        // a 20 MHz channel ignores centerFreq0
        assertEquals(2447, network(2437, 0, 2442).getHighFrequency());
    }

    @Test
    public void bandEdgesAndChannelTables() {
        // 2484 (channel 14) counts as band 24, and so does a frequency one above the 5-GHz
        // maximum. Both ends of the 5-GHz range are inclusive.
        assertEquals(24, network(2484, 0, 0).getBand());
        assertEquals(5, network(WifiNetwork.FIVE_GHZ_MIN_FREQ, 0, 0).getBand());
        assertEquals(5, network(WifiNetwork.FIVE_GHZ_MAX_FREQ, 0, 0).getBand());
        assertEquals(24, network(WifiNetwork.FIVE_GHZ_MAX_FREQ + 1, 0, 0).getBand());

        // The 2.4-GHz table is indexed by channel number: index 1 is 2412, index 13 is 2472 and
        // index 14 is 2484.
        assertEquals(15, WifiNetwork.frequencies24.length);
        assertEquals(2412, WifiNetwork.frequencies24[1]);
        assertEquals(2472, WifiNetwork.frequencies24[13]);
        assertEquals(2484, WifiNetwork.frequencies24[14]);
        assertEquals(WifiNetwork.channels5.length, WifiNetwork.frequencies5.length);
        assertEquals("183", WifiNetwork.getChannelName(4915));
        assertEquals("16", WifiNetwork.getChannelName(5080));
        assertEquals("165", WifiNetwork.getChannelName(5825));
        assertEquals("14", WifiNetwork.getChannelName(2484));
        // 2400 matches no table entry, so the channel is -1.
        assertEquals(-1, network(2400, 0, 0).getChannel());
    }
}
