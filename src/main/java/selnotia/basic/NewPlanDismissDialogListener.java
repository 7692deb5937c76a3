/*
 * Dialog button whose body is empty: pressing it only closes the dialog and changes nothing on the
 * plan activity.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanDismissDialogListener implements DialogInterface.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanDismissDialogListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
