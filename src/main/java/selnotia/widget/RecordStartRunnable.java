/*
 * Runnable holding a RecordTouchListener; its run method performs no work.
 */
package selnotia.widget;

class RecordStartRunnable implements Runnable{
    
    final RecordTouchListener touchListener;
    
    RecordStartRunnable(final RecordTouchListener listener){
        touchListener = listener;
        
    }
        
        @Override
        public void run() {}}
