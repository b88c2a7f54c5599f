package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;
import ca.pelnolor.analizer.speedtest.wifimaster.ui.HistoryFragment;

/**
 * Level of each network of the chosen band over the recent scans, newest at the right. A touch
 * picks the level under the finger.
 */
public class HistoryView extends GraphView {

    HistoryFragment fragment;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setTextSize();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.GRAY);
        // A grid line every 20 dB from the top. If the range is not a multiple of 20, the lowest
        // line sits above MIN_LEVEL.
        for (int level = MAX_LEVEL; level >= MIN_LEVEL; level -= 20) {
            canvas.drawLine(padding(), yOf(level), getWidth() - padding(), yOf(level), paint);
            canvas.drawText(String.valueOf(level), 0, yOf(level), paint);
        }
        for (WifiNetwork network : signalList) {
            if (!isDrawn(network)) {
                continue;
            }
            drawHistory(canvas, network);
            // A level of 0 is treated as not on the air, so the network keeps its history line but
            // gets no name label.
            if (network.getLevel() != 0) {
                // The name is right-aligned so it ends at the newest slot, at the network's
                // current height.
                canvas.drawText(network.getSsid(), xOfSlot(WifiNetwork.HISTORY_SIZE - 1) - paint.measureText(network.getSsid()), yOf(network.getLevel()), paint);
            }
        }
    }

    /**
     * Lifting the finger hands the level under it, as a positive magnitude, to the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment != null) {
            fragment.setSignalLevel(-levelAt(event.getY()));
            fragment.updateWifiList();
        }
        // Consuming ACTION_DOWN as well is what makes Android deliver the later ACTION_UP.
        return true;
    }
}
