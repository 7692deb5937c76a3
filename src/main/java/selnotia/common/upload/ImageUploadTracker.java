package selnotia.common.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * Keeps track of image uploads: a pending upload's file under a key (such as the camera's capture
 * file, kept while the camera app runs), and the input an uploaded image's tag went into.
 */
public class ImageUploadTracker {
	final SharedPreferences prefs;

	public ImageUploadTracker(Context context) {
		prefs = context.getSharedPreferences("image_upload", Context.MODE_PRIVATE);
	}

	public void showStatus(String key, String path, String msg) {
		prefs.edit().putString(key, path).commit();
	}

	public String getStatus(String key) {
		return prefs.getString(key, null);
	}

	public void clearStatus(String key) {
		prefs.edit().remove(key).commit();
	}

	/** An image tag was added to the input: go on writing after it. */
	public static void track(EditText input) {
		input.setSelection(input.length());
	}
}
