/*
 * Sends a click on to the owning MenuFragment's activity as the "feedback" action, and needs
 * menu.activity to be set.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener{

    final MenuFragment menu;

    FeedbackClickListener(MenuFragment menu){
        this.menu=menu;
    }

    @Override
    public void onClick( View v ) {
        menu.activity.handleAction("feedback");
    }
}
