/*
 * Negative button of the time dialog: the body is empty, so the dialog closes and the activity's
 * hour and minute stay unchanged.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanTimeCancelListener implements DialogInterface.OnClickListener {

    private final NewPlanTimeClickListener owner;
    NewPlanTimeCancelListener(NewPlanTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
