/*
 * setShopId shows a loading text and sends a shop_id request whose reply goes to
 * ShopInfoJsonCallback. refreshView turns the "shop" object of resultJson into the shop fields and
 * text views, then loads the logo through ImageLoader2. The shop fields are kept on the layout
 * after each refresh, not just shown.
 */
package selnotia.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.ImageLoader2;

import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;

/** A shop's card (logo, name, notice, address, phone) loaded from the server; its button opens the shop's service page. */
public class ShopInfoLayout extends LinearLayout {
	Context context;
	final Handler handler = new Handler();
	final Runnable updateRunnable = new ShopInfoRefreshRunnable(this);
	JSONObject resultJson = null;
	boolean loading = false;

	ImageView imageView;
	TextView nameView;
	TextView noticeView;
	TextView addressView;
	TextView phoneView;
	BitmapCallback bitmapListener = null;

	String shopId;
	String shopName;
	String imgId;
	String shopAddress;
	String shopNotice;
	String shopPhone;

	public ShopInfoLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.shop_info_layout, this, true);
		imageView = (ImageView) findViewById(R.id.shop_logo);
		nameView = (TextView) findViewById(R.id.shop_name);
		noticeView = (TextView) findViewById(R.id.shop_notice);
		addressView = (TextView) findViewById(R.id.shop_address);
		phoneView = (TextView) findViewById(R.id.shop_phone);
		findViewById(R.id.service_btn).setOnClickListener(new ShopInfoServiceClickListener(this));
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
		// loading is set before the request goes out, but this method never checks it, so each
		// call sends a new request.
		loading = true;
		nameView.setText(context.getString(R.string.shop_loading));
		new JsonHttpClient(context).request(R.string.shop_preview_url, new ShopInfoJsonCallback(this), "shop_id", shopId);
	}

	void refreshView() {
		JSONObject shop = resultJson == null ? null : resultJson.optJSONObject("shop");
		if (shop == null) {
			// For example, a reply {"msg":"x"} without "shop" shows the failure string followed by
			// x; a null resultJson appends nothing.
			nameView.setText(context.getString(R.string.shop_load_failed)
					+ (resultJson != null ? resultJson.optString("msg") : ""));
			return;
		}
		// Missing keys become "", so every field is non-null and imgId.length() below cannot
		// throw.
		shopName = shop.optString("name");
		imgId = shop.optString("img_id");
		shopAddress = shop.optString("address");
		shopNotice = shop.optString("notice");
		shopPhone = shop.optString("phone");
		nameView.setText(shopName);
		noticeView.setText(shopNotice);
		addressView.setText(shopAddress);
		phoneView.setText(shopPhone);
		// An empty img_id leaves the logo view unchanged.
		if (imgId.length() > 0) {
			ShopInfoBitmapCallback callback = new ShopInfoBitmapCallback(this);
			// The loader's immediate return value goes straight to the same callback the loader is
			// given for later delivery.
			callback.onBitmapLoaded(new ImageLoader2(context).loadBitmap(imgId, callback));
		}
	}
}
