package selnotia.widget;

import selnotia.audio.AudioLoadListener;
import selnotia.util.Logger;

class AudioPlayLoadListener implements AudioLoadListener{
	final AudioPlayMiniLayout layout;
	
	AudioPlayLoadListener(AudioPlayMiniLayout layout_par){
		layout = layout_par;
	}
	
	@Override
	public void onLoadCompleted(String flag) {
		
		Logger.log(AudioPlayMiniLayout.TAG, "loadCompleted-flag:"+flag);
		
		layout.onAudioLoaded(flag);
	}
}
