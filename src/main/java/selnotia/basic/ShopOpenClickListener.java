/*
 * Handles a tap on a shop list by opening ShopInfoActivity for that shop. The id, name and image
 * id come from the shops list. The distance comes from the adapter's ShopItem at the same
 * position.
 */
package selnotia.basic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.json.JSONObject;

/** Opens the chosen shop of a shop list (ShopListAdapter over these shops) in ShopInfoActivity. */
class ShopOpenClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;
	final List<JSONObject> shops;
	final String keywords;

	ShopOpenClickListener(Activity activity, List<JSONObject> shops, String keywords) {
		this.activity = activity;
		this.shops = shops;
		this.keywords = keywords;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes both shops and the adapter, so the list must be in the adapter's
		// order.
		JSONObject shop = shops.get(position);
		Intent intent = new Intent(activity, ShopInfoActivity.class);
		intent.putExtra("shop_id", shop.optString("id"));
		intent.putExtra("shop_name", shop.optString("name"));
		intent.putExtra("keywords", keywords);
		// The key "distiance" is the one ShopInfoActivity reads.
		intent.putExtra("distiance", ((ShopItem) parent.getItemAtPosition(position)).getDistance());
		intent.putExtra("img_id", shop.optString("img_id"));
		activity.startActivity(intent);
	}
}
