/*
 * Sends a click on to the owning MenuFragment's activity as the "rate" action, and needs
 * menu.activity to be set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class RateClickListener implements View.OnClickListener{

    final MenuFragment menu;

    RateClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("rate");
    }
}
