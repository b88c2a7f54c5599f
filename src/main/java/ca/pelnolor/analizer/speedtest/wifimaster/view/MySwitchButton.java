package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One side of a two-button switch; the page shows which side is on by its colour and alpha.
 */
public class MySwitchButton extends NetworkChipView {

    /**
     * This is the layout constructor only; the colouring comes from NetworkChipView.
     */
    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
