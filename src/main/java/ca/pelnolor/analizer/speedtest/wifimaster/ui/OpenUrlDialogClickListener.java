package ca.pelnolor.analizer.speedtest.wifimaster.ui;

import android.content.DialogInterface;

class OpenUrlDialogClickListener implements DialogInterface.OnClickListener {
    final DetailFragment owner;

    OpenUrlDialogClickListener(DetailFragment detailFragment) {
        this.owner = detailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.owner.activity.openUrl("http://" + this.owner.activity.connectionInfo.getGateway() + "/");
    }
}
