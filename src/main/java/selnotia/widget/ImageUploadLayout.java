/*
 * Picks an image from the gallery or camera, optionally crops it, scales it to one of three sizes
 * and uploads it as base64 JPEG. Picks and crops come back through onActivityResult, which sets
 * imageUri and the bitmap image; refreshView then enables the cut and upload buttons from them.
 * onUploadClick sends the bitmap, showUploadResult reads the answer from jsonResult and reports it
 * to resultCallback, and a success posts a delayed reset.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

import selnotia.common.upload.ImageUploadTracker;
import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.BitmapUtil;

/**
 * Picks an image (gallery, camera, or one uploaded before), crops it and scales it to the chosen size,
 * and uploads it; resultCallback gets the new image's id. The host activity hands its results to
 * onActivityResult.
 */
public class ImageUploadLayout extends LinearLayout {
	public static String TAG = "ImageUploadLayout-TAG";
	public static final String CAPTURE_KEY = "image_capture";
	// the longest side of the image for each size flag (1, 2, 3)
	static final int[] SIZES = { 320, 640, 1024 };

	public interface UploadResultCallback {
		void onResult(boolean bRet, String msg, String imgId);
	}

	Activity activity;
	Context context;
	SelnotiaDbHelper settings;
	Handler handler = new Handler();
	/**
	 * null means no answer or a failed request (JsonCallback passes null then); showUploadResult
	 * reports that as a network error.
	 */
	JSONObject jsonResult = null;
	Runnable updateRunnable = new Runnable() {
		public void run() {
			showUploadResult();
		}
	};
	/**
	 * Set before the reset is posted, so another success within that delay queues no second reset.
	 */
	boolean resetPending = false;
	UploadResultCallback resultCallback = new ImageUploadResultLogger(this);
	String imageId = null;
	// the dialog this layout is shown in
	Dialog imageListDialog = null;
	ProgressDialog uploadDialog;
	/**
	 * Flags run 1 to 3 and index SIZES as flag - 1; the default 2 means 640.
	 */
	int sizeFlag = 2;
	int[] sizeFlagIds = { R.id.upload_size_small, R.id.upload_size_middle, R.id.upload_size_large };
	ImageUploadTracker statusView;
	String tmpCapturePath = null;
	Uri tmpCaptureUri = null;
	Uri imageUri = null;
	Bitmap image = null;

	ImageView preview;
	TextView infoText;
	View cutButton;
	View uploadButton;
	View retryButton;

