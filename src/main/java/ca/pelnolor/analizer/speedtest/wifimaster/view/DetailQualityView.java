/*
 * Draws the selected network's quality as a ring: a grey full circle, an arc in the network's
 * colour from the top, sized to its 0..100 strength, and the percentage with the dBm level in the
 * centre.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ca.pelnolor.analizer.speedtest.wifimaster.model.ChannelCounter;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

/**
 * Gauge of the selected network's signal quality: a ring filled to its strength, with the percentage
 * and the level in the middle.
 */
public class DetailQualityView extends GraphView {

    WifiNetwork signal;

    public DetailQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignal(WifiNetwork signal) {
        this.signal = signal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setSignal has given a network.
        if (signal == null) {
            return;
        }
        // The stroke is a tenth of the shorter side, and the ring is set in by one stroke. For a
        // 300×200 view, stroke is 20 and the ring spans 20..280 by 20..180.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // For example, -65 dBm gives 35.
        int quality = ChannelCounter.strength(signal.getLevel());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(signal.getColor());
        // Starts at -90°, the top, and runs clockwise: 35 % gives a 126° arc over the grey track
        // drawn before it.
        canvas.drawArc(ring, -90, 360 * quality / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // The percentage is two strokes high, and the level sits 1.5 strokes below it at one
        // stroke high.
        paint.setTextSize(stroke * 2);
        canvas.drawText(quality + "%", getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(stroke);
        canvas.drawText(signal.getLevel() + " dBm", getWidth() / 2f, getHeight() / 2f + stroke * 1.5f, paint);
    }
}
