/*
 * Draws one row of the network list from the values its setters store. It draws a bar in the
 * network's colour down the left edge, a bold title, a grey line with level, channel and
 * frequency, and a line of capabilities. The setters only store values and never call invalidate,
 * so the caller must set them before the row is drawn. The view draws nothing until a network is
 * set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;
import ca.pelnolor.analizer.speedtest.wifimaster.R;
import ca.pelnolor.analizer.speedtest.wifimaster.model.WifiNetwork;

/**
 * One row of the network list: a bar in the network's colour, the SSID with its extra title and
 * connected mark, then level, channel and frequency, then the security capabilities.
 */
public class SignalItemView extends View {

    MainActivity activity;
    WifiNetwork signal;
    boolean connected;
    boolean someConnected;
    /**
     * Empty by default, so in that case the title is just the SSID.
     */
    String moreTitle = "";
    /**
     * The same paint is used for every line, so onDraw sets size, typeface and colour again before
     * each text it draws.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setConnectedState(boolean connected) {
        this.connected = connected;
    }

    /**
     * Whether the device is connected to any network at all.
     */
    public void setIsSomeWifiConnected(boolean someConnected) {
        this.someConnected = someConnected;
    }

    public void setSignal(WifiNetwork signal) {
        this.signal = signal;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A row with no network set draws nothing.
        if (signal == null) {
            return;
        }
        // Every measure scales with this dimension: the bar is size/2 wide with a size/2 margin at
        // top and bottom, and the baselines sit at 2, 3.8 and 5.4 times size.
        float size = getResources().getDimension(R.dimen.myFontSize);
        paint.setColor(signal.getColor());
        canvas.drawRect(0, size / 2, size / 2, getHeight() - size / 2, paint);
        paint.setTextSize(size * 1.3f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The title is green only for the connected network and white for all others.
        paint.setColor(connected ? Color.GREEN : Color.WHITE);
        String title = moreTitle + signal.getSsid();
        if (connected) {
            title += " (" + getResources().getString(R.string.connected_network) + ")";
        }
        canvas.drawText(title, size, size * 2, paint);
        // Sets size and typeface back from the bold title values, since the paint still holds
        // them.
        paint.setTextSize(size);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(Color.LTGRAY);
        // The level is written as read, followed by the dBm unit, e.g. "-55 dBm   ch 6   2437
        // MHz".
        canvas.drawText(signal.getLevel() + " dBm   ch " + signal.getChannel() + "   " + signal.getFrequency() + " MHz", size, size * 3.8f, paint);
        canvas.drawText(signal.getCapabilities(), size, size * 5.4f, paint);
    }
}
