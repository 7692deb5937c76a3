/*
 * Lists server posts under one filter pair. Subclasses call loadPosts from onCreate, after this
 * class has bound the title bar and the list container. loadPosts stores the title and filter and
 * sends the request. Its callback keeps the answer in postsJson and posts showRunnable to the base
 * activity's handler, and showPosts then rebuilds the list from that shared field. A missing list
 * becomes a tappable retry line that repeats loadPosts with the stored filter.
 */
package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.span.CsUrl;
import selnotia.span.PostSpan;
import selnotia.util.DateUtil;
import selnotia.widget.CommTextView;
import selnotia.widget.TitleSimpleLayout;

/** A page listing the server's posts of one person or one channel, each a post link. */
public abstract class PostListPage extends SelnotiaBaseActivity {
	TitleSimpleLayout titleLayout;
	ViewGroup listView;
	/**
	 * The last answer of the posts request; it is null before any answer, and showPosts treats
	 * that as not loaded.
	 */
	JSONObject postsJson = null;
	/**
	 * Kept so that the retry line can send the very same request again.
	 */
	String title, filterName, filterValue;

	final Runnable showRunnable = new Runnable() {
		public void run() {
			showPosts();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_list_page);
		titleLayout = (TitleSimpleLayout) findViewById(R.id.title);
		listView = (ViewGroup) findViewById(R.id.post_list);
	}

	/** Shows the title and asks for the posts matching the name/value filter. */
	void loadPosts(String title, String name, String value) {
		this.title = title;
		filterName = name;
		filterValue = value;
		titleLayout.setTitle(title);
		// The filter pair goes as request params, e.g. name "uid" with a person's id, or "kind_id"
		// with a channel's id.
		new JsonHttpClient(this).request(R.string.portal_posts_url, new JsonCallback() {
			public void onResult(JSONObject result) {
				postsJson = result;
				// showPosts changes views, so it runs through the handler rather than inside the
				// callback.
				handler.post(showRunnable);
			}
		}, name, value);
	}

	void showPosts() {
		// Cleared first, so an answer after a retry replaces the retry line instead of adding
		// below it.
		listView.removeAllViews();
		JSONArray list = postsJson == null ? null : postsJson.optJSONArray("list");
		// A null list (no answer or no list key) gives a retry line; an empty list gives the
		// no-posts text, which cannot be tapped.
		if (list == null || list.length() == 0) {
			TextView empty = new TextView(this);
			empty.setText(list == null ? getString(R.string.loading_retry) : getString(R.string.posts_none));
			if (list == null)
				empty.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						loadPosts(title, filterName, filterValue);
					}
				});
			listView.addView(empty);
			return;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject post = list.optJSONObject(i);
			CommTextView item = new CommTextView(this);
			// create_time is in seconds; times 1000 gives the milliseconds timeAgoDate takes, e.g.
			// 1700000000 becomes 1700000000000.
			item.setText(post.optString("name") + " " + DateUtil.timeAgoDate(post.optLong("create_time") * 1000) + "\n"
					+ CsUrl.buildLink(PostSpan.buildInfo(post.optString("id"), post.optString("subject"))));
			listView.addView(item);
		}
	}
}
