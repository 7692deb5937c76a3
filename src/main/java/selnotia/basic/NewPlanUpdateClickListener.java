/*
 * Forwards a click on the update control straight to the activity's updatePlan method.
 */
package selnotia.basic;

import android.view.View;

class NewPlanUpdateClickListener implements View.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanUpdateClickListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updatePlan();
    }
}
