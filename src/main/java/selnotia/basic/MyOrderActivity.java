/*
 * Lists the logged-in user's orders: onResume decides whether the user is logged in and whether
 * the held orders still belong to them, loadData sends the request, and MyOrderDataCallback and
 * MyOrderLoadTask lead to parseResult and showOrders. loading and ordersUid are shared across
 * these steps, so a reload starts only for a logged-in user whose list is empty.
 */
package selnotia.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.widget.TitleLayout;

/** The logged-in user's orders; choosing one opens its detail. */
public class MyOrderActivity extends SelnotiaBaseActivity {
	boolean loading = false;
	View loadingView;
	View progressView;
	View loginView;
	View retryView;
	ListView orderList;
	JSONObject resultJson;
	Runnable resultTask = new MyOrderLoadTask(this);
	List<ShopOrderItem> orders = new ArrayList<ShopOrderItem>();
	/** The user whose orders the list holds. */
	String ordersUid;
	ShopOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		TitleLayout title = (TitleLayout) findViewById(R.id.title);
		title.setTitle(getString(R.string.my_order_title));
		title.setRetListener(new MyOrderBackListener(this));
		title.setRefreshListener(new MyOrderRefreshListener(this));
		loadingView = findViewById(R.id.loading);
		progressView = findViewById(R.id.progress);
		loginView = findViewById(R.id.login_view);
		retryView = findViewById(R.id.retry_view);
		findViewById(R.id.login_btn).setOnClickListener(new MyOrderLoginListener(this));
		findViewById(R.id.retry_btn).setOnClickListener(new MyOrderRetryListener(this));
		orderList = (ListView) findViewById(R.id.order_list);
		adapter = new ShopOrderAdapter(this, orders);
		orderList.setAdapter(adapter);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(context, MyOrderInfoActivity.class);
				// Relies on orders being the adapter's own list, so position indexes the same
				// order the row shows.
				it.putExtra("order_id", orders.get(position).getOrderId());
				startActivity(it);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, as the user can log in or out on another screen; logged in
		// means the device id equals the saved login_phone.
		udid = settings.getSettingValue("ibg_udid");
		boolean loggedIn = udid != null && udid.equals(settings.getSettingValue("login_phone"));
		loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		// Drops orders held for another user or after logout, so the next step reloads them.
		if (!loggedIn || !udid.equals(ordersUid)) {
			orders.clear();
			adapter.notifyDataSetChanged();
		}
		// Returning with the same user and a filled list keeps it without asking the server again.
		if (loggedIn && orders.isEmpty()) {
			resetData();
			loadData();
		}
	}

	void resetData() {
		orders.clear();
		adapter.notifyDataSetChanged();
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	void loadData() {
		// Refuses a second request while one is running, and any request while the login view is
		// shown (as onResume sets it).
		if (loading || loginView.getVisibility() == View.VISIBLE)
			return;
		loading = true;
		// Records whose orders are being fetched, checked against udid on the next resume.
		ordersUid = udid;
		progressView.setVisibility(View.VISIBLE);
		new JsonHttpClient(this).request(R.string.my_order_url, new MyOrderDataCallback(this), "uid", udid);
	}

	boolean parseResult(JSONObject json) {
		// A failure keeps the orders already held and shows the reason: the load-failed text with
		// no answer, else the server's msg.
		if (json == null || !json.optBoolean("ret")) {
			((TextView) findViewById(R.id.retry_msg)).setText(json == null ? getString(R.string.user_load_failed) : json.optString("msg"));
			retryView.setVisibility(View.VISIBLE);
			return false;
		}
		orders.clear();
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject order = list.optJSONObject(i);
			ShopOrderItem item = new ShopOrderItem();
			item.setOrderId(order.optString("id"));
			item.setItemName(order.optString("shop_name"));
			item.setPrice(order.optString("total"));
			// One status string gives both flags; any status other than these two leaves both
			// false.
			item.setAccepted("accepted".equals(order.optString("status")));
			item.setRejected("rejected".equals(order.optString("status")));
			item.setCreateTime(order.optLong("save_time"));
			item.setUserName(order.optString("name"));
			item.setPhone(order.optString("phone"));
			orders.add(item);
		}
		return true;
	}

	void showOrders() {
		retryView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}
