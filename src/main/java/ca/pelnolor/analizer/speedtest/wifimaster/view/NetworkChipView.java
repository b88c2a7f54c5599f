/*
 * Gives a button a background in one colour that turns greyer while it is pressed, with black text
 * in both states.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button in a network's colour, turned towards grey while pressed, with dark text.
 */
public class NetworkChipView extends Button {

    public NetworkChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkChipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColor(int color) {
        // The pressed state must go in first, because the list uses the first state set that
        // matches, and the empty set added next matches every state.
        StateListDrawable background = new StateListDrawable();
        // Each channel c becomes c/2 + 0x40, which is halfway to 0x80; the mask drops bits shifted
        // in from the next channel. So 0xFFFF0000 gives 0xFFBF4040, and alpha is always opaque.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF000000 | (((color >> 1) & 0x7F7F7F) + 0x404040)));
        background.addState(new int[0], new ColorDrawable(color));
        setBackgroundDrawable(background);
        setTextColor(Color.BLACK);
    }
}
