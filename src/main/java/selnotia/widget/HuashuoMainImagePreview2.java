package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.lbbs.LbbsPost;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.util.SharedSaveUtil;

/**
 * The carousel of the server's latest posts: shows the cached list at once, then the server's; pages on by
 * itself every few seconds and asks the server again now and then. A tap opens the post. On a person's page
 * (extra uid) or a channel's (extra kind_id) the posts are only theirs.
 */
public class HuashuoMainImagePreview2 extends ViewPager {
	/**
	 * Delay before the next page turn.
	 */
	static final long SCROLL_MS = 5000;
	/**
	 * Least time between server asks. It is only checked in updateView, so a refresh waits for the
	 * first updateView after it has passed.
	 */
	static final long REFRESH_MS = 10000;

	Context context;
	Handler handler = new Handler();
	List<LbbsPost> posts = new ArrayList<LbbsPost>();
	JSONObject postsJson = null;
	SharedSaveUtil cache;
	String uid, kindId;
	int autoScrollFlag = 0;
	long lastRefreshTime = 0;
	final Runnable autoScroll = new AutoScrollRunnable(this);
	/**
	 * Each page is a plain TextView of the post, and a tap carries its position.
	 */
	final PagerAdapter adapter = new PagerAdapter() {
		public int getCount() {
			return posts.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			LbbsPost post = posts.get(position);
			TextView page = new TextView(context);
			page.setPadding(16, 8, 16, 8);
			page.setText(post.subject + "\n" + post.userName + " · " + post.kind + "\n" + post.simple);
			page.setOnClickListener(new PostItemClickListener(HuashuoMainImagePreview2.this, position));
			container.addView(page);
			return page;
		}

		public void destroyItem(ViewGroup container, int position, Object page) {
			container.removeView((View) page);
		}

		public boolean isViewFromObject(View view, Object page) {
			return view == page;
		}

		// POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new list replaces
		// pages already shown.
		public int getItemPosition(Object page) {
			return POSITION_NONE;
		}
	};

	/** Hands the server's answer to the carousel on the main thread. */
	static class ViewUpdater implements JsonCallback {
		final HuashuoMainImagePreview2 preview;

		ViewUpdater(HuashuoMainImagePreview2 preview) {
			this.preview = preview;
		}

		/**
		 * Runs on the request thread. Only ret true answers are kept; on failure, the list shown
		 * stays.
		 */
		public void onResult(JSONObject json) {
			if (json != null && json.optBoolean("ret")) {
				preview.postsJson = json;
				preview.handler.post(new PreviewViewRunnable(this));
			}
		}
	}

	public HuashuoMainImagePreview2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The carousel must sit in an Activity, because its Intent chooses the filter.
		Intent page = ((Activity) context).getIntent();
		uid = page.getStringExtra("uid");
		kindId = page.getStringExtra("kind_id");
		// Each filter keeps its own cache. For example, uid "7" alone gives "latest_posts_uid7",
		// so lists of different pages never mix.
		cache = new SharedSaveUtil(context, "latest_posts" + (uid != null ? "_uid" + uid : "") + (kindId != null ? "_kind" + kindId : ""));
		setAdapter(adapter);
		// Loading is posted, so it begins after construction, on the main thread.
		handler.post(new PreviewLoadRunnable(this));
	}

	/** The list the server gave last time. */
	void getCacheInfo() {
		String cached = cache.getString("list");
		if (cached == null)
			return;
		try {
			postsJson = new JSONObject(cached);
		} catch (Exception e) {
			// A cache that won't parse is treated as none, and no page turn is planned from here.
			return;
		}
		updateView();
	}

	void getPosts() {
		// Set before asking, so the refresh gap counts from the ask, not the answer.
		lastRefreshTime = System.currentTimeMillis();
		// A null uid or kindId goes to the server as an empty value.
		new JsonHttpClient(context).request(R.string.latest_posts_url, new ViewUpdater(this), "uid", uid, "kind_id", kindId);
	}

	/** Shows a list that came in (keeping it for the next start), then plans the next page turn or refresh. */
	void updateView() {
		if (postsJson != null) {
			JSONArray list = postsJson.optJSONArray("list");
			posts.clear();
			for (int i = 0; list != null && i < list.length(); i++)
				posts.add(new LbbsPost(list.optJSONObject(i)));
			cache.putString("list", postsJson.toString());
			// Cleared after use, so a later updateView (such as one for a page turn) does not
			// rebuild the same list.
			postsJson = null;
			adapter.notifyDataSetChanged();
		}
		// lastRefreshTime 0 means getPosts has not run yet, so no refresh starts from here. With
		// an ask at t, an updateView at t+12000 asks again.
		if (lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime > REFRESH_MS)
			getPosts();
		// Removed first, so at most one page turn is ever pending.
		handler.removeCallbacks(autoScroll);
		handler.postDelayed(autoScroll, SCROLL_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops page turns once the view leaves the window.
		handler.removeCallbacks(autoScroll);
		super.onDetachedFromWindow();
	}
}
