/*
 * Asks for a place name in a dialog holding a single EditText; the confirm button passes that same
 * EditText to SetMyPosSearchConfirmListener, which reads it only when pressed.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class SetMyPosSearchClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm listener can reach the activity's searchPlace.
     */
    final SetMyPosActivity activity;
    SetMyPosSearchClickListener(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EditText placeInput = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity).setTitle("搜索地名：").setView(placeInput)
                .setPositiveButton("确定", new SetMyPosSearchConfirmListener(this, placeInput));
        builder.create().show();
    }
}
