/*
 * Runs the activity's updateLocation on whichever thread executes this runnable.
 */
package selnotia.basic;

class SetMyPosLocateRunnable implements Runnable {

    private final SetMyPosActivity activity;
    SetMyPosLocateRunnable(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateLocation();
    }
}
