/*
 * Play button handler for AudioPlayText: starts playback only when hasAudio is set, and otherwise
 * shows a short toast instead.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

class TextPlayClickListener implements View.OnClickListener{
    
    final AudioPlayText layout;
    
    TextPlayClickListener(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public void onClick(View view) {
            if(layout.hasAudio){
                layout.play();
            }
            else
                Toast.makeText(layout.context, "语音内容为空", Toast.LENGTH_SHORT).show();
        }
    }
