/*
 * Exercises the app's voice features under Robolectric: recording and uploading with
 * AudioRecordLayout, choosing an earlier recording from the user's list, playing a voice in each
 * player widget, a failed load, and the storage check before recording. Before each test an
 * activity is built, user u1 is added to the backend data and saved as this device's ibg_udid, and
 * external storage is marked mounted. press, idleFor and voiceFile drive touch, the main looper's
 * clock and ShadowMediaPlayer durations. heard collects the recorder callbacks in order, so tests
 * can read the uploaded id and length from it.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.eltevio.dgc.util.FileUtils;
import com.selnotia.AudioPlayLayout;

import selnotia.db.SelnotiaDbHelper;
import selnotia.span.PortalInfo;
import selnotia.widget.AudioPlayMiniLayout;
import selnotia.widget.AudioPlayMiniLayout2;
import selnotia.widget.AudioPlayText;
import selnotia.widget.AudioPreviewPopWin;
import selnotia.widget.AudioRecordLayout;

/** Jobs 23 and 24: record and upload a voice, pick it from the user's list, play voices to the end. */
public class VoiceTest extends AppTest {
	Activity activity;
	/**
	 * Callback log in arrival order: "start" when recording starts and "<ok> <id> <seconds>" when
	 * an upload ends; picking a row from the list appends the same upload text again, which the
	 * first test compares.
	 */
	List<String> heard = new ArrayList<>();

