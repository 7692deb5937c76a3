package selnotia.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.BitmapDrawableWrapper;
import com.selnotia.image.ImageLoader;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.DataStore;
import selnotia.util.DateUtil;
import selnotia.widget.CommTextView;
import selnotia.widget.TitleSimpleLayout;

/**
 * Chat with one shop. The messages are kept in the shop_im_msg table under the server's ids; a message
 * sent is stored by the server, whose answer (like a fetch) lists the user's messages of every shop after the newest
 * shop reply; each is stored under its own shop.
 */
public class HttpImActivity extends SelnotiaBaseActivity {
	String shopId, shopName, imgId, notice;
	boolean loading = false;
	String sending;
	JSONObject resultJson;
	Runnable resultTask = new HttpImReloadTask(this);
	HttpImFinishLoadTask finishTask = new HttpImFinishLoadTask(this);

	EditText msgEdit;
	ImageView shopImage;
	LinearLayout msgList;
	TextView retryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		shopId = it.getStringExtra("shop_id");
		shopName = it.getStringExtra("shop_name");
		imgId = it.getStringExtra("img_id");
		notice = it.getStringExtra("notice");

		setContentView(R.layout.http_im_page);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.im_title);
		title.setTitle(shopName);
		title.setRetListener(new HttpImBackListener(this));
		title.setOPListener(new HttpImShopInfoListener(this));
		shopImage = (ImageView) findViewById(R.id.im_shop_image);
		shopImage.setOnClickListener(new HttpImShopDetailListener(this));
		((TextView) findViewById(R.id.im_notice)).setText(notice);
		msgList = (LinearLayout) findViewById(R.id.im_list);
		msgEdit = (EditText) findViewById(R.id.im_edit);
		findViewById(R.id.im_send).setOnClickListener(new ImSendListener(this));
		retryText = (TextView) findViewById(R.id.im_retry);
		retryText.setOnClickListener(new HttpImSendListener(this));

		new HttpImHolder(this).load();
		showMessages();
		handler.post(new HttpImIntentTask(this));
	}

	/** Asks the server for the user's shop messages after the newest shop reply stored here. */
	void handleIntent(Intent intent) {
		loading = true;
		new JsonHttpClient(this).request(R.string.shop_im_get_url, new HttpImDataCallback(this), "shop_id", shopId,
				"phone_uid", udid, "msg_id", settings.getMaxShopMessageId(udid));
	}

	boolean sendMessage(String msg) {
		if (msg.trim().length() == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.im_empty)
					.setPositiveButton(R.string.si_ok, new HttpImCancelListener(this)).show();
			return false;
		}
		sending = msg;
		msgEdit.setText("");
		retryText.setVisibility(View.GONE);
		loading = true;
		new JsonHttpClient(this).request(R.string.shop_im_send_url, new HttpImDataCallback(this), "shop_id", shopId,
				"phone_uid", udid, "msg", msg, "msg_id", settings.getMaxShopMessageId(udid));
		return true;
	}

	/** Stores the messages the server answered with, or shows the failure (a failed message can be sent again). */
	void updateView() {
		if (resultJson == null || !resultJson.optBoolean("ret")) {
			if (sending != null) {
				msgEdit.setText(sending);
				retryText.setVisibility(View.VISIBLE);
			}
			new AlertDialog.Builder(this).setMessage(resultJson == null ? getString(R.string.si_net_error) : resultJson.optString("msg"))
					.setPositiveButton(R.string.si_ok, new HttpImDismissListener(this)).show();
		} else {
			sending = null;
			JSONArray list = resultJson.optJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject m = list.optJSONObject(i);
				settings.insertShopMessageWithId(m.optString("msg_id"), m.optString("shop_id"), udid, m.optString("msg"), m.optString("from"),
						"text", null, m.optString("save_time"));
			}
		}
		handler.post(finishTask);
	}

	void showMessages() {
		msgList.removeAllViews();
		Vector<DataStore> msgs = settings.loadShopMessages(shopId, udid, 0, 50);
		for (int i = 0; msgs != null && i < msgs.size(); i++)
			addMessage(msgs.get(i).getString("msg"), "shop".equals(msgs.get(i).getString("from")) ? "left" : "right",
					msgs.get(i).getString("save_time"));
	}

	/** Adds one message to the list: the shop's on the left, the user's on the right; time in seconds. */
	void addMessage(String msg, String side, String time) {
		int gravity = "right".equals(side) ? Gravity.RIGHT : Gravity.LEFT;
		TextView timeText = new TextView(this);
		timeText.setGravity(gravity);
		timeText.setTextSize(11);
		timeText.setText(DateUtil.formatChatTime(Long.parseLong(time) * 1000));
		msgList.addView(timeText);
		CommTextView msgText = new CommTextView(this);
		msgText.setGravity(gravity);
		msgText.setText(msg);
		msgList.addView(msgText);
	}

	/** Loads the shop's image for the head of the chat. */
	static class HttpImHolder implements BitmapCallback {
		final HttpImActivity activity;

		HttpImHolder(HttpImActivity activity) {
			this.activity = activity;
		}

		void load() {
			if (activity.imgId == null || activity.imgId.length() == 0)
				return;
			Bitmap bmp = new ImageLoader(activity, 48, 48).loadBitmap(activity.imgId, this);
			if (bmp != null)
				onBitmapLoaded(bmp);
		}

		public void onBitmapLoaded(Bitmap bitmap) {
			if (bitmap != null)
				activity.handler.post(new HttpImImageTask(this, new BitmapDrawableWrapper(bitmap)));
		}
	}
}
