/*
 * Reads the typed place name when the search dialog is confirmed and passes it, possibly empty, to
 * the activity's searchPlace.
 */
package selnotia.basic;

import android.content.DialogInterface;
import android.widget.EditText;

class SetMyPosSearchConfirmListener implements DialogInterface.OnClickListener {

    private final EditText text;
    private final SetMyPosSearchClickListener owner;
    SetMyPosSearchConfirmListener(SetMyPosSearchClickListener owner, EditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.searchPlace(text.getText().toString());
    }

}