	@Before
	public void user() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Gives u1 a users entry shaped like the one the login route makes for a new user (ver 0,
		// empty list).
		server.data.getJSONObject("users").put("u1", new JSONObject().put("ver", 0).put("list", ""));
		// Saves u1 under the ibg_udid setting; the first test's upload then comes back stored with
		// uid "u1".
		new SelnotiaDbHelper(activity).saveOrUpdateSetting("ibg_udid", "u1", null);
		// Mounted storage is the starting state here; the last test unmounts it to reach the
		// recorder's error dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The voice file a play reads, known to the MediaPlayer stand-in as lasting seconds. */
	File voiceFile(String id, int seconds) {
		// The path under the audio_net folder, named <id>.bgamr, where a fetched voice is written;
		// the second test reads the downloaded bytes back from it.
		File file = new File(FileUtils.getDirPath(activity, "audio_net"), id + ".bgamr");
		// Duration is in milliseconds with no preparation delay: voiceFile("1", 3) registers 3000
		// ms, so advancing the looper 4 seconds carries playback past its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		return file;
	}

	AudioRecordLayout recordLayout() {
		AudioRecordLayout layout = new AudioRecordLayout(activity, null);
		// Set as the content view so the layout is attached to a window before the record button
		// is pressed.
		activity.setContentView(layout);
		layout.setRecordListener(new AudioRecordLayout.RecordListener() {
			public void onRecordStart() {
				heard.add("start");
			}

			// Writes bytes at the recorder's output path before the upload, so the recording that
			// is sent is not empty.
			public boolean onRecordEnd(boolean ok, String msg, long ms, String path) {
				try (FileOutputStream out = new FileOutputStream(path)) {
					out.write("#!AMR\nrecorded".getBytes()); // the MediaRecorder stand-in writes nothing
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return false;
			}

			// Upload ids from the backend are digits, so splitting this text on spaces yields ok,
			// id and seconds.
			public void onUploadEnd(boolean ok, String msg, String id, long seconds) {
				heard.add(ok + " " + id + " " + seconds);
			}
		});
		return layout;
	}

	static void press(View button) {
		// Sends ACTION_DOWN at (0, 0) with event time 0 and then performClick; no ACTION_UP is
		// dispatched.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.performClick();
	}

	static void idleFor(int seconds) {
		// Moves the paused main looper's clock ahead and runs the tasks that fall due; idleFor(0)
		// runs only those already due, such as posted UI updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void recordingIsUploadedListedWithItsLengthAndPlayed() throws Exception {
		AudioRecordLayout layout = recordLayout();
		TextView button = layout.findViewById(R.id.record_button);
		press(button);
		// Runs the work posted by the press, after which the recording popup is the latest one.
		idleFor(0);
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(screen(popup.getContentView()), screen(popup.getContentView()).startsWith("已录"));
		assertEquals("点击结束录音", button.getText().toString());
		press(button);
		// Two entries are expected: "start" from the first press, then the upload result after the
		// second.
		waitUntil(() -> heard.size() == 2);
		// E.g. "true 1000 2" gives id "1000" here and seconds 2 on the next line.
		String id = heard.get(1).split(" ")[1];
		long seconds = Long.parseLong(heard.get(1).split(" ")[2]); // real time: the recorder's clock is the wall clock
		// Requires a successful upload with a numeric id and length, and a length of at least one
		// second.
		assertTrue(heard.get(1), heard.get(1).matches("true \\d+ \\d+") && seconds >= 1);
		assertEquals("点击开始录音", button.getText().toString());
		// The upload route appends to "audios", so index 1 is the first entry after the one
		// recording already in the data.
		JSONObject stored = server.data.getJSONArray("audios").getJSONObject(1);
		// Joins uid and length so one assertion checks that the stored length matches the one
		// reported back.
		assertEquals("u1 " + seconds, stored.getString("uid") + " " + stored.getLong("len"));

		// use an earlier recording: the user's list shows it with its length, plays it and picks it
		layout.findViewById(R.id.record_list).performClick();
		// The record_list click above opens the user's recordings as the latest alert dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.findViewById(R.id.list);
		// More than one child means the row and the footer have both arrived.
		waitUntil(() -> list.getChildCount() > 1);
		View row = list.getChildAt(0);
		// One row for u1's only recording: the label UtilTest expects from DateUtil.timeAgo for
		// the current time, the play label and the length, then the footer saying there are no
		// more.
		assertEquals("刚刚\n播放\n" + seconds + "\"\n没有更多了\n", screen(list));
		// The length is registered only now, just before the row plays the recording at the path
		// voiceFile gives for its id.
		voiceFile(id, (int) seconds);
		row.findViewById(R.id.play_button).performClick();
		assertEquals("停止", ((TextView) row.findViewById(R.id.play_button)).getText().toString());
		// One second past the recorded length, so playback has ended and the label is back.
		idleFor((int) seconds + 1);
		assertEquals("播放", ((TextView) row.findViewById(R.id.play_button)).getText().toString());
		// Picking the row reports it through onUploadEnd with the same text as the upload and
		// closes the dialog.
		row.findViewById(R.id.check_box).performClick();
		assertEquals(heard.get(1), heard.get(2));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void everyPlayerFetchesTheVoiceAndPlaysItToTheEnd() throws Exception {
		// Voice id "1" is registered as 3000 ms long; all four widgets below get that id.
		File file = voiceFile("1", 3);
		LinearLayout box = new LinearLayout(activity);
		activity.setContentView(box);
		AudioPlayMiniLayout mini = new AudioPlayMiniLayout(activity, null);
		AudioPlayMiniLayout2 mini2 = new AudioPlayMiniLayout2(activity, null);
		AudioPlayText text = new AudioPlayText(activity, null);
		AudioPlayLayout row = new AudioPlayLayout(activity, null);
		box.addView(mini);
		box.addView(mini2);
		box.addView(text);
		box.addView(row);
		mini.setAudio("1", 3);
		mini2.setAudio("1", 3);
		text.setAudio("1", 3);
		row.setAudio("1", 3);
		// Each widget shows its own text for the 3-second voice: the mini layout a label and the
		// length, the second mini and the text player the length only, the row layout the play
		// label and the length.
		assertEquals("语音\n3\"\n3\"\n3\"\n播放\n3\"\n", screen(box));

		View miniButton = mini.findViewById(R.id.play_button);
		miniButton.performClick();
		// The pause drawable appears once the voice has been fetched and is playing.
		waitUntil(() -> resId(miniButton) == R.drawable.home_commercial_pause);
		// The fetched voice is saved at voiceFile's path with the bytes the backend served.
		assertEquals("#!AMR\n", new String(Files.readAllBytes(file.toPath())));
		// 4 s passes the 3000 ms duration, so the button returns to the play drawable.
		idleFor(4);
		assertEquals(R.drawable.home_commercial_play, resId(miniButton));

		for (View player : new View[] { mini2, text }) {
			// These two play on a click on the whole widget; while playing, their icon's
			// background is an AnimationDrawable.
			player.performClick();
			View icon = player.findViewById(R.id.icon);
			waitUntil(() -> icon.getBackground() instanceof AnimationDrawable);
			idleFor(4);
			// After the end the icon is back on its still drawable.
			assertEquals(R.drawable.voice_icon, resId(icon));
		}

		TextView play = row.findViewById(R.id.play_button);
		// The row layout switches its label at once on click and back after playback ends.
		play.performClick();
		assertEquals("停止", play.getText().toString());
		idleFor(4);
		assertEquals("播放", play.getText().toString());
	}

	static int resId(View view) {
		// The resource id Robolectric records for the drawable loaded as the view's background,
		// used to tell play, pause and icon drawables apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void missingVoiceEndsInTheErrorPath() throws Exception {
		// A voice link whose url, "nope", names no recording on the backend; info "2:" goes with
		// the 2-second length the preview shows below.
		PortalInfo link = new PortalInfo("话音", "nope", "2");
		link.url = "nope";
		link.info = "2:";
		// showPreview opens a dialog that holds the audio_play view.
		new AudioPreviewPopWin(activity, link).showPreview();
		View view = ShadowDialog.getLatestDialog().findViewById(R.id.audio_play);
		TextView play = view.findViewById(R.id.play_button);
		assertEquals("播放\n2\"\n分享\n", screen(view));
		play.performClick();
		// The failed fetch ends in an error toast, and the play label is left unchanged.
		waitUntil(() -> "语音加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("播放", play.getText().toString());
	}

	@Test
	public void withoutStorageTheRecorderSaysSoAndRetries() throws Exception {
		// Storage is removed before the layout is built and pressed, so the recorder stops at the
		// storage dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AudioRecordLayout layout = recordLayout();
		press(layout.findViewById(R.id.record_button));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SD卡不存在，或已经被拨出", shadowOf(dialog).getMessage().toString());
		// Mounting again before the positive button makes the retry find storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		// Exactly one start: the first press did not start recording, only the retry did.
		assertEquals("[start]", heard.toString());
	}
}
