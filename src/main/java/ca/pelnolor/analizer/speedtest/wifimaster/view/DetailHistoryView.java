package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

/**
 * Level history of the selected network over the recent scans, on the scale of the history page.
 */
public class DetailHistoryView extends GraphView {

    WifiNetwork signal;

    public DetailHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignal(WifiNetwork signal) {
        this.signal = signal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled on every draw, with or without a network.
        canvas.drawColor(Color.DKGRAY);
        if (signal != null) {
            // The paint is shared with the base class, so this width stays set for later draws.
            paint.setStrokeWidth(3);
            drawHistory(canvas, signal);
        }
    }
}
