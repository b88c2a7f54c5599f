/*
 * Sends a click on to the owning MenuFragment's activity as the "manual" action, and needs
 * menu.activity to be set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class ManualClickListener implements View.OnClickListener{

    final MenuFragment menu;

    ManualClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("manual");
    }
}
