package ca.pelnolor.analizer.speedtest.wifimaster.update;

/**
 * One tick of PeriodicUpdater; failures are swallowed so the repeating schedule goes on.
 */
class UpdateTask implements Runnable {
    final PeriodicUpdater outer;

    UpdateTask(PeriodicUpdater outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            outer.activity.detectWifiConnection();
        } catch (Exception ex) {
            // nop
        }
    }
}
