package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;
import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelFilter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the band graphs: the data the pages hand over, and how channels and levels map
 * onto the view.
 */
public class GraphView extends View {

    /**
     * Levels drawn from the bottom (MIN_LEVEL) to the top (MAX_LEVEL) of the graph, in dBm.
     */
    public static final int MIN_LEVEL = -100;
    public static final int MAX_LEVEL = -20;

    MainActivity activity;
    int freqMode = 24;
    /**
     * Default filter until setSupportFreq hands over the activity's.
     */
    ChannelFilter supportFreq = new ChannelFilter();
    int screenOrientation;
    List<WifiNetwork> signalList = new ArrayList<>();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setFreqMode(int freqMode) {
        this.freqMode = freqMode;
    }

    public void setSupportFreq(ChannelFilter supportFreq) {
        this.supportFreq = supportFreq;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setSignalList(List<WifiNetwork> signalList) {
        // Keeps the list itself, so the graph draws whatever the list currently holds.
        this.signalList = signalList;
    }

    /**
     * Frequencies of the band's channels that the settings allow, low to high.
     */
    public List<Integer> channels() {
        List<Integer> list = new ArrayList<>();
        if (freqMode == 24) {
            for (int ch = 1; ch < WifiNetwork.frequencies24.length; ch++) {
                if (supportFreq.isChannelAllowed(24, ch)) {
                    list.add(WifiNetwork.frequencies24[ch]);
                }
            }
        } else {
            // Follows the table order, which rises in frequency; xOf needs the first entry to be
            // the lowest and the last the highest.
            for (int i = 0; i < WifiNetwork.frequencies5.length; i++) {
                if (supportFreq.isChannelAllowed(5, WifiNetwork.channels5[i])) {
                    list.add(WifiNetwork.frequencies5[i]);
                }
            }
        }
        return list;
    }

    /**
     * A network of the chosen band whose channel the settings allow.
     */
    boolean isDrawn(WifiNetwork network) {
        return network.getBand() == freqMode && supportFreq.isChannelAllowed(freqMode, network.getChannel());
    }

    float padding() {
        // 24 dp on each side of the plot.
        return getResources().getDisplayMetrics().density * 24;
    }

    /**
     * Text grows by half when the settings ask for large text.
     */
    void setTextSize() {
        paint.setTextSize(getResources().getDisplayMetrics().density * (supportFreq.getTextSize() == 1 ? 18 : 12));
    }

    /**
     * x of a frequency, the axis running from 20 MHz below the first channel to 20 MHz above the last.
     */
    float xOf(int frequency, List<Integer> channels) {
        // channels must not be empty. Example: with 2412..2472 the axis runs 2392..2492, so 2442
        // falls halfway.
        int low = channels.get(0) - 20;
        int high = channels.get(channels.size() - 1) + 20;
        return padding() + (frequency - low) * (getWidth() - 2 * padding()) / (high - low);
    }

    float yOf(int level) {
        // Levels outside the range are drawn at the edge, so a level of 0 sits at the top.
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        // Example: -60 dBm lies halfway up the plot.
        return padding() + (MAX_LEVEL - level) * (getHeight() - 2 * padding()) / (MAX_LEVEL - MIN_LEVEL);
    }

    /**
     * x of a history slot, 0 being the oldest kept scan.
     */
    float xOfSlot(int slot) {
        // 30 slots make 29 steps, so slot 29 sits on the right edge.
        return padding() + slot * (getWidth() - 2 * padding()) / (WifiNetwork.HISTORY_SIZE - 1);
    }

    /**
     * The network's level history, newest at the right, in its colour.
     */
    void drawHistory(Canvas canvas, WifiNetwork network) {
        paint.setColor(network.getColor());
        List<Integer> history = network.getHistory();
        // A short history is right-aligned: 10 levels fill slots 20 to 29.
        int first = WifiNetwork.HISTORY_SIZE - history.size();
        for (int i = 1; i < history.size(); i++) {
            // A level of 0 is a scan that missed the network: the line breaks there.
            if (history.get(i - 1) != 0 && history.get(i) != 0) {
                canvas.drawLine(xOfSlot(first + i - 1), yOf(history.get(i - 1)), xOfSlot(first + i), yOf(history.get(i)), paint);
            }
        }
    }

    int levelAt(float y) {
        // The inverse of yOf, without its clamp; a y at the top padding gives -20.
        return Math.round(MAX_LEVEL - (y - padding()) * (MAX_LEVEL - MIN_LEVEL) / (getHeight() - 2 * padding()));
    }
}
