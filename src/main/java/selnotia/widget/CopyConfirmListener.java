/*
 * Positive-button handler of the copy prompt: it copies the long-pressed CommTextView's current
 * text to the system clipboard and logs it.
 */
package selnotia.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import selnotia.util.Logger;

 class CopyConfirmListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener longClickListener;
    
    CopyConfirmListener(CopyLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }
    
    
    public void onClick(DialogInterface dialog, int which) {
        // Gets the clipboard service through the application context; the android.text
        // ClipboardManager stores the text via setText.
        ClipboardManager cmb = (ClipboardManager) longClickListener.textView.context.getApplicationContext()
        .getSystemService(Context.CLIPBOARD_SERVICE);
        
        cmb.setText(longClickListener.textView.getText());
        
        Logger.log(CommTextView.TAG, "复制内容："+longClickListener.textView.getText());
    }
}