	public ImageUploadLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		context = activity;
		settings = new SelnotiaDbHelper(context);
		statusView = new ImageUploadTracker(context);
		uploadDialog = new ProgressDialog(context);
		uploadDialog.setMessage("正在上传图片...");
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.image_upload_layout, this);
		preview = (ImageView) findViewById(R.id.upload_preview);
		infoText = (TextView) findViewById(R.id.upload_info);
		cutButton = findViewById(R.id.upload_cut);
		uploadButton = findViewById(R.id.upload_send);
		retryButton = findViewById(R.id.upload_retry);
		((RadioGroup) findViewById(R.id.upload_size_group)).setOnCheckedChangeListener(new SizeFlagCheckedListener(this));
		findViewById(R.id.upload_gallery).setOnClickListener(new ImageUploadGalleryClickListener(this));
		findViewById(R.id.upload_camera).setOnClickListener(new CameraCaptureClickListener(this));
		findViewById(R.id.upload_mine).setOnClickListener(new ImageUploadSelectClickListener(this));
		cutButton.setOnClickListener(new ImageCutClickListener(this));
		uploadButton.setOnClickListener(new ImageUploadClickListener(this));
		retryButton.setOnClickListener(new ImageUploadRetryClickListener(this));
		setFocusableInTouchMode(true);
		setOnKeyListener(new ImageUploadKeyListener(this));
		refreshView();
	}

	void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 3022);
	}

	Intent getImageCutIntent() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// A square crop at the current flag's size, e.g. flag 1 asks for 320x320; return-data asks
		// for the crop back as a bitmap extra.
		intent.putExtra("outputX", SIZES[sizeFlag - 1]);
		intent.putExtra("outputY", SIZES[sizeFlag - 1]);
		intent.putExtra("return-data", true);
		return intent;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed activity leaves the current pick, bitmap and buttons as they were.
		if (resultCode != Activity.RESULT_OK)
			return;
		if (requestCode == 3022) {
			imageUri = data.getData();
			applySizeFlag();
		} else if (requestCode == 3023) {
			// A camera shot uses the capture uri if this instance still holds it, else the path
			// stored under CAPTURE_KEY; clearing it afterwards keeps a later shot from reusing it.
			imageUri = tmpCaptureUri != null ? tmpCaptureUri : Uri.fromFile(new File(statusView.getStatus(CAPTURE_KEY)));
			statusView.clearStatus(CAPTURE_KEY);
			applySizeFlag();
		} else if (requestCode == 3021) {
			// A crop result replaces only the bitmap; imageUri stays, so the crop can be redone
			// from the source.
			image = (Bitmap) data.getParcelableExtra("data");
		}
		retryButton.setVisibility(View.GONE);
		refreshView();
	}

	/** Decodes the chosen image again at the size the flag asks for. */
	void applySizeFlag() {
		if (imageUri == null)
			return;
		int size = SIZES[sizeFlag - 1];
		image = BitmapUtil.decodeSampledUri(context, imageUri, size, size, BitmapUtil.ScaleMode.FIT);
		// The sampled decode can still exceed the bound, e.g. 1300 pixels on the long side under
		// flag 3, so a second FIT scale brings it within 1024.
		if (image != null && Math.max(image.getWidth(), image.getHeight()) > size)
			image = BitmapUtil.scaleBitmap(image, size, size, BitmapUtil.ScaleMode.FIT);
	}

	void refreshView() {
		preview.setImageBitmap(image);
		infoText.setText(image == null ? "请选择图片" : "图片尺寸：" + image.getWidth() + "x" + image.getHeight());
		// Cut needs a source uri; upload needs only a bitmap.
		cutButton.setEnabled(imageUri != null);
		uploadButton.setEnabled(image != null);
	}

	void onUploadClick() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// image is non-null here because refreshView enables the upload button only when a bitmap
		// exists; the stored ibg_udid setting is sent as uid.
		image.compress(Bitmap.CompressFormat.JPEG, 85, out);
		setUploading(true);
		new JsonHttpClient(context).request(R.string.image_upload_url, new ImageUploadJsonCallback(this),
				"uid", settings.getSettingValue("ibg_udid"), "img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}

	void setUploading(boolean uploading) {
		if (uploading)
			uploadDialog.show();
		else
			uploadDialog.dismiss();
	}

	void showUploadResult() {
		setUploading(false);
		// Success needs both an answer and a true ret flag; the id is then shown and passed on.
		if (jsonResult != null && jsonResult.optBoolean("ret")) {
			imageId = jsonResult.optString("id");
			infoText.setText("上传成功，图片ID：" + imageId);
			resultCallback.onResult(true, "success", imageId);
			if (!resetPending) {
				resetPending = true;
				handler.postDelayed(new ImageUploadResetRunnable(this), 1000);
			}
		} else {
			// A missing answer gets a fixed network-error text; otherwise the server's msg is
			// shown and passed on, and the retry button appears.
			String msg = jsonResult == null ? "网络错误" : jsonResult.optString("msg");
			infoText.setText("上传失败：" + msg);
			retryButton.setVisibility(View.VISIBLE);
			resultCallback.onResult(false, msg, null);
		}
	}

	void resetState() {
		// Clears the pick but not imageId; refreshView then disables cut and upload until a new
		// image arrives.
		imageUri = null;
		image = null;
		retryButton.setVisibility(View.GONE);
		refreshView();
	}
}
