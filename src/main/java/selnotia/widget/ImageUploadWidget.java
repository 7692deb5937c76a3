/*
 * A button whose click is handled by ImageUploadWidgetClickListener; showDialog builds an
 * ImageUploadLayout, points its result callback at this widget and puts it in a fresh Dialog.
 * Picker results reach the layout only while the host activity forwards its onActivityResult here
 * and uploadLayout is set, so a result that comes after finish is ignored.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import selnotia.keshang.R;

/**
 * A button that opens an ImageUploadLayout in a dialog; its listener gets the uploaded (or chosen)
 * image's id. Its context is the host activity, which hands its results to onActivityResult.
 */
public class ImageUploadWidget extends Button {
	public static String TAG = "ImageUploadWidget-TAG";

	public interface ImageUploadListener {
		void onResult(boolean bFlag, String msg, String imgId);
	}

	Context context;
	String imageId = null;
	/**
	 * Until setListener replaces it, results go to an ImageUploadWidgetLogCallback built on this
	 * widget.
	 */
	ImageUploadListener listener = new ImageUploadWidgetLogCallback(this);
	Dialog loadingDialog = null;
	ImageUploadLayout uploadLayout = null;

	public ImageUploadWidget(Context context) {
		this(context, null);
	}

	public ImageUploadWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setText(R.string.image_upload);
		setOnClickListener(new ImageUploadWidgetClickListener(this));
	}

	public void setListener(ImageUploadListener listener) {
		this.listener = listener;
	}

	void showDialog() {
		// The cast needs the widget's context to be an Activity; any other Context throws
		// ClassCastException here.
		uploadLayout = new ImageUploadLayout((Activity) context);
		uploadLayout.resultCallback = new ImageUploadWidgetResultCallback(this);
		loadingDialog = new Dialog(context);
		loadingDialog.setTitle(R.string.image_upload);
		loadingDialog.setContentView(uploadLayout);
		uploadLayout.imageListDialog = loadingDialog;
		loadingDialog.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before showDialog or after finish are dropped, because uploadLayout
		// is null then.
		if (uploadLayout != null)
			uploadLayout.onActivityResult(requestCode, resultCode, data);
	}

	void finish() {
		// Only the layout reference is cleared; loadingDialog and the listener are kept as they
		// are.
		uploadLayout = null;
	}
}
