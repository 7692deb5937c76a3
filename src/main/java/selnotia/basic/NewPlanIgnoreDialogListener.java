/*
 * Dialog button whose body is empty: pressing it closes the dialog and leaves the plan activity's
 * state as it was.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanIgnoreDialogListener implements DialogInterface.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanIgnoreDialogListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
