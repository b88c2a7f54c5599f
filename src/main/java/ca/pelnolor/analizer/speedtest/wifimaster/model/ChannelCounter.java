package ca.pelnolor.analizer.speedtest.wifimaster.model;

import java.util.List;

/**
 * Counts over the shared network list: networks per frequency and how much each one is overlapped
 * by the others of its band.
 */
public class ChannelCounter {

    private final List<WifiNetwork> networks;

    public ChannelCounter(List<WifiNetwork> networks) {
        // Keeps the list it is given, not a copy, so the counts follow later changes to it.
        this.networks = networks;
    }

    /**
     * Networks with a level on exactly this frequency.
     */
    public int countOnFrequency(int frequency) {
        int count = 0;
        for (WifiNetwork network : networks) {
            if (network.getLevel() != 0 && network.getFrequency() == frequency) {
                count++;
            }
        }
        return count;
    }

    /**
     * Strength of a level on a 0..100 scale: -100 dBm or weaker gives 0, 0 dBm gives 100.
     */
    public static int strength(int level) {
        // For example, -60 dBm gives 40; a level above 0 still gives 100.
        return Math.max(0, Math.min(100, 100 + level));
    }

    /**
     * Sets each network's interference, 0..100: the strengths of the other networks of its band that
     * are on the air, each weighted by the share of its span that they overlap.
     */
    public void updateInterference() {
        for (WifiNetwork network : networks) {
            float sum = 0;
            for (WifiNetwork other : networks) {
                // Zero or negative when the spans only touch or lie apart; those add nothing.
                int overlap = Math.min(network.getHighFrequency(), other.getHighFrequency()) - Math.max(network.getLowFrequency(), other.getLowFrequency());
                if (other != network && other.getLevel() != 0 && other.getBand() == network.getBand() && overlap > 0) {
                    // Example: a 20 MHz network half overlapped by one at -60 dBm gets 40 * 10 /
                    // 20 = 20.
                    sum += strength(other.getLevel()) * overlap / (float) network.getWidthMhz();
                }
            }
            network.setInterference(Math.min(100, Math.round(sum)));
        }
    }
}
