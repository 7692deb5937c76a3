/*
 * Shows one of the user's orders, loaded from the server by the order_id extra. onCreate wires the
 * title and shop buttons, then calls loadOrderInfo, which posts the uid and order_id on a
 * background thread. showOrderInfo either shows the failure text in the loading view or hides that
 * view and fills in the shop, status, total and items. It also keeps the shop's id, keywords and
 * phone in fields that other members can read.
 */
package selnotia.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleLayout;

/** One of the user's orders: its shop, items and total, with the ways to reach the shop. */
public class MyOrderInfoActivity extends SelnotiaBaseActivity {
	boolean loading = false;
	String orderId;
	JSONObject orderJson;
	Runnable showOrderRunnable = new MyOrderInfoRefreshRunnable(this);
	String shopId;
	String shopPhone;
	String keywords;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_info);
		orderId = getIntent().getStringExtra("order_id");
		TitleLayout title = (TitleLayout) findViewById(R.id.title);
		title.setTitle(getString(R.string.my_order_info_title));
		title.setRetListener(new MyOrderInfoCloseClickListener(this));
		title.setRefreshListener(new MyOrderInfoRefreshClickListener(this));
		loadingView = findViewById(R.id.loading);
		findViewById(R.id.order_call).setOnClickListener(new MyOrderInfoCallClickListener(this));
		findViewById(R.id.order_shop_info).setOnClickListener(new MyOrderInfoShopInfoClickListener(this));
		findViewById(R.id.order_shop_service).setOnClickListener(new MyOrderInfoShopServiceClickListener(this));
		findViewById(R.id.order_to_orders).setOnClickListener(new MyOrderInfoToOrdersClickListener(this));
		loadOrderInfo();
	}

	void loadOrderInfo() {
		// Guard against a second request: once set, the flag makes later calls, such as another
		// refresh, return at once unless it is cleared again.
		if (loading)
			return;
		loading = true;
		loadingView.setVisibility(View.VISIBLE);
		((TextView) loadingView).setText(R.string.user_loading);
		// The uid sent is the login_phone setting, not the device id. A null order_id is sent as
		// an empty value, because requestSync writes null values as "".
		new JsonHttpClient(this).request(R.string.order_info_url, new MyOrderInfoLoadCallback(this), "uid",
				settings.getSettingValue("login_phone"), "order_id", orderId);
	}

	void showOrderInfo() {
		// A null answer means the request or its JSON failed; a false "ret" shows the server's
		// "msg". In both cases the loading view stays visible with that text, and the order view
		// is not shown.
		if (orderJson == null || !orderJson.optBoolean("ret")) {
			((TextView) loadingView).setText(orderJson == null ? getString(R.string.user_load_failed) : orderJson.optString("msg"));
			return;
		}
		loadingView.setVisibility(View.GONE);
		findViewById(R.id.order_info).setVisibility(View.VISIBLE);
		JSONObject order = orderJson.optJSONObject("order");
		JSONObject shop = orderJson.optJSONObject("shop");
		shopId = shop.optString("id");
		keywords = shop.optString("keywords");
		// optString gives "" for a missing key, so an empty phone falls back to mobile.
		shopPhone = shop.optString("phone").length() > 0 ? shop.optString("phone") : shop.optString("mobile");
		((TextView) findViewById(R.id.order_shop)).setText(shop.optString("name") + " @" + shop.optString("address"));
		// "accepted" and "rejected" get their own labels. Any other value, including a missing
		// status (""), shows the unprocessed label.
		String status = order.optString("status");
		((TextView) findViewById(R.id.order_status))
				.setText("accepted".equals(status) ? "[已接受]" : "rejected".equals(status) ? "[已拒绝]" : "[未处理]");
		((TextView) findViewById(R.id.order_total)).setText("￥" + order.optString("total"));
		List<OrderItem> items = new ArrayList<OrderItem>();
		JSONArray list = order.optJSONArray("items");
		// The item's "count" field becomes the row's quantity. Price and total stay strings,
		// exactly as the server sent them.
		for (int i = 0; i < list.length(); i++) {
			JSONObject itemJson = list.optJSONObject(i);
			OrderItem item = new OrderItem();
			item.setName(itemJson.optString("name"));
			item.setPrice(itemJson.optString("price"));
			item.setUnit(itemJson.optString("unit"));
			item.setQuantity(itemJson.optString("count"));
			items.add(item);
		}
		((ListView) findViewById(R.id.order_items)).setAdapter(new OrderItemAdapter(this, items));
	}
}
