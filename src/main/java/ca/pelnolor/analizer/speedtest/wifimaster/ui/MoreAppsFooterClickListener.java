/*
 * Sends a click on to the owning MenuFragment's activity as the same "moreapps" action as
 * MoreAppsClickListener, and needs menu.activity.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class MoreAppsFooterClickListener implements View.OnClickListener{

    final MenuFragment menu;

    MoreAppsFooterClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("moreapps");
    }
}
