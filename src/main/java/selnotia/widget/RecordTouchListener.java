/*
 * Touch handler for the record control. Without a recorder it only shows a toast; otherwise every
 * event clears pending work and refreshes state, and a press-down also prepares recording and
 * posts a runnable 50 ms later.
 */
package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordTouchListener implements View.OnTouchListener{
    
    final AudioRecordLayout layout;
    
    RecordTouchListener(final AudioRecordLayout recordLayout){
        layout = recordLayout;
        
    }
        
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if(layout.recorder == null){
                Toast.makeText(layout.context, "控件未初始化完成", Toast.LENGTH_SHORT).show();
            }
            else{
                layout.clearPending();
                layout.refreshState();
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN: 
                        layout.prepareRecord();
                        layout.handler.postDelayed(new RecordStartRunnable(this), 50L);
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event to the view's own touch handling.
            return false;
        }
    }
