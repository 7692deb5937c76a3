/*
 * Dialog button that stores the plan and leaves: when the plan was modified, it inserts it into
 * planDb from its next_time and content fields and marks it saved.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanConfirmDialogListener implements DialogInterface.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanConfirmDialogListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.modified) {
            activity.planDb.insertPlan(activity.plan.getString("next_time"), 0, 0, activity.plan.getString("content"), null);
            activity.saved = true;
        }

        // Reached whether or not anything was inserted, so this button always closes the screen.
        activity.finish();
    }

}
