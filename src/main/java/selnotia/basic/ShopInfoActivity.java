/*
 * Shows one shop fetched from the server by shop_id. onCreate puts up the name, distance and image
 * id the intent brings, so the page is not blank, then binds listeners and posts
 * ShopInfoLoadRunnable. loadShopInfo sends shop_id and the device uid, and handleShopInfo posts
 * redrawRunnable on success or updateRunnable otherwise. redrawShopInfo reads shopInfoJson rather
 * than the result handed to handleShopInfo, so the answer must already be stored there. Collect
 * and cancel answers land in resultJson and are shown by showCollectResult through collectRunnable
 * and cancelCollectRunnable.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import com.eltevio.dgc.ServerUrls;
import com.selnotia.image.BitmapCallback;
import com.selnotia.image.ImageLoader;

import selnotia.global.ImageViewActivity;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleLayout;

/** A shop's details: notice, address and map, intro, phone (call), collect / cancel collect, price list. */
public class ShopInfoActivity extends SelnotiaBaseActivity implements BitmapCallback {
	static final String TAG = "ShopInfo-TAG";

	ServerUrls urlConfig;
	String shopId, shopName, keywords, distance, imgId;
	String shopNotice, shopAddress, shopPhone, city, phoneUid;
	double gpsLng, gpsLat;
	/**
	 * Keeps a second tap on refresh or the status line from starting another request while one is
	 * waiting.
	 */
	boolean loading = false;
	/**
	 * Mirrors the server's collected flag. It picks the dialog collectShop shows and the collect
	 * button's label.
	 */
	boolean collected = false;
	/**
	 * shopInfoJson holds the loaded shop. resultJson holds the answer to the last collect or
	 * cancel request.
	 */
	JSONObject shopInfoJson, resultJson;

	TitleLayout title;
	ImageView logoView;
	TextView nameText, distanceText, noticeText, statusText, addressText, phoneText, introText;
	TextView collectBtn;
	View infoPanel, moreBtn;

