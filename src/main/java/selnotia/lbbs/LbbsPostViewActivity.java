/*
 * Loads one post by post_id and draws it. loadPost stores the answer in postJson and posts
 * showRunnable. showPost clears and rebuilds the media and reply views each time, so a reload
 * after a reply does not duplicate them. openReply opens a CommReplyDialog whose send action calls
 * loadPost again. onActivityResult forwards results to that dialog's recorder.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.span.AudioSpan;
import selnotia.span.CsUrl;
import selnotia.span.PortalInfo;
import selnotia.util.DateUtil;
import selnotia.util.StringUtil;
import selnotia.widget.AudioPlayMiniLayout2;
import selnotia.widget.AudioPlayText;
import selnotia.widget.CommReplyDialog;
import selnotia.widget.CommTextView;
import selnotia.widget.ImageListViewDialog;
import selnotia.widget.ImageViewComm;
import selnotia.widget.PostPreViewLayout;
import selnotia.widget.TitleSimpleLayout;

/** One post (opened with post_id and subject): its author, its text with working links, its images and voices, and its replies. */
public class LbbsPostViewActivity extends SelnotiaBaseActivity {
	/**
	 * Group 1 is the id inside the tag, e.g. "[img:a1]" gives "a1".
	 */
	static final Pattern IMG_TAG = Pattern.compile("\\[img:([^\\]]+)\\]");

	String postId;
	TitleSimpleLayout titleLayout;
	TextView authorView;
	CommTextView textView;
	ViewGroup mediaView;
	ViewGroup replyList;
	JSONObject postJson = null;
	CommReplyDialog replyDialog = null;

	final Runnable showRunnable = new Runnable() {
		public void run() {
			showPost();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_post_view);
		titleLayout = (TitleSimpleLayout) findViewById(R.id.title);
		authorView = (TextView) findViewById(R.id.post_author);
		textView = (CommTextView) findViewById(R.id.post_text);
		mediaView = (ViewGroup) findViewById(R.id.post_media);
		replyList = (ViewGroup) findViewById(R.id.reply_list);
		postId = getIntent().getStringExtra("post_id");
		// The intent's subject shows until the loaded post replaces it.
		titleLayout.setTitle(getIntent().getStringExtra("subject"));
		loadPost();
		((PostPreViewLayout) findViewById(R.id.post_preview)).setPostId(postId);
	}

	/** The reply button: a composer for this post; once the reply is stored the post is shown anew. */
	public void openReply(View v) {
		// Does nothing until a post has loaded.
		JSONObject post = postJson == null ? null : postJson.optJSONObject("post");
		if (post == null)
			return;
		replyDialog = new CommReplyDialog(this, R.style.CustomProgressDialog);
		replyDialog.setReply(post.optString("tx_id"), post.optString("name"), post.optLong("id"), post.optString("subject"))
				.setContent(getString(R.string.post_reply));
		replyDialog.setSendAction(R.string.post_reply_url, new Runnable() {
			public void run() {
				loadPost();
			}
		}, "post_id", postId);
		replyDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// replyDialog is null before the first openReply. After that, results go to its recorder.
		if (replyDialog != null)
			replyDialog.getRecord().onActivityResult(requestCode, resultCode, data);
	}

	/** Asks the server for the post and its replies. */
	public void loadPost() {
		new JsonHttpClient(this).request(R.string.post_view_url, new JsonCallback() {
			public void onResult(JSONObject result) {
				postJson = result;
				handler.post(showRunnable);
			}
		}, "post_id", postId);
	}

	void showPost() {
		JSONObject post = postJson == null ? null : postJson.optJSONObject("post");
		if (post == null) {
			// The failure text is followed by the server's msg when there was an answer, and by
			// nothing when there was none.
			authorView.setText(getString(R.string.post_load_failed) + (postJson == null ? "" : postJson.optString("msg")));
			return;
		}
		titleLayout.setTitle(post.optString("subject"));
		authorView.setText(post.optString("name") + " " + post.optString("kind") + " "
				+ DateUtil.timeAgoDate(post.optLong("create_time") * 1000));
		textView.setText(post.optString("text"));
		mediaView.removeAllViews();
		ArrayList<String> images = new ArrayList<String>();
		// The image ids are collected in the order their tags appear in the text.
		for (Matcher m = IMG_TAG.matcher(post.optString("text")); m.find();)
			images.add(m.group(1));
		for (int i = 0; i < images.size(); i++)
			addImage(images.toArray(new String[0]), i);
		addVoices(post.optString("text"), mediaView, true);
		replyList.removeAllViews();
		JSONArray replies = post.optJSONArray("replies");
		// The null check lets a post without a replies array show no replies.
		for (int i = 0; replies != null && i < replies.length(); i++) {
			JSONObject reply = replies.optJSONObject(i);
			CommTextView item = new CommTextView(this);
			item.setText(reply.optString("name") + ": " + reply.optString("text"));
			replyList.addView(item);
			// A reply's voice players follow its text in the same list.
			addVoices(reply.optString("text"), replyList, false);
		}
	}

	/** The post's image number pos as a thumbnail; a tap shows all the post's images from it. */
	void addImage(final String[] ids, final int pos) {
		ImageViewComm thumb = new ImageViewComm(this);
		thumb.setImage(ids[pos]);
		thumb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ImageListViewDialog(LbbsPostViewActivity.this, R.style.CustomProgressDialog).showImages(ids, pos);
			}
		});
		mediaView.addView(thumb);
	}

	/** The voice links of text (cs://话音.id/seconds//) as players added to parent: a post's within its text, a reply's as a voice icon. */
	void addVoices(String text, ViewGroup parent, boolean inPost) {
		CsUrl.LinkMatcher links = CsUrl.LinkMatcher.of(text);
		while (links.nextMatch()) {
			PortalInfo info = new PortalInfo();
			// Only links that parse and whose label equals AudioSpan's label become players.
			if (CsUrl.parseLinkInto(links.getLink(), info) && info.label.equals(new AudioSpan().getLabel())) {
				// The part of info.text before the first ':' is the length in seconds; a
				// non-integer gives 0.
				String seconds = info.text.split(":")[0];
				// A post's voices use AudioPlayText and a reply's use AudioPlayMiniLayout2.
				AudioPlayMiniLayout2 voice = inPost ? new AudioPlayText(this, null) : new AudioPlayMiniLayout2(this, null);
				voice.setAudio(info.id, StringUtil.isIntegerString(seconds) ? Long.parseLong(seconds) : 0);
				parent.addView(voice);
			}
		}
	}
}
