/*
 * Relays an audio load completion to the owning mini player layout, logging the local file path
 * before handing it to onAudioLoaded.
 */
package selnotia.widget;

import selnotia.audio.AudioLoadListener;
import selnotia.util.Logger;

class AudioPlayLoadListener implements AudioLoadListener{
	final AudioPlayMiniLayout layout;
	
	AudioPlayLoadListener(AudioPlayMiniLayout layout_par){
		layout = layout_par;
	}
	
	@Override
	public void onLoadCompleted(String localFile) {
		
		Logger.log(AudioPlayMiniLayout.TAG, "loadCompleted-flag:"+localFile);
		
		layout.onAudioLoaded(localFile);
	}
}
