package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class SetMyPosSearchClickListener implements View.OnClickListener {

    final SetMyPosActivity activity;
    SetMyPosSearchClickListener(SetMyPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final EditText inputServer = new EditText(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity).setTitle("搜索地名：").setView(inputServer)
                .setPositiveButton("确定", new SetMyPosSearchConfirmListener(this, inputServer));
        builder.create().show();
    }
}
