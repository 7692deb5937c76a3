/*
 * Cancel button of the leave-without-saving dialog: the body is empty, so the position screen
 * stays open with its change kept.
 */
package selnotia.basic;

import android.content.DialogInterface;

class SetMyPosCancelExitDialogListener implements DialogInterface.OnClickListener {

    private final SetMyPosBackClickListener owner;
    SetMyPosCancelExitDialogListener(SetMyPosBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }

}
