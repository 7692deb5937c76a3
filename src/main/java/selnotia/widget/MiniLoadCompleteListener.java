/*
 * Audio load callback for AudioPlayMiniLayout2: it logs the local file path under the layout's
 * tag, then passes that path to the layout's onAudioLoaded.
 */
package selnotia.widget;

import selnotia.audio.AudioLoadListener;
import selnotia.util.Logger;

class MiniLoadCompleteListener implements AudioLoadListener{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniLoadCompleteListener(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
    }
        
        @Override
        public void onLoadCompleted(String localFile) {
            Logger.log(AudioPlayMiniLayout2.TAG,"loadCompleted-flag:"+localFile);
            layout.onAudioLoaded(localFile);
        }
    }
