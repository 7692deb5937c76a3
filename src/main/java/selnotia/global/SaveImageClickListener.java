/*
 * On click, shows a short toast naming <district dir>/<imageHolder.subDir>/<imageName>.jpg, with
 * the folder taken from FileIO.getDirFile, which creates any missing levels.
 */
package selnotia.global;

import android.view.View;
import android.widget.Toast;

import selnotia.util.FileIO;

class SaveImageClickListener implements View.OnClickListener {

	final ImageViewActivity activity;
	
	SaveImageClickListener(ImageViewActivity actv) {
		activity = actv;
	}
	
	@Override
	public void onClick(View v) {

		Toast.makeText(activity, 
				"下载成功："+FileIO.getDirFile(activity,activity.imageHolder.subDir) + "/" + activity.imageName + ".jpg", 
				Toast.LENGTH_SHORT).show();
	}	
}
