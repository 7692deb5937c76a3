package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import selnotia.keshang.R;

/**
 * A composer: a text input with an emoji button, a voice button (recording in a popup dialog; the
 * recording goes into the text as a voice link, or is kept beside it) and, once bound to an activity,
 * an image button whose upload goes into the text as an image tag.
 */
public class AudioTextRecord extends LinearLayout {
	public static String TAG = "AudioTextRecord-TAG";

	/** Hears the recording kept beside the text change (null: deleted). */
	public interface AudioListener {
		void onAudioChanged(String audioId, long audioLen);
	}

	/** The writer's uid, what is written ("reply"...), whether a recording goes into the text, whether its view stays after a delete. */
	public static class InitInfo {
		final String uid;
		final String type;
		final boolean insertAudioText;
		final boolean keepAudioView;

		public InitInfo(String uid, String type, boolean insertAudioText, boolean keepAudioView) {
			this.uid = uid;
			this.type = type;
			this.insertAudioText = insertAudioText;
			this.keepAudioView = keepAudioView;
		}
	}

	Context context;
	EditText inputView;
	AudioPlayMiniLayout audioView;
	ViewGroup toolBar;
	AlertDialog2 popupDialog = null;
	ImageUploadWidget imageWidget = null;
	AudioListener audioListener = null;
	String uid = null;
	String audioId = null;
	long audioLen = 0;
	boolean insertAudioText = true;
	boolean keepAudioView = false;

	public AudioTextRecord(Context context) {
		this(context, null);
	}

	public AudioTextRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.audio_text_record, this);
		inputView = (EditText) findViewById(R.id.reply_input);
		inputView.setOnFocusChangeListener(new AudioTextFocusListener(this));
		audioView = (AudioPlayMiniLayout) findViewById(R.id.reply_audio);
		audioView.setOnClickListener(new DeleteClickListener(this));
		((EmojiInputLayout) findViewById(R.id.emoji_input)).setEmojiListener(new EmojiTextListener(this));
		findViewById(R.id.reply_voice).setOnClickListener(new RecordClickListener(this));
		toolBar = (ViewGroup) findViewById(R.id.reply_tools);
	}

	public void setInitInfo(InitInfo info) {
		uid = info.uid;
		insertAudioText = info.insertAudioText;
		keepAudioView = info.keepAudioView;
	}

	/** Replying to nickName's text content (under the post rootId): the input's hint says so. */
	public void setReplyInfo(String nickName, long rootId, String content, String uid, String txId,
			boolean insertAudioText, boolean keepAudioView) {
		this.uid = uid;
		this.insertAudioText = insertAudioText;
		this.keepAudioView = keepAudioView;
		inputView.setHint(context.getString(R.string.reply_hint, nickName, content));
	}

	/** The image button needs the activity that hands it its results (see onActivityResult). */
	public void bindActivity(Activity activity) {
		imageWidget = new ImageUploadWidget(activity);
		imageWidget.setListener(new ImageSendCallback(this));
		toolBar.addView(imageWidget);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (imageWidget != null)
			imageWidget.onActivityResult(requestCode, resultCode, data);
	}

	public String getText() {
		return inputView.getText().toString();
	}

	/** Puts text in at the cursor. */
	void insertText(String text) {
		inputView.getText().insert(Math.max(inputView.getSelectionStart(), 0), text);
	}

	void appendText(String text) {
		inputView.append(text);
	}

	/** The voice button: the recorder in a popup dialog. */
	void onActionClick() {
		if (popupDialog == null) {
			AudioRecordLayout recordLayout = new AudioRecordLayout(context, null);
			recordLayout.setRecordListener(new AudioTextRecordListener(this));
			popupDialog = AlertDialog2.create(context);
			popupDialog.setTitleText(context.getString(R.string.reply_voice));
			popupDialog.setContentView(recordLayout);
			popupDialog.setOnKeyListener(new RecordBackKeyListener(this));
		}
		popupDialog.show();
	}
}
