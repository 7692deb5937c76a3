/*
 * Clickable span for links labelled 话音 that plays a voice clip in a popup preview. buildInfo packs
 * the clip details into a PortalInfo, and handleClick reuses that info to build the popup.
 */
package selnotia.span;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.Logger;
import selnotia.widget.AudioPreviewPopWin;

public class AudioSpan  extends CsSpan {
	
	protected static String label = "话音";
	
	AudioPreviewPopWin audioDialog = null; 
	
	public AudioSpan() {
		
	}
	
	public AudioSpan(TextView view, PortalInfo info, int start, int end) {
	  super(view, info, start, end);	
	}

	@Override
	public CsSpan create(TextView view, PortalInfo info, int start, int end) {
		return new AudioSpan(view, info, start, end);
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Puts the duration and an optional remote URL into the text field. For example, 12 seconds
	 * with URL "r" gives "12:r", and a null or empty URL gives just "12".
	 */
	public static PortalInfo buildInfo(String audioId,
			long seconds,String remote_url){
		String text = "" + seconds;
		if (remote_url != null && remote_url.length() > 0)
		   text = text + ":" + remote_url;
		return new PortalInfo(label,audioId,text);
	}
	
	@Override
	public void handleClick(View v) {
		Logger.log("CSAudio-TAG", "into onClick!");

		if(info != null && view != null && view.getContext() instanceof Activity){
    		// The popup is built on the first click and reused on later clicks of this span
    		// instance.
    		if(audioDialog == null){
    			info.url = info.id; // the voice id, and "seconds[:from]"
    			info.info = info.text;
    			audioDialog = new AudioPreviewPopWin(view.getContext(), info);
    		}
            
    		audioDialog.showPreview();

		}
	}

}
