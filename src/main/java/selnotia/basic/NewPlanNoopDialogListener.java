/*
 * Dialog button whose body is empty; the press closes the dialog and touches none of the plan
 * activity's fields.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanNoopDialogListener implements DialogInterface.OnClickListener {

    private final NewPlanActivity activity;
    NewPlanNoopDialogListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
