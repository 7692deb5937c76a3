/*
 * Ends a recording: updates the record view, calls finishRecord, and only then clears the layout's
 * busy flag.
 */
package selnotia.widget;

class RecordStopRunnable implements Runnable{
    
    final AudioRecordLayout layout;
    
    RecordStopRunnable(final AudioRecordLayout recordLayout){
        layout = recordLayout;
        
    }
        
        @Override
        public void run() {
            layout.updateRecordView(false);
            layout.finishRecord();
            layout.busy = false;
        }
    }
