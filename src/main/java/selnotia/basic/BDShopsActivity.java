/*
 * Shows the position-sorted shop search and its history: search() saves the keyword, refreshes the
 * suggestions and sends the request; searchCallback keeps the answer and posts resultRunnable
 * through handler, so showResult() fills the list outside the request's callback. shops and
 * shopItems are filled together, index for index, so the adapter's rows and ShopOpenClickListener
 * see the same shop at each position.
 */
package selnotia.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.widget.LoadingPopupWindow;
import selnotia.widget.TitleSimpleLayout;

/**
 * Searches the server's shops by a text, nearest to the saved position first (opened with the channel's
 * keyword). The earlier keywords (settings shop_search_history) are offered as suggestions.
 */
public class BDShopsActivity extends SelnotiaBaseActivity {
	static final String HISTORY = "shop_search_history";
	/**
	 * Caps the stored keywords: a sixth is dropped when a new one is saved.
	 */
	static final int HISTORY_SIZE = 5;

	String keyword, lastKeyword;
	EditText keywordEdit;
	JSONObject searchResult;
	double gpsLng, gpsLat;
	ViewGroup suggestionList;
	TextView statusView;
	LoadingPopupWindow loadingPopup;
	ShopListAdapter adapter;
	/**
	 * Both lists are handed to the adapter and click listener once and then refilled in place,
	 * never replaced.
	 */
	final List<ShopItem> shopItems = new ArrayList<ShopItem>();
	final List<JSONObject> shops = new ArrayList<JSONObject>();

	final Runnable resultRunnable = new Runnable() {
		public void run() {
			showResult();
		}
	};

	final JsonCallback searchCallback = new JsonCallback() {
		public void onResult(JSONObject result) {
			searchResult = result;
			handler.post(resultRunnable);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bd_shops);
		TitleSimpleLayout title = (TitleSimpleLayout) findViewById(R.id.bd_shops_title);
		title.setTitle(getString(R.string.shop_list_search));
		title.setRetListener(new BDShopsBackClickListener(this));
		keyword = getIntent().getStringExtra("keyword");
		keywordEdit = (EditText) findViewById(R.id.bd_shops_edit);
		keywordEdit.setText(keyword);
		findViewById(R.id.bd_shops_search).setOnClickListener(new BDShopsSearchClickListener(this));
		suggestionList = (ViewGroup) findViewById(R.id.bd_shops_suggestions);
		statusView = (TextView) findViewById(R.id.bd_shops_status);
		loadingPopup = LoadingPopupWindow.create(this, null);
		// Reads the saved position, with the defaults when none is saved; the distances and search
		// use it.
		gpsLng = ShopListActivity.savedPos(settings, "gps_lng", ShopListActivity.DEFAULT_LNG);
		gpsLat = ShopListActivity.savedPos(settings, "gps_lat", ShopListActivity.DEFAULT_LAT);
		adapter = new ShopListAdapter(this, shopItems);
		ListView listView = (ListView) findViewById(R.id.bd_shops_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopOpenClickListener(this, shops, keyword));
		showSuggestions();
	}

	/** Searches for the typed keyword and keeps it as a suggestion; an empty keyword is refused. */
	void search(String text) {
		text = text.trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.shop_search_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Moves a repeated keyword to the front instead of adding it twice: with [a,b,c,d,e], "c"
		// gives [c,a,b,d,e]; "f" gives [f,a,b,c,d,e], saved as [f,a,b,c,d].
		List<String> history = history();
		history.remove(text);
		history.add(0, text);
		settings.saveOrUpdateSetting(HISTORY, TextUtils.join("\n", history.subList(0, Math.min(HISTORY_SIZE, history.size()))), null);
		showSuggestions();
		searchShops(text);
	}

	void searchShops(String text) {
		statusView.setText(R.string.loading_text);
		statusView.setVisibility(View.VISIBLE);
		loadingPopup.showPopup();
		new JsonHttpClient(this).request(R.string.shop_search_url, searchCallback, "keyword", text, "lng", gpsLng, "lat", gpsLat,
				"phone_uid", udid);
	}

	/**
	 * A new ArrayList, because Arrays.asList is fixed-size and search() removes and inserts; no
	 * saved value gives an empty list.
	 */
	List<String> history() {
		String saved = settings.getSettingValue(HISTORY);
		return saved == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
	}

	void showSuggestions() {
		suggestionList.removeAllViews();
		for (String earlier : history()) {
			TextView item = new TextView(this);
			item.setPadding(16, 8, 16, 8);
			item.setText(earlier);
			item.setOnClickListener(new SuggestionClickListener(this));
			suggestionList.addView(item);
		}
	}

	/**
	 * On failure the list ends empty and the status shows why: the failure text when no answer
	 * came, else the server's msg.
	 */
	void showResult() {
		loadingPopup.hidePopup();
		shops.clear();
		shopItems.clear();
		JSONArray list = searchResult == null ? null : searchResult.optJSONArray("list");
		if (list == null)
			statusView.setText(searchResult == null ? getString(R.string.shop_search_failed) : searchResult.optString("msg"));
		else {
			for (int i = 0; i < list.length(); i++) {
				shops.add(list.optJSONObject(i));
				shopItems.add(ShopListActivity.toItem(list.optJSONObject(i), gpsLng, gpsLat));
			}
			// This text only shows when the list came back empty, since the line after hides the
			// status whenever shops has entries.
			statusView.setText(R.string.shop_search_none);
		}
		statusView.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
