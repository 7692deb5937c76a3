/*
 * Dialog button listener holding an AudioRecordLayout; its onClick takes no action for any button.
 */
package selnotia.widget;

import android.content.DialogInterface;

class RecordDialogClickListener implements DialogInterface.OnClickListener{
    
    final AudioRecordLayout layout;
    
    RecordDialogClickListener(final AudioRecordLayout recordLayout){
        layout = recordLayout;
        
    }
        
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }
