/*
 * Shows a shop's price list with the notice and address. onCreate displays what the intent brings,
 * binds listeners and calls loadData, which sends shop_id once per pending request. showData reads
 * dataJson: on success it redraws the shop fields and one row per service; on failure it shows a
 * dialog. hasPhone and hasMobile copy a non-empty number into phone, and DialThread reports that
 * number.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.eltevio.dgc.ServerUrls;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleLayout;

/** A shop's price list, with call, order, chat and shop info buttons. */
public class ShopServiceActivity extends SelnotiaBaseActivity {
	String shopId, shopName, keywords, distance, imgId, notice, shopAddress;
	/**
	 * Empty defaults let hasPhone and hasMobile work before any load; optString also gives "" for
	 * missing numbers.
	 */
	String phone, shopPhone = "", shopMobile = "";
	boolean loading = false;
	JSONObject dataJson;
	ShopServiceLoadRunnable dataRunnable = new ShopServiceLoadRunnable(this);

	TitleLayout title;
	TextView noticeText, addressText, statusText;
	LinearLayout serviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		shopId = it.getStringExtra("shop_id");
		shopName = it.getStringExtra("shop_name");
		keywords = it.getStringExtra("keywords");
		distance = it.getStringExtra("distiance");
		imgId = it.getStringExtra("img_id");
		// The notice and address from the caller are shown before the load.
		notice = it.getStringExtra("shop_notice");
		shopAddress = it.getStringExtra("shop_address");

		setContentView(R.layout.shop_service_page);
		title = (TitleLayout) findViewById(R.id.ss_title);
		title.setTitle(shopName);
		title.setRefreshListener(new ShopServiceRefreshClickListener(this));
		findViewById(R.id.ss_head).setOnClickListener(new ShopServiceEmptyClickListener(this));
		noticeText = (TextView) findViewById(R.id.ss_notice);
		noticeText.setText(notice);
		addressText = (TextView) findViewById(R.id.ss_address);
		addressText.setText(shopAddress);
		statusText = (TextView) findViewById(R.id.ss_status);
		statusText.setOnClickListener(new ShopServiceReloadClickListener(this));
		serviceList = (LinearLayout) findViewById(R.id.ss_list);
		findViewById(R.id.ss_call).setOnClickListener(new ShopServiceCallClickListener(this));
		findViewById(R.id.ss_order).setOnClickListener(new ShopServiceOrderClickListener(this));
		findViewById(R.id.ss_chat).setOnClickListener(new ShopServiceImClickListener(this));
		findViewById(R.id.ss_info).setOnClickListener(new ShopServiceInfoClickListener(this));
		loadData();
	}

	/**
	 * Ignored while a request is pending, so repeated taps on the status line send one request.
	 */
	void loadData() {
		if (loading)
			return;
		loading = true;
		statusText.setText(R.string.si_loading);
		statusText.setVisibility(View.VISIBLE);
		new JsonHttpClient(this).request(R.string.shop_service_url, new ShopServiceResponseListener(this), "shop_id", shopId);
	}

	void reset() {
		// With dataJson null, a later showData call shows the network error.
		dataJson = null;
		serviceList.removeAllViews();
	}

	void showData() {
		// No answer shows a network error in the dialog; ret false shows the server's msg.
		if (dataJson == null || !dataJson.optBoolean("ret")) {
			statusText.setText(R.string.si_load_failed);
			new AlertDialog.Builder(this).setMessage(dataJson == null ? getString(R.string.si_net_error) : dataJson.optString("msg"))
					.setPositiveButton(R.string.si_ok, new ShopServiceDismissDialogListener(this)).show();
			return;
		}
		statusText.setVisibility(View.GONE);
		JSONObject shop = dataJson.optJSONObject("shop");
		shopName = shop.optString("name");
		keywords = shop.optString("keywords");
		notice = shop.optString("notice");
		shopAddress = shop.optString("address");
		imgId = shop.optString("img_id");
		shopPhone = shop.optString("phone");
		shopMobile = shop.optString("mobile");
		title.setTitle(shopName);
		noticeText.setText(notice);
		addressText.setText(shopAddress);

		serviceList.removeAllViews();
		// Each service becomes a row like "name    ￥price", after the old rows are removed.
		JSONArray list = dataJson.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject service = list.optJSONObject(i);
			TextView row = new TextView(this);
			row.setPadding(0, 8, 0, 8);
			row.setText(service.optString("name") + "    ￥" + service.optString("price"));
			serviceList.addView(row);
		}
	}

	/**
	 * On false, phone is left as it was. On true, it holds the office number for DialThread.
	 */
	boolean hasPhone() {
		if (shopPhone.length() == 0)
			return false;
		phone = shopPhone;
		return true;
	}

	boolean hasMobile() {
		if (shopMobile.length() == 0)
			return false;
		phone = shopMobile;
		return true;
	}

	/** Reports the call to the server. */
	class DialThread extends Thread {
		@Override
		public void run() {
			// Reports whichever number the last successful hasPhone or hasMobile set. The call
			// blocks and its answer is unused.
			new JsonHttpClient(context).requestSync(ServerUrls.getUrl(context, R.string.shop_call_url), "shop_id", shopId,
					"phone_uid", settings.getSettingValue("ibg_udid"), "phone", phone);
		}
	}
}
