/*
 * Drives the app's image features end to end against the test backend: picking and uploading a
 * photo, choosing it again from the user's uploads, then viewing, zooming and saving it. It also
 * covers paging a multi-image dialog by touch and shake, the zoom view's sizing, a post's image
 * and voice media, and a shop's logo. The helpers png and stored make real PNG bytes and put them
 * straight into the server's "images" array. A test can then name an image id that the viewers
 * will fetch, without going through the upload flow. Each test builds its own host activity and
 * waits on the UI for anything loaded over the network.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.eltevio.dgc.util.FileUtils;

import backend.BackendServer;
import selnotia.basic.ShopInfoActivity;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.widget.AudioPlayMiniLayout2;
import selnotia.widget.AudioPlayText;

import selnotia.db.SelnotiaDbHelper;
import selnotia.global.ImageViewActivity;
import selnotia.widget.ImageListViewDialog;
import selnotia.widget.ImageUploadWidget;
import selnotia.widget.ImageViewComm;
import selnotia.widget.TouchImageView;

public class ImageTest extends AppTest {

	/**
	 * Encodes a w by h bitmap filled with solid red as PNG; PNG is lossless, so the quality
	 * argument 100 does not change the pixels, and the bytes decode back to exactly w by h.
	 */
	static byte[] png(int w, int h) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** An image the server already holds for user u1. */
	String stored(int w) throws Exception {
		// The record is owned by "u1", the same udid the upload test stores as its setting, and
		// holds a square w by w PNG as Base64 so the server can hand it back like an uploaded
		// image.
		String id = server.newId("img");
		server.array("images").put(new JSONObject().put("id", id).put("uid", "u1").put("time", 1700000000)
				.put("data", Base64.getEncoder().encodeToString(png(w, w))));
		return id;
	}

	@Test
	public void uploadedImageOpensFullSizeZoomsAndSaves() throws Exception {
		// Storing "u1" as ibg_udid makes the widget upload as the owner whose image list is
		// checked later.
		new SelnotiaDbHelper(RuntimeEnvironment.getApplication()).saveOrUpdateSetting("ibg_udid", "u1", null);
		// The picked file sits in the app's cache directory and is 200 by 100, so the dialog's
		// size line can be checked against known numbers.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(png(200, 100));
		out.close();

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ImageUploadWidget widget = new ImageUploadWidget(host);
		final String[] uploaded = new String[1];
		widget.setListener((ok, msg, id) -> uploaded[0] = id);
		widget.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The root view is taken from the gallery button before it is clicked, so later screen
		// reads cover the whole upload dialog, including the size text set after the pick.
		View content = dialog.findViewById(R.id.upload_gallery).getRootView();
		dialog.findViewById(R.id.upload_gallery).performClick();
		// The widget must have asked for a content pick; its result is then delivered by hand,
		// since no picker runs under Robolectric.
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		widget.onActivityResult(3022, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The size line must match the picked file's 200 by 100 pixels.
		assertTrue(screen(content), screen(content).contains("图片尺寸：200x100"));
		dialog.findViewById(R.id.upload_send).performClick();
		// The listener fires only when the server answers, so the test waits for the id instead of
		// reading it at once.
		waitUntil(() -> uploaded[0] != null);
		assertFalse(dialog.isShowing());
		String id = uploaded[0];

		// the upload is among the user's images: choosing it there answers its id again
		uploaded[0] = null;
		widget.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.upload_mine).performClick();
		Dialog mine = ShadowDialog.getLatestDialog();
		ListView list = mine.findViewById(R.id.list);
		// Waiting for more than one row lets the list finish loading; row 0 is then expected to be
		// the new upload, shown by its image tag.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(screen(row), screen(row).contains("[img:" + id + "]"));
		// Ticking the row's box reports the id back through the same listener and raises the
		// toast.
		row.findViewById(R.id.check_box).performClick();
		assertEquals(id, uploaded[0]);
		assertEquals("选择已经上传图片,图片ID：" + id, ShadowToast.getTextOfLatestToast());

		ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
				new Intent().putExtra(ImageViewActivity.EXTRA_IMG_ID, uploaded[0])).setup().get();
		View image = viewer.findViewById(R.id.image_view);
		// The image view turns visible only after the viewer has fetched the image by id.
		waitUntil(() -> image.getVisibility() == View.VISIBLE);
		int width = image.getWidth();
		viewer.findViewById(R.id.zoom_in).performClick();
		assertTrue(image.getWidth() > width);
		viewer.findViewById(R.id.save).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		// The path follows the full-width colon; if no colon were found, indexOf gives -1, the
		// whole toast is taken as the path, and the name check below fails.
		File saved = new File(toast.substring(toast.indexOf('：') + 1));
		// The saved file is named after the image id with a .jpg suffix and must be non-empty.
		assertTrue(toast, saved.getName().equals(id + ".jpg") && saved.length() > 0);
	}

	@Test
	public void unknownImageShowsErrorView() throws Exception {
		// "img404" was never stored, so the fetch fails and the viewer must show its error text
		// instead of the image.
		ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class,
				new Intent().putExtra(ImageViewActivity.EXTRA_IMG_ID, "img404")).setup().get();
		TextView error = viewer.findViewById(R.id.error_text);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertTrue(error.getText().toString().startsWith("图片加载失败"));
	}

	@Test
	public void imageListPagesAndShakes() throws Exception {
		// Three squares of sizes 40, 50 and 60 give three distinct server images to page through.
		String[] ids = { stored(40), stored(50), stored(60) };
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added to the shadow sensor manager before any dialog opens, so the
		// dialogs find a sensor to register on.
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accel);

		ImageViewComm thumb = new ImageViewComm(host);
		// A thumbnail given one id opens a list dialog of just that image, hence the "1/1"
		// counter.
		thumb.setImage(ids[0]);
		thumb.performClick();
		Dialog single = ShadowDialog.getLatestDialog();
		assertTrue(single instanceof ImageListViewDialog && screen(single.getWindow().getDecorView()).contains("1/1"));
		single.findViewById(R.id.list_close).performClick();

		ImageListViewDialog dialog = new ImageListViewDialog(host, R.style.CustomProgressDialog);
		dialog.showImages(ids, 0);
		View root = dialog.getWindow().getDecorView();
		// The counter leads the decor view's screen text, so startsWith checks the current page as
		// position/total.
		waitUntil(() -> screen(root).startsWith("1/3"));
		// An x reading of 25 beside gravity's 9.8 on z counts as a shake and moves from page 1 to
		// page 2; the event is stamped at 5 seconds, in nanoseconds.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[] { 25f, 3f, 9.8f }).setTimestamp(5000000000L).build());
		waitUntil(() -> screen(root).startsWith("2/3"));
		// a second finger on the pager brings back the page the touch began on
		View pager = root.findViewById(R.id.view_pager);
		View.OnTouchListener pagerTouch = shadowOf(pager).getOnTouchListener();
		// The touch starts on page 2, the page the later second finger should bring back.
		pagerTouch.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		((ViewPager) pager).setCurrentItem(2);
		waitUntil(() -> screen(root).startsWith("3/3"));
		// 261 is ACTION_POINTER_DOWN with pointer index 1 in the high byte (5 + 1 × 256), a second
		// finger landing while page 3 shows.
		pagerTouch.onTouch(pager, MotionEvent.obtain(0, 0, 261, 5, 5, 0));
		waitUntil(() -> screen(root).startsWith("2/3"));
		// a gentle movement is no shake
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[] { 0.5f, 0.2f, 9.8f }).setTimestamp(7000000000L).build());
		// Idling the main looper runs anything the small reading, stamped two seconds after the
		// shake, might have posted, so an unchanged "2/3" shows it was ignored.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(screen(root).startsWith("2/3"));
		dialog.findViewById(R.id.list_close).performClick();
		assertFalse(dialog.isShowing());
		// Closing the dialog must unregister its sensor listener, leaving the shadow manager with
		// none.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	// the zoom view: a shrink to the screen's width keeps the image's shape; a narrow image is centred
	@Test
	public void zoomViewKeepsItsShapeAndCentres() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The constructor is given 300 and 400; the centring checks below land on 150, half of
		// that 300.
		TouchImageView view = new TouchImageView(host, 300, 400);
		view.layout(0, 0, 600, 300);
		// Laid out 600 by 300, the view shrinks to 300 by 150, half each way, so its 2:1 shape is
		// kept.
		view.setSmaller(0.3);
		assertEquals(300 + "x" + 150, view.getWidth() + "x" + view.getHeight());
		view.layout(0, 0, 100, 50);
		// A 100 by 50 layout is moved so its horizontal centre sits at 150.
		view.adjustLayout();
		assertEquals(150, (view.getLeft() + view.getRight()) / 2);
		// The listener reports the image at neither edge and does nothing on shrink or scale
		// events.
		view.setTouchImageLisenter(new TouchImageView.TouchImageListener() {
			public boolean atLeftEdge() {
				return false;
			}

			public boolean atRightEdge() {
				return false;
			}

			public void onShrinkLimit() {
			}

			public void onScaled() {
			}
		});
		view.layout(0, 0, 100, 50);
		// A down and an up at the same point make a tap with no drag, and the centred position
		// must survive it.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(150, (view.getLeft() + view.getRight()) / 2);
	}

	// jobs 21 and 24 in the post view: the post's image tags are thumbnails opening all its images, its voice
	// link a player that plays to the end, a reply's voice a voice icon with its length
	@Test
	public void postViewShowsItsImagesAndPlaysItsVoice() throws Exception {
		String[] ids = { stored(40), stored(50) };
		// Seeded post "404" is changed in the server's data before the activity opens, so the text
		// the page fetches starts with two image tags ahead of its own content.
		JSONObject seeded = BackendServer.find(server.array("posts"), "id", "404");
		seeded.put("text", "[img:" + ids[0] + "][img:" + ids[1] + "] " + seeded.getString("text"));
		Activity post = Robolectric.buildActivity(LbbsPostViewActivity.class, new Intent().putExtra("post_id", "404")).setup().get();
		// Registering the voice's cache path with ShadowMediaPlayer gives it a 3000 ms duration
		// and no preparation delay.
		File voiceFile = new File(FileUtils.getDirPath(post, "audio_net"), "1.bgamr");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceFile.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ViewGroup media = post.findViewById(R.id.post_media);
		// Three children are expected, the two thumbnails and the voice player; the second
		// thumbnail's drawable being set means its image has loaded.
		waitUntil(() -> media.getChildCount() == 3 && ((ImageView) media.getChildAt(1)).getDrawable() != null);
		// Clicking the second thumbnail opens all of the post's images at that one, so the counter
		// reads "2/2".
		media.getChildAt(1).performClick();
		View pager = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitUntil(() -> screen(pager).startsWith("2/2"));
		pager.findViewById(R.id.list_close).performClick();

		AudioPlayText voice = (AudioPlayText) media.getChildAt(2);
		// 3000 ms shows as 3", followed by the newline the screen text adds.
		assertEquals("3\"\n", screen(voice));
		voice.performClick();
		View icon = voice.findViewById(R.id.icon);
		// Playback swaps the icon's background for an animation, and the voice file must by then
		// have been downloaded into the cache.
		waitUntil(() -> icon.getBackground() instanceof AnimationDrawable);
		assertTrue(voiceFile.length() > 0);
		// Idling 4 seconds runs past the 3-second length, so playing ends and the static voice
		// icon returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.voice_icon, shadowOf(icon.getBackground()).getCreatedFromResId());
		ViewGroup replies = post.findViewById(R.id.reply_list);
		// The reply in row 1 shows its voice as a compact player with the same 3-second length.
		assertTrue(replies.getChildAt(1) instanceof AudioPlayMiniLayout2 && screen(replies.getChildAt(1)).equals("3\"\n"));
	}

	// the shop's logo, once the shop has one, opens it full size
	@Test
	public void shopLogoOpensFullSize() throws Exception {
		// Giving the first seeded shop a stored image id is what lets the logo become clickable
		// once the shop info loads.
		JSONObject shop = server.array("shops").getJSONObject(0).put("img_id", stored(64));
		ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class,
				new Intent().putExtra("shop_id", shop.getString("id"))).setup().get();
		View logo = info.findViewById(R.id.si_logo);
		waitUntil(() -> logo.hasOnClickListeners());
		logo.performClick();
		// The logo opens the full-size viewer, passing the shop's image id as its extra.
		Intent open = shadowOf(info).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(shop.getString("img_id"), open.getStringExtra(ImageViewActivity.EXTRA_IMG_ID));
	}
}
