package ca.pelnolor.analizer.speedtest.wifimaster.update;

import android.os.Handler;

import ca.pelnolor.analizer.speedtest.wifimaster.MainActivity;

/**
 * Runs a connection check on the UI thread, then reposts itself every 1000 ms until stopped.
 */
public class PeriodicUpdater implements Runnable {

    /**
     * Handler is bound to the looper of the thread that builds this object.
     */
    private final Handler handler = new Handler();
    MainActivity activity;

    public PeriodicUpdater(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // The check always runs on the UI thread, whichever thread calls run.
        activity.runOnUiThread(new UpdateTask(this));

        handler.postDelayed(this, 1000L);
    }

    /**
     * Removes the next posted run, which ends the repeating schedule.
     */
    public void stop() {
        handler.removeCallbacks(this);
    }

}