	ShopInfoRedrawRunnable redrawRunnable = new ShopInfoRedrawRunnable(this);
	ShopInfoUpdateRunnable updateRunnable = new ShopInfoUpdateRunnable(this);
	/**
	 * Passes true, the state to take on success, so the button and flag flip only when the server
	 * agrees.
	 */
	Runnable collectRunnable = new Runnable() {
		public void run() {
			showCollectResult(true, R.string.si_collect_ok);
		}
	};
	Runnable cancelCollectRunnable = new Runnable() {
		public void run() {
			showCollectResult(false, R.string.si_cancel_collect_ok);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		urlConfig = new ServerUrls(this);
		Intent it = getIntent();
		shopId = it.getStringExtra("shop_id");
		shopName = it.getStringExtra("shop_name");
		keywords = it.getStringExtra("keywords");
		// The key is spelled "distiance", matching ShopOpenClickListener and ShopServiceActivity,
		// so it must stay the same in all three places.
		distance = it.getStringExtra("distiance");
		imgId = it.getStringExtra("img_id");

		setContentView(R.layout.shop_info_page);
		title = (TitleLayout) findViewById(R.id.si_title);
		title.setTitle(shopName);
		title.setRefreshListener(new ShopInfoRefreshClickListener(this));
		logoView = (ImageView) findViewById(R.id.si_logo);
		nameText = (TextView) findViewById(R.id.si_name);
		nameText.setText(shopName);
		distanceText = (TextView) findViewById(R.id.si_distance);
		distanceText.setText(distance);
		noticeText = (TextView) findViewById(R.id.si_notice);
		statusText = (TextView) findViewById(R.id.si_status);
		// The status line doubles as a retry button, using the same listener type as the title's
		// refresh.
		statusText.setOnClickListener(new ShopInfoRefreshClickListener(this));
		addressText = (TextView) findViewById(R.id.si_address);
		addressText.setOnClickListener(new ShopAddressClickListener(this));
		phoneText = (TextView) findViewById(R.id.si_phone);
		introText = (TextView) findViewById(R.id.si_intro);
		introText.setOnClickListener(new ShopInfoIntroClickListener(this));
		findViewById(R.id.si_call).setOnClickListener(new ShopInfoCallClickListener(this));
		findViewById(R.id.si_map).setOnClickListener(new ShopInfoMapClickListener(this));
		findViewById(R.id.si_service).setOnClickListener(new ShopInfoServiceClickListener(this));
		collectBtn = (TextView) findViewById(R.id.si_collect);
		collectBtn.setOnClickListener(new ShopInfoCollectClickListener(this));
		moreBtn = findViewById(R.id.si_more);
		moreBtn.setOnClickListener(new ShopInfoButtonClickListener(this));
		infoPanel = findViewById(R.id.si_panel);
		infoPanel.setOnClickListener(new ShopInfoNoopClickListener(this));
		findViewById(R.id.si_hide).setOnClickListener(new ShopInfoHideClickListener(this));

		// Posting defers the first load until after onCreate has returned.
		handler.post(new ShopInfoLoadRunnable(this));
	}

	void loadShopInfo() {
		if (loading)
			return;
		loading = true;
		// Read again on every load, so a login made since the last load is sent.
		phoneUid = settings.getSettingValue("ibg_udid");
		statusText.setText(R.string.si_loading);
		statusText.setVisibility(View.VISIBLE);
		new JsonHttpClient(this).request(urlConfig.getUrl(R.string.shop_info_url), new ShopInfoResponseListener(this),
				"shop_id", shopId, "phone_uid", phoneUid);
	}

	/** On the request's thread: the answer is drawn, or the failure shown, on the main thread. */
	void handleShopInfo(JSONObject result) {
		// Success needs ret true. A null result (no answer) and ret false both go to
		// updateRunnable.
		handler.post(result != null && result.optBoolean("ret") ? redrawRunnable : updateRunnable);
	}

	void redrawShopInfo() {
		JSONObject shop = shopInfoJson.optJSONObject("shop");
		shopName = shop.optString("name");
		keywords = shop.optString("keywords");
		shopNotice = shop.optString("notice");
		shopAddress = shop.optString("address");
		city = shop.optString("city");
		// The phone falls back to mobile when phone is empty or absent.
		shopPhone = shop.optString("phone").length() > 0 ? shop.optString("phone") : shop.optString("mobile");
		// A missing coordinate becomes NaN through optDouble.
		gpsLng = shop.optDouble("lng");
		gpsLat = shop.optDouble("lat");
		imgId = shop.optString("img_id");
		collected = shopInfoJson.optBoolean("collected");

		statusText.setVisibility(View.GONE);
		title.setTitle(shopName);
		nameText.setText(shopName);
		noticeText.setText(shopNotice);
		addressText.setText(shopAddress);
		phoneText.setText(shopPhone);
		introText.setText(shop.optString("intro"));
		collectBtn.setText(collected ? R.string.si_cancel_collect : R.string.si_collect);
		// optString gives "" for a missing img_id, so then there is neither a logo nor a click to
		// open it.
		if (imgId.length() > 0) {
			// A non-null return is shown at once. The activity is also passed as the
			// BitmapCallback, whose onBitmapLoaded sets the same view.
			Bitmap logo = new ImageLoader(this, 64, 64).loadBitmap(imgId, this);
			if (logo != null)
				logoView.setImageBitmap(logo);
			logoView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(context, ImageViewActivity.class).putExtra(ImageViewActivity.EXTRA_IMG_ID, imgId));
				}
			});
		}
	}

	/** The shop could not be loaded: the status line offers a retry. */
	void updateShopInfo() {
		// With an answer, the server's msg is shown above the failure text; with none, only the
		// failure text.
		statusText.setText(shopInfoJson == null ? getString(R.string.si_load_failed)
				: shopInfoJson.optString("msg") + "\n" + getString(R.string.si_load_failed));
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null)
			logoView.setImageBitmap(bitmap);
	}

	void showInfo() {
		infoPanel.setVisibility(View.VISIBLE);
		moreBtn.setVisibility(View.GONE);
	}

	void hideInfo() {
		infoPanel.setVisibility(View.GONE);
		moreBtn.setVisibility(View.VISIBLE);
	}

	void collectShop() {
		phoneUid = settings.getSettingValue("ibg_udid");
		// The current collected state decides whether the dialog offers cancelling or collecting.
		if (collected)
			new AlertDialog.Builder(this).setTitle(shopName).setMessage(R.string.si_cancel_collect_ask)
					.setPositiveButton(R.string.si_ok, new ShopInfoCancelCollectConfirmListener(this))
					.setNegativeButton(R.string.si_cancel, new ShopInfoCollectDismissListener(this)).show();
		else
			new AlertDialog.Builder(this).setTitle(shopName).setMessage(R.string.si_collect_ask)
					.setPositiveButton(R.string.si_ok, new ShopInfoCollectConfirmListener(this))
					.setNegativeButton(R.string.si_cancel, new ShopInfoCollectCancelListener(this)).show();
	}

	void showCollectResult(boolean collect, int okText) {
		// The state changes only on ret true. Otherwise the toast shows the server's msg, or a
		// network error when there was no answer.
		if (resultJson != null && resultJson.optBoolean("ret")) {
			collected = collect;
			collectBtn.setText(collected ? R.string.si_cancel_collect : R.string.si_collect);
			Toast.makeText(this, okText, Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(this, resultJson == null ? getString(R.string.si_net_error) : resultJson.optString("msg"),
					Toast.LENGTH_SHORT).show();
	}

	/** Logged in: the login phone is this device's user id. */
	boolean checkLogin() {
		// A null login_phone means not logged in. UserLoginActivity saves both values together.
		String phone = settings.getSettingValue("login_phone");
		return phone != null && phone.equals(settings.getSettingValue("ibg_udid"));
	}

	/** Not logged in: asks for the login first. */
	boolean checkBind() {
		// Always returns false, the same as a failed checkLogin.
		Toast.makeText(this, R.string.si_login_first, Toast.LENGTH_LONG).show();
		startActivity(new Intent(this, UserLoginActivity.class));
		return false;
	}

	/** Reports the call to the server. */
	class CallThread extends Thread {
		@Override
		public void run() {
			// requestSync blocks this thread, and its answer is not used.
			new JsonHttpClient(context).requestSync(urlConfig.getUrl(R.string.shop_call_url), "shop_id", shopId,
					"phone_uid", settings.getSettingValue("ibg_udid"), "phone", shopPhone);
		}
	}
}
