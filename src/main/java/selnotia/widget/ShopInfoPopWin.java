/*
 * Wraps a ShopInfoLayout for one shop and shows it in an AlertDialog2 preview. The constructor
 * sets the layout's shop id, 5 dp padding and a white background, and makes a tap on the layout
 * open the shop service screen. showPreview places the layout in a new dialog whose left button
 * opens that screen and whose right button only dismisses the dialog.
 */
package selnotia.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import selnotia.basic.ShopServiceActivity;
import selnotia.keshang.R;
import selnotia.util.ScreenUtil;

public class ShopInfoPopWin{

	public String TAG = "ShopInfoPopWin-TAG";

	ShopInfoLayout layout = null;
	Context context = null;

	String shopId = null;
	String shopName = null;

	PopupWindow popupWindow = null;

	public ShopInfoPopWin(Context context, String shopId, String shopName){
		
		this.context = context;

		layout = new ShopInfoLayout(context);

		this.shopId = shopId;
		this.shopName = shopName;

		layout.setShopId(shopId);

		int padding = ScreenUtil.dipToPx(context, 5.0);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundResource(R.drawable.white);

		layout.setOnClickListener(new ShopInfoPopWinClickListener(this));
	}

	public void showPreview() {

		final AlertDialog2 dialog = AlertDialog2.create(context);
		dialog.setTitleText(context.getString(R.string.preview_tips));
		dialog.setCustomView(layout);

		dialog.setButtonWithText("查看", 1, new ShopInfoPopWinViewListener(this,dialog))
				.setButtonWithText("取消", 4, new ShopInfoPopWinCancelListener(this,dialog));

		dialog.show();
	}

	void openService(){

		Intent pIntent = new Intent(context, ShopServiceActivity.class);
		// Passes the id and name given to the constructor as shop_id and shop_name.
		pIntent.putExtra("shop_id", shopId);
		pIntent.putExtra("shop_name", shopName);
		context.startActivity(pIntent);
	}
}
