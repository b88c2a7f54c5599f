/*
 * Sends a click on to the owning MenuFragment's activity as the "translate" action, and needs
 * menu.activity to be set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class TranslateClickListener implements View.OnClickListener{

    final MenuFragment menu;

    TranslateClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("translate");
    }
}
