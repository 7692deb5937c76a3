/*
 * Handles back on the position screen: with no position change it finishes at once; otherwise it
 * asks whether to leave without saving, where confirm finishes the activity and cancel keeps the
 * screen.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;

class SetMyPosBackClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm-exit listener can reach the activity.
     */
    final SetMyPosActivity activity;
    SetMyPosBackClickListener(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.posChanged) {
            activity.finish();
        }else{
            new AlertDialog.Builder(activity).setTitle("确定不保存选择的位置？")
                    .setMessage("要保存选择的位置，请点击右上角的“确定”按钮！")
                    .setPositiveButton("确定", new SetMyPosConfirmExitDialogListener(this))
                    .setNegativeButton("取消", new SetMyPosCancelExitDialogListener(this))
                    .show();
        }
    }
}
