/*
 * Confirms leaving the position screen without saving, by finishing the activity held by the back
 * click listener that created this listener.
 */
package selnotia.basic;

import android.content.DialogInterface;

class SetMyPosConfirmExitDialogListener implements DialogInterface.OnClickListener {

    private final SetMyPosBackClickListener owner;
    SetMyPosConfirmExitDialogListener(SetMyPosBackClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }

}
