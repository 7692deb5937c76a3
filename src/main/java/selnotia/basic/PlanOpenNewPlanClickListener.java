package selnotia.basic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the new-plan screen from the plan list, passing the activity's unlock value as the unlock
 * extra; the list screen stays open underneath.
 */
class PlanOpenNewPlanClickListener implements View.OnClickListener {

    private final PlanActivity activity;
    PlanOpenNewPlanClickListener(PlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, NewPlanActivity.class);
        it.putExtra("unlock", activity.unlock);
        activity.startActivity(it);
    }
}
