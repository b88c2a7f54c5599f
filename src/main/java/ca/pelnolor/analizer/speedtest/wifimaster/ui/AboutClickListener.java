/*
 * Sends a click on to the owning MenuFragment's activity as the "about" action, and needs
 * menu.activity to be set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class AboutClickListener implements View.OnClickListener{

    final MenuFragment menu;

    AboutClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("about");
    }
}
