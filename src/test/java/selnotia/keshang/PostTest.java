/*
 * Drives the post view and the main page through Robolectric and checks both what the screen shows
 * and what lands in the JSON data held by server. Network results arrive asynchronously, so each
 * step that depends on one waits with waitUntil rather than asserting straight away. Dialogs are
 * read through ShadowDialog, so "latest dialog" means whichever opened last, and a test that nests
 * dialogs keeps its own references to the earlier ones. openPost holds every post test back until
 * the device id is registered and the post body has loaded.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.eltevio.dgc.MainActivity;

import backend.BackendServer;
import selnotia.db.SelnotiaDbHelper;
import selnotia.lbbs.LbbsPostViewActivity;

public class PostTest extends AppTest {

	/** The first shown view under root whose text starts with text. */
	static View find(View root, String text) {
		// Tests the node before its children, so this depth-first walk returns the earliest match
		// in layout order. isShown is false under any hidden ancestor, so text inside collapsed
		// panels never matches.
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text) && root.isShown())
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		// Null means no shown match. Callers use this both as a wait condition and, unchecked,
		// right before performClick, where a miss ends the test with a NullPointerException.
		return null;
	}

	static View dialogView() {
		// This follows the newest dialog, so once the voice dialog opens it no longer reaches the
		// reply composer; later steps go through reply.getWindow() for that reason.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	Activity openPost(String id) throws Exception {
		Activity post = Robolectric.buildActivity(LbbsPostViewActivity.class,
				new Intent().putExtra("post_id", id).putExtra("subject", "?")).setup().get();
		// Both conditions matter: replies are posted under the registered device id, and non-empty
		// post text shows that the post's fetch has completed.
		waitUntil(() -> new SelnotiaDbHelper(post).getSettingValue("ibg_udid") != null
				&& ((TextView) post.findViewById(R.id.post_text)).getText().length() > 0);
		return post;
	}

	// job 25: a reply with text and an emoji, written in the post view's composer, is stored and shown under the post
	@Test
	public void replyWithEmojiIsStoredAndShown() throws Exception {
		Activity post = openPost("401");
		post.findViewById(R.id.reply_btn).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		EditText input = reply.findViewById(R.id.reply_input);
		// The hint is built from the post's author name and subject, joined by a full-width colon.
		assertEquals("回复 Li Lei：Noodles worth trying", input.getHint().toString());
		input.setText("Great noodles ");
		// Moves the cursor to the end so the emoji is inserted after the typed text; the trailing
		// space typed above is what separates the two in "Great noodles [赞]".
		input.setSelection(input.length());
		find(dialogView(), "表情").performClick();
		GridView grid = dialogView().findViewById(R.id.emoji_grid);
		// Position 3 with id 3 and no item view; the assertion fixes that this grid cell inserts
		// the bracketed tag [赞] as plain text.
		grid.performItemClick(null, 3, 3);
		assertEquals("Great noodles [赞]", input.getText().toString());
		find(reply.getWindow().getDecorView(), "语音").performClick();
		Dialog voice = ShadowDialog.getLatestDialog();
		assertTrue(voice.isShowing() && voice.findViewById(R.id.record_button) != null);
		// Only an ACTION_UP back key is sent; it must close the voice dialog alone and leave the
		// reply composer showing.
		voice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!voice.isShowing() && reply.isShowing());
		find(reply.getWindow().getDecorView(), "发送").performClick();
		ViewGroup replies = post.findViewById(R.id.reply_list);
		// Sending is asynchronous, so this waits for the reply row before reading the device id
		// and the stored data.
		waitUntil(() -> screen(replies).contains("Great noodles [赞]"));
		String udid = new SelnotiaDbHelper(post).getSettingValue("ibg_udid");
		// Replies are labelled "User " plus the device id, so the udid read from settings fixes
		// the expected line.
		assertTrue(screen(replies).contains("User " + udid + ": Great noodles [赞]"));
		JSONArray stored = BackendServer.find(server.array("posts"), "id", "401").getJSONArray("replies");
		// Exactly one stored reply, which the next line checks is owned by the device id.
		assertEquals(1, stored.length());
		assertEquals(udid, stored.getJSONObject(0).getString("uid"));
	}

	// job 25, mistake: an empty reply is refused with the server's reason and nothing is stored
	@Test
	public void emptyReplyIsRefused() throws Exception {
		Activity post = openPost("401");
		post.findViewById(R.id.reply_btn).performClick();
		find(dialogView(), "发送").performClick();
		// Any toast ends the wait; the fixed prefix comes from the app and the text after the
		// colon is the server's refusal.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("发送失败：the reply is empty", ShadowToast.getTextOfLatestToast());
		// Post 401 still has no replies, so the refused send stored nothing.
		assertEquals(0, BackendServer.find(server.array("posts"), "id", "401").getJSONArray("replies").length());
	}

	// job 27: the main page's carousel lists the server's latest posts and a tap opens the post, whose header
	// opens its author's page and its channel's; a fast post written there is stored in that channel and opens
	@Test
	public void carouselOpensPostAndFastPostGoesToItsChannel() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View carousel = main.findViewById(R.id.main_latest_posts);
		// The carousel fills in after its fetch; the preview line ends in an ellipsis because long
		// text is cut short.
		waitUntil(() -> find(carousel, "Lost cat") != null);
		assertTrue(screen(carousel).contains("Lost cat\nLi Lei · Neighbourhood\nA grey cat is missing near the…"));
		find(carousel, "Lost cat").performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		// Post 403 is the one whose subject is "Lost cat".
		assertEquals("403", open.getStringExtra("post_id"));

		Activity post = Robolectric.buildActivity(LbbsPostViewActivity.class, open).setup().get();
		View header = post.findViewById(R.id.post_preview);
		// The header shows the author's name on one line and the channel name on the next.
		waitUntil(() -> screen(header).contains("Li Lei\nNeighbourhood"));
		find(header, "Neighbourhood").performClick();
		Intent channel = shadowOf(post).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), channel.getComponent().getClassName());
		// The channel link reopens MainActivity filtered by kind_id 11 instead of starting a
		// separate activity.
		assertEquals("11", channel.getStringExtra("kind_id"));
		// the author's page lists only the author's posts (in any channel), the channel's page only the channel's
		server.array("posts").put(new JSONObject().put("id", "405").put("kind_id", "12").put("kind", "Food").put("uid", "201")
				.put("name", "Li Lei").put("tx_id", "").put("subject", "Dumplings at home").put("text", "Come by.").put("create_time", 1700020000));
		// Post 405 is added to a different channel (kind 12) before the author's page is built, so
		// that page's fetch already includes it.
		find(header, "Li Lei").performClick();
		Activity person = Robolectric.buildActivity(MainActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
		ViewPager personPosts = person.findViewById(R.id.main_latest_posts);
		// A count of 3, including the post in channel 12, shows the author page filters by author
		// across channels.
		waitUntil(() -> personPosts.getAdapter().getCount() == 3 && find(personPosts, "Dumplings at home") != null);

		Activity page = Robolectric.buildActivity(MainActivity.class, channel).setup().get();
		ViewPager channelPosts = page.findViewById(R.id.main_latest_posts);
		// Only 2 posts on the channel page, so post 405 in kind 12 is left out.
		waitUntil(() -> channelPosts.getAdapter().getCount() == 2 && find(channelPosts, "Lost cat") != null);
		// The fast post is stored under the device id, so registration must finish first.
		waitUntil(() -> new SelnotiaDbHelper(page).getSettingValue("ibg_udid") != null);
		page.findViewById(R.id.main_fast_post).performClick();
		Dialog compose = ShadowDialog.getLatestDialog();
		((EditText) compose.findViewById(R.id.reply_input)).setText("Cat found\nShe was in the garden.");
		// The first line of the input becomes the subject and the rest the body, as the stored
		// subject "Cat found" shows.
		find(compose.getWindow().getDecorView(), "发送").performClick();
		// Peeking leaves the intent queued, so the next line can still take it with
		// getNextStartedActivity.
		waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		String id = shadowOf(page).getNextStartedActivity().getStringExtra("post_id");
		JSONObject stored = BackendServer.find(server.array("posts"), "id", id);
		assertEquals("Cat found", stored.getString("subject"));
		// The new post's channel comes from the page it was written on.
		assertEquals("Neighbourhood", stored.getString("kind"));
	}
}
