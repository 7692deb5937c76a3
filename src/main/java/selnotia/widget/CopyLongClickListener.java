/*
 * Long-press handler for a CommTextView that asks whether to copy its text and, on confirmation,
 * hands off to CopyConfirmListener.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

 class CopyLongClickListener implements View.OnLongClickListener {
    final CommTextView textView;
    
    CopyLongClickListener(CommTextView textView){
        this.textView = textView;
    }
    
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(textView.context)
           .setMessage("是否复制该内容？")
           .setPositiveButton("复制", new CopyConfirmListener(this))
           .setNegativeButton("取消", null)
           .create().show();
           
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
