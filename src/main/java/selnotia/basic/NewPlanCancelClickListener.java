/*
 * On click, runs the activity's savePlan with false and closes the screen only if that left the
 * saved flag true; otherwise the screen stays open.
 */
package selnotia.basic;

import android.view.View;

class NewPlanCancelClickListener implements View.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanCancelClickListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePlan(false);
        if(activity.saved) {
            activity.finish();
        }
    }
}
