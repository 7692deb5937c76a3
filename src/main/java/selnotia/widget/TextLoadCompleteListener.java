/*
 * Audio load callback for AudioPlayText: logs the local file path under the layout's tag, then
 * passes it to onAudioLoaded.
 */
package selnotia.widget;

import selnotia.audio.AudioLoadListener;
import selnotia.util.Logger;

class TextLoadCompleteListener implements AudioLoadListener{
    
    final AudioPlayText layout;
    
    TextLoadCompleteListener(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public void onLoadCompleted(String localFile) {
            Logger.log(AudioPlayText.TAG,"loadCompleted-flag:"+localFile);
            layout.onAudioLoaded(localFile);
        }
    }
