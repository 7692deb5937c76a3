/*
 * Receives the image upload outcome for an AudioTextRecord. On success it appends the image tag,
 * padded with a space on each side, to the text and tracks the input view; on failure it logs the
 * error.
 */
package selnotia.widget;

import selnotia.span.TextFormatUtil;
import selnotia.common.upload.ImageUploadTracker;
import selnotia.util.Logger;

class ImageSendCallback implements ImageUploadWidget.ImageUploadListener{
	final AudioTextRecord record;
	
	ImageSendCallback(AudioTextRecord record_par){
		record = record_par;
	}
	
	@Override
	public void onResult(boolean success, String errorMsg, String imgId) {
		if(success){
			String text = " "+TextFormatUtil.toImageTag(imgId)+" ";
			
			record.appendText(text);
			ImageUploadTracker.track(record.inputView);
		}else{
			Logger.log(AudioTextRecord.TAG, "send img failed:"+errorMsg);
		}
	}
	
}
