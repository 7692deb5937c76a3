/*
 * Play button handler for AudioPlayMiniLayout2: it starts playback only when the layout's hasAudio
 * flag is set, and otherwise shows a short toast.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

class MiniPlayClickListener implements View.OnClickListener{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniPlayClickListener(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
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
