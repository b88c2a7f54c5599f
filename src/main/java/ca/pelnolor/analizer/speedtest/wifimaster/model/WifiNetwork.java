package ca.pelnolor.analizer.speedtest.wifimaster.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One access point of the scans, keyed by SSID, frequency and BSSID; keeps its latest level and a
 * short history of levels for the history views.
 */
public class WifiNetwork {

    /**
     * getBand counts only 4900..5900 MHz, inclusive, as 5 GHz; every other frequency counts as 2.4
     * GHz.
     */
    public static final int FIVE_GHZ_MIN_FREQ = 4900;
    public static final int FIVE_GHZ_MAX_FREQ = 5900;

    /**
     * Indexed by channel number; slot 0 is no channel.
     */
    public static final int[] frequencies24 = {0, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2484};

    /**
     * channels5[i] is the channel number of frequencies5[i].
     */
    public static final int[] channels5 = {183, 184, 185, 187, 188, 189, 192, 196, 7, 8, 9, 11, 12, 16,
            32, 36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 144,
            149, 153, 157, 161, 165, 169, 173, 177};
    /**
     * Filled in the static block below, in the same order as channels5, which rises in frequency.
     */
    public static final int[] frequencies5 = new int[channels5.length];

    static {
        // Example: channel 36 gives 5180 MHz and channel 184 gives 4920 MHz.
        for (int i = 0; i < channels5.length; i++) {
            // Channels 183-196 count from 4000 MHz, all others from 5000 MHz.
            frequencies5[i] = (channels5[i] >= 183 ? 4000 : 5000) + 5 * channels5[i];
        }
    }

    /**
     * Levels kept per network for the history views.
     */
    public static final int HISTORY_SIZE = 30;

    private static final int[] palette = {0xFF4FC3F7, 0xFFFFB74D, 0xFF81C784, 0xFFE57373, 0xFFBA68C8, 0xFFFFF176,
            0xFF4DB6AC, 0xFFF06292, 0xFFA1887F, 0xFF90A4AE, 0xFFAED581, 0xFF7986CB};
    private static int created = 0;

    private final String ssid;
    private final String bssid;
    private final int frequency;
    private final int color;
    private String capabilities;
    private int level;
    private int channelWidth;
    private int centerFreq0;
    private int seenCount = 0;
    private int interference = 0;
    private final List<Integer> history = new ArrayList<>();

    public WifiNetwork(String ssid, String bssid, String capabilities, int level, int frequency, int channelWidth, int centerFreq0, int centerFreq1) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.frequency = frequency;
        // The counter runs across all instances, so colours follow creation order and repeat every
        // 12 entries.
        this.color = palette[created++ % palette.length];
        updateDetails(capabilities, channelWidth, centerFreq0, centerFreq1);
        // A new entry counts as seen in the scan that made it.
        setLevel(level);
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Every level goes into the history; a non-zero one also marks the entry seen in this scan.
     */
    public void setLevel(int level) {
        this.level = level;
        // A level of 0 stands for a scan that missed the network; the graphs break the line there.
        if (level != 0) {
            seenCount++;
        }
        history.add(level);
        // Only the latest HISTORY_SIZE levels stay, and the oldest is dropped first.
        if (history.size() > HISTORY_SIZE) {
            history.remove(0);
        }
    }

    public List<Integer> getHistory() {
        return history;
    }

    public void clearSeen() {
        // After this, seenCount counts only the non-zero levels set since.
        seenCount = 0;
    }

    public int getSeenCount() {
        return seenCount;
    }

    /**
     * center1, the second segment of an 80+80 MHz channel, is not drawn.
     */
    public void updateDetails(String capabilities, int width, int center0, int center1) {
        this.capabilities = capabilities;
        this.channelWidth = width;
        this.centerFreq0 = center0;
    }

    public int getBand() {
        return frequency >= FIVE_GHZ_MIN_FREQ && frequency <= FIVE_GHZ_MAX_FREQ ? 5 : 24;
    }

    public int getChannel() {
        return channelOf(frequency);
    }

    /**
     * ScanResult width code: 0 = 20, 1 = 40, 2 = 80, 3 = 160, 4 = 80+80 MHz, -1 unknown.
     */
    public int getChannelWidth() {
        return channelWidth;
    }

    public int getColor() {
        return color;
    }

    public int getInterference() {
        return interference;
    }

    public void setInterference(int interference) {
        this.interference = interference;
    }

    /**
     * Span in MHz; an unknown width counts as 20 MHz, and a wider channel is centred on centerFreq0
     * when the scan gave it.
     */
    public int getWidthMhz() {
        // 80+80 counts as one 160 MHz block around centerFreq0, not as two segments.
        switch (channelWidth) {
            case 1:
                return 40;
            case 2:
                return 80;
            case 3:
            case 4:
                return 160;
            default:
                return 20;
        }
    }

    private int getCenterFrequency() {
        // A 20 MHz or unknown width, or a missing centre, uses the primary frequency. Example:
        // width code 2 with centerFreq0 5210 spans 5170..5250.
        return getWidthMhz() > 20 && centerFreq0 > 0 ? centerFreq0 : frequency;
    }

    public int getLowFrequency() {
        return getCenterFrequency() - getWidthMhz() / 2;
    }

    public int getHighFrequency() {
        return getCenterFrequency() + getWidthMhz() / 2;
    }

    /**
     * Channel number of a frequency from the two tables, -1 when it is in neither.
     */
    public static int channelOf(int frequency) {
        // Slot 0 is skipped, so a frequency of 0 never maps to channel 0.
        for (int ch = 1; ch < frequencies24.length; ch++) {
            if (frequencies24[ch] == frequency) {
                return ch;
            }
        }
        for (int i = 0; i < frequencies5.length; i++) {
            if (frequencies5[i] == frequency) {
                return channels5[i];
            }
        }
        return -1;
    }

    public static String getChannelName(int frequency) {
        // An unknown frequency gives "-1".
        return String.valueOf(channelOf(frequency));
    }
}
