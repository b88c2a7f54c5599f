package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelCounter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

import java.util.List;

/**
 * A bar per allowed channel of the band, as tall as the channel is crowded; the least crowded
 * channel is drawn in green.
 */
public class RecommendationView extends GraphView {

    /**
     * Rating at which a bar fills the graph.
     */
    static final int FULL = 200;

    public RecommendationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How crowded each channel of channels() is: the strengths of the networks on the air whose span
     * covers it. In recommended mode the connected network itself is left out.
     */
    public int[] getRatings(List<Integer> channels) {
        int[] ratings = new int[channels.size()];
        // This is an index into signalList. -1 matches no index, so outside recommended mode
        // nothing is left out.
        int connected = activity != null && activity.recommended ? activity.connectionInfo.getConnectedIndex() : -1;
        for (int c = 0; c < channels.size(); c++) {
            for (int i = 0; i < signalList.size(); i++) {
                WifiNetwork network = signalList.get(i);
                // The comparisons are strict, so a channel lying exactly on a span edge is not
                // counted.
                if (i != connected && network.getLevel() != 0 && network.getBand() == freqMode
                        && network.getLowFrequency() < channels.get(c) && network.getHighFrequency() > channels.get(c)) {
                    ratings[c] += ChannelCounter.strength(network.getLevel());
                }
            }
        }
        return ratings;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Integer> channels = channels();
        int[] ratings = getRatings(channels);
        int best = 0;
        // Only a strictly lower rating replaces the best, so ties go to the earliest channel.
        for (int c = 1; c < ratings.length; c++) {
            if (ratings[c] < ratings[best]) {
                best = c;
            }
        }
        setTextSize();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // The bar half-width is 80% of the axis distance covered by 5 MHz.
        float half = (xOf(channels.get(0) + 5, channels) - xOf(channels.get(0), channels)) * 0.8f;
        for (int c = 0; c < channels.size(); c++) {
            float x = xOf(channels.get(c), channels);
            // Ratings above FULL are clamped to the full height. Example: 70 fills 35% of the
            // height between the paddings.
            float top = getHeight() - padding() - Math.min(ratings[c], FULL) * (getHeight() - 2 * padding()) / FULL;
            paint.setColor(c == best ? Color.GREEN : Color.rgb(255, 152, 0));
            // Bars are at least 2 px tall, so an uncrowded channel still shows.
            canvas.drawRect(x - half, Math.min(top, getHeight() - padding() - 2), x + half, getHeight() - padding(), paint);
            canvas.drawText(WifiNetwork.getChannelName(channels.get(c)), x, getHeight() - padding() / 3, paint);
            // The figure is the unclamped rating, even when the bar is capped.
            canvas.drawText(String.valueOf(ratings[c]), x, top - 4, paint);
        }
    }
}
