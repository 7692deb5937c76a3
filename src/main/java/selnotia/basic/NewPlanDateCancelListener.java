/*
 * Negative button of the date dialog: the body is empty, so the dialog just closes and the
 * activity's date fields stay unchanged.
 */
package selnotia.basic;

import android.content.DialogInterface;

class NewPlanDateCancelListener implements DialogInterface.OnClickListener {

    private final NewPlanDateClickListener owner;
    NewPlanDateCancelListener(NewPlanDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
