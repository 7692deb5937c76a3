package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevio.dgc.audio.AudioNetUtil;
import com.eltevio.dgc.audio.AudioPlayer;
import com.eltevio.dgc.audio.AudioRecorder;

import java.io.RandomAccessFile;

import org.json.JSONObject;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;

/**
 * Voice recording: a tap starts recording (a popup shows the seconds and a waving mic), the next tap
 * (or the time limit) ends it and uploads the recording; "use an earlier recording" picks one from the
 * user's list. The RecordListener hears the start, the end (true from onRecordEnd drops the recording)
 * and the upload's voice id and length in seconds.
 */
public class AudioRecordLayout extends LinearLayout {
	static final String TAG = "AudioRecordLayout-TAG";
	static final int MAX_SECONDS = 60;

	public static interface RecordListener {
		void onRecordStart();

		/** lengthMs: the recording's length; true drops it (no upload) */
		boolean onRecordEnd(boolean success, String msg, long lengthMs, String path);

		void onUploadEnd(boolean success, String msg, String audioId, long seconds);
	}

	Context context;
	SelnotiaDbHelper settings;
	Handler handler = new Handler();
	Handler resultHandler = new Handler();
	AudioRecorder recorder;
	AudioPlayer player;
	AudioNetUtil netUtil;
	RecordListener recordListener;
	JSONObject recordResult = null;
	Runnable resultRunnable;
	RecordTimeUpdater timeUpdater;
	TextView recordButton;
	PopupWindow popupWindow = null;
	View popupView = null;
	ImageView micView = null;
	boolean busy = false;
	long recordStartTime = 0;
	long recordSeconds = 0;
	long lastClickTime = 0;

	public AudioRecordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		settings = new SelnotiaDbHelper(context);
		LayoutInflater.from(context).inflate(R.layout.audio_record_layout, this);
		recordButton = (TextView) findViewById(R.id.record_button);
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		recordButton.setOnClickListener(new RecordStartClickListener(this));
		findViewById(R.id.record_list).setOnClickListener(new RecordStopClickListener(this));
		recorder = new AudioRecorder(context);
		player = new AudioPlayer(context);
		netUtil = new AudioNetUtil(context);
		recordListener = new AudioRecordListener(this);
		timeUpdater = new RecordTimeUpdater(this);
		resultRunnable = new Runnable() {
			public void run() {
				showResult();
			}
		};
	}

	public void setRecordListener(RecordListener listener) {
		recordListener = listener;
	}

	/** Drops what an earlier press left pending while no recording runs. */
	void clearPending() {
		if (!busy)
			handler.removeCallbacksAndMessages(null);
	}

	void refreshState() {
		recordButton.setText(busy ? R.string.record_stop : R.string.record_start);
	}

	/** A fresh recorder (new file) for the press about to start a recording. */
	void prepareRecord() {
		if (!busy)
			recorder = new AudioRecorder(context);
	}

	void resetRecord() {
		if (!busy) {
			recordResult = null;
			recordSeconds = 0;
		}
	}

	/** Starts recording, or ends the recording under way. */
	void startRecord() {
		if (busy) {
			handler.post(new RecordStopRunnable(this));
			return;
		}
		String tip = recorder.startRecording();
		if (!"success".equals(tip)) {
			recorder = new AudioRecorder(context);
			new AlertDialog.Builder(context).setMessage(tip)
					.setPositiveButton(R.string.dialog_ok, new ConfirmDialogClickListener(this))
					.setNegativeButton(R.string.dialog_cancel, new EmptyDialogClickListener(this)).show();
			return;
		}
		busy = true;
		recordStartTime = System.currentTimeMillis();
		recordListener.onRecordStart();
		updateRecordView(true);
		for (int i = 1; i < MAX_SECONDS; i++)
			handler.postDelayed(timeUpdater, i * 1000L);
		handler.postDelayed(new RecordStopRunnable(this), MAX_SECONDS * 1000L);
	}

	/** Shows the recording popup with its waving mic, or hides it. */
	void updateRecordView(boolean recording) {
		if (recording) {
			popupView = LayoutInflater.from(context).inflate(R.layout.record_popup, null);
			micView = (ImageView) popupView.findViewById(R.id.mic);
			popupView.findViewById(R.id.cancel).setOnClickListener(new RecordCancelClickListener(this));
			popupView.setOnKeyListener(new BackKeyListener(this));
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
			handler.post(new WaveAnimationStarter(this));
			handler.post(timeUpdater);
		} else if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			popupView = null;
		}
		refreshState();
	}

	void finishRecord() {
		finishRecord(true);
	}

	/** Ends the recording; kept (unless the listener drops it) it is uploaded. */
	void finishRecord(boolean keep) {
		if (!busy)
			return;
		handler.removeCallbacksAndMessages(null);
		recorder.stopRecording();
		busy = false;
		updateRecordView(false);
		long length = System.currentTimeMillis() - recordStartTime;
		if (recordListener.onRecordEnd(keep, keep ? "success" : "cancel", length, recorder.filePath) || !keep)
			return;
		recordSeconds = (long) Math.ceil(length / 1000D);
		byte[] data;
		try {
			RandomAccessFile file = new RandomAccessFile(recorder.filePath, "r");
			data = new byte[(int) file.length()];
			file.readFully(data);
			file.close();
		} catch (Exception e) {
			recordResult = null;
			resultHandler.post(resultRunnable);
			return;
		}
		recordButton.setEnabled(false);
		new JsonHttpClient(settings).request(R.string.audio_upload_url, new RecordResultListener(this),
				"uid", settings.getSettingValue("ibg_udid"), "len", recordSeconds,
				"data", Base64.encodeToString(data, Base64.NO_WRAP));
	}

	/** The upload's answer: the voice id to the listener, or a failure notice. */
	void showResult() {
		recordButton.setEnabled(true);
		if (recordResult != null && recordResult.optBoolean("ret")) {
			String id = recordResult.optString("id");
			netUtil.copyToAudioDir(recorder.filePath, id);
			recordListener.onUploadEnd(true, "success", id, recordSeconds);
			return;
		}
		String msg = recordResult == null ? "网络错误" : recordResult.optString("msg");
		recordListener.onUploadEnd(false, msg, null, recordSeconds);
		new AlertDialog.Builder(context).setMessage("语音上传失败：" + msg)
				.setPositiveButton(R.string.dialog_ok, new RecordDialogClickListener(this)).show();
	}
}
