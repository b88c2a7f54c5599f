/*
 * Asks the activity to re-detect the Wi-Fi connection, swallowing any exception so a failed check
 * does not propagate out of this runnable.
 */
package ca.pelnolor.analizer.speedtest.wifimaster.update;

class UpdateTask implements Runnable {
    final PeriodicUpdater updater;

    UpdateTask(PeriodicUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        try {
            updater.activity.detectWifiConnection();
        } catch (Exception ex) {
            // nop
        }
    }
}
