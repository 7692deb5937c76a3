/*
 * setPostId stores the id and calls getPostInfo, which sets the loading flag, shows the loading
 * view and posts a PostPreViewRunnable. load sends a post_id request whose reply goes to
 * PostPreViewJsonCallback. refreshView reads the "post" object of resultJson into a PostInfo,
 * fills in the name and channel texts, then fetches the author's picture by txId. A cached bitmap
 * goes through the same ImageCallback as a later asynchronous load. ImageCallback posts its
 * drawable through the shared handler, so view changes run on the handler's thread.
 */
package selnotia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.ImageLoader;

import org.json.JSONObject;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;

/**
 * A post's header: its author's picture and name (opening the author's page) and its channel (opening
 * the channel's page), loaded from the server; a tap elsewhere loads it again.
 */
public class PostPreViewLayout extends LinearLayout {
	public static String TAG = "PostPreViewLayout-TAG";

	/** Who wrote the post and where. */
	static class PostInfo {
		String kindId;
		String kind;
		String uid;
		String name;
		String txId;

		PostInfo(JSONObject post) {
			// optString returns "" for a missing key, so no PostInfo field is ever null.
			kindId = post.optString("kind_id");
			kind = post.optString("kind");
			uid = post.optString("uid");
			name = post.optString("name");
			txId = post.optString("tx_id");
		}
	}

	/** Puts the author's picture on the image view once it is loaded. */
	class ImageCallback implements BitmapCallback {
		final ImageView imageView;

		ImageCallback(ImageView imageView) {
			this.imageView = imageView;
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			// A null bitmap is passed on as a null drawable rather than dropped. It is posted so
			// the change runs on the handler's looper, whatever thread delivered the bitmap.
			handler.post(new PostPreViewDrawableRunnable(this, bitmap == null ? null : new BitmapDrawable(getResources(), bitmap)));
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the view.
	 */
	Handler handler = new Handler();
	String myUid;
	String postId = null;
	PostInfo postInfo = null;
	JSONObject resultJson = null;
	boolean loading = false;
	final Runnable updateRunnable = new PostPreViewRefreshRunnable(this);
	ImageLoader imageLoader;
	ImageView imageView;
	TextView userView;
	TextView kindView;
	View loadingView;

	public PostPreViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.post_preview, this);
		// Read once from the local settings at construction; a later change to that setting is not
		// seen by this view.
		myUid = new SelnotiaDbHelper(context).getSettingValue("ibg_udid");
		imageLoader = new ImageLoader(context, 80, 80);
		imageView = (ImageView) findViewById(R.id.post_preview_img);
		userView = (TextView) findViewById(R.id.post_preview_user);
		kindView = (TextView) findViewById(R.id.post_preview_kind);
		loadingView = findViewById(R.id.post_preview_loading);
		userView.setOnClickListener(new PostPreViewUserClickListener(this));
		kindView.setOnClickListener(new PostPreViewKindClickListener(this));
		setOnClickListener(new PostPreViewInfoClickListener(this));
	}

	public void setPostId(String postId) {
		this.postId = postId;
		getPostInfo();
	}

	/** Loads the post's header unless a load is under way. */
	void getPostInfo() {
		// While loading is set, setPostId still changes postId but starts no new request.
		if (loading)
			return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		handler.post(new PostPreViewRunnable(this));
	}

	void load() {
		new JsonHttpClient(getContext()).request(R.string.post_view_url, new PostPreViewJsonCallback(this), "post_id", postId);
	}

	void refreshView() {
		// A null resultJson and a reply without a "post" object both end in the failure text, and
		// kindView and the picture keep what they showed before.
		JSONObject post = resultJson == null ? null : resultJson.optJSONObject("post");
		if (post == null) {
			userView.setText(R.string.post_load_failed);
			return;
		}
		postInfo = new PostInfo(post);
		userView.setText(postInfo.name);
		kindView.setText(postInfo.kind);
		ImageCallback callback = new ImageCallback(imageView);
		// Pictures are keyed by txId and loaded at 80x80.
		Bitmap cached = imageLoader.loadBitmap(postInfo.txId, callback);
		if (cached != null)
			callback.onBitmapLoaded(cached);
	}
}
