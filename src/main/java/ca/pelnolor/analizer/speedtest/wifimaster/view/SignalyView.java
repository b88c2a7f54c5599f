/*
 * Draws the band's channel axis and then one outline per network on the air. Each outline spans
 * the network's low to high frequency and rises to the height of its level. A touch that ends
 * turns the nearest drawn channel into the activity's channel filter, asks the fragment to rebuild
 * its list, and redraws so that the new choice is shown. Both the graph and the touch handler take
 * their x positions from the same channels() list.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.MainFragment;

import java.util.List;

/**
 * Channel graph of the chosen band: each network on the air is drawn over its span, as high as its
 * level. A touch picks the nearest channel.
 */
public class SignalyView extends GraphView {

    MainFragment fragment;

    public SignalyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Integer> channels = channels();
        setTextSize();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        // Draws one vertical tick and one label per channel; the tick of the filtered channel is
        // white so that the current choice stands out.
        for (int frequency : channels) {
            float x = xOf(frequency, channels);
            boolean selected = activity != null && activity.channelFilter == frequency;
            paint.setColor(selected ? Color.WHITE : Color.GRAY);
            canvas.drawLine(x, yOf(MAX_LEVEL), x, yOf(MIN_LEVEL), paint);
            canvas.drawText(WifiNetwork.getChannelName(frequency), x, getHeight() - padding() / 3, paint);
        }
        for (WifiNetwork network : signalList) {
            // Skips silent networks (level 0) and any that isDrawn rejects, for example networks
            // of the other band.
            if (network.getLevel() == 0 || !isDrawn(network)) {
                continue;
            }
            // The outline is a trapezoid: it rises over the first quarter of the span from the
            // floor at MIN_LEVEL, runs flat at the level, then falls over the last quarter.
            float low = xOf(network.getLowFrequency(), channels);
            float high = xOf(network.getHighFrequency(), channels);
            float top = yOf(network.getLevel());
            Path path = new Path();
            path.moveTo(low, yOf(MIN_LEVEL));
            path.lineTo(low + (high - low) / 4, top);
            path.lineTo(high - (high - low) / 4, top);
            path.lineTo(high, yOf(MIN_LEVEL));
            paint.setColor(network.getColor());
            canvas.drawPath(path, paint);
            // The SSID is centred over the centre frequency, 4 px above the flat top.
            canvas.drawText(network.getSsid(), xOf(network.getFrequency(), channels), top - 4, paint);
        }
    }

    /**
     * Lifting the finger selects the nearest drawn channel as the channel filter.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Integer> channels = channels();
        if (event.getAction() == MotionEvent.ACTION_UP && activity != null && fragment != null) {
            // Starts from the first channel, so the list must not be empty; because the comparison
            // is strict, a tie keeps the lower channel.
            int nearest = channels.get(0);
            for (int frequency : channels) {
                if (Math.abs(xOf(frequency, channels) - event.getX()) < Math.abs(xOf(nearest, channels) - event.getX())) {
                    nearest = frequency;
                }
            }
            // Changing the filter alone shows nothing, so the list is rebuilt and the graph
            // redrawn to move the white tick.
            activity.channelFilter = nearest;
            fragment.updateWifiList();
            invalidate();
        }
        return true;
    }
}
