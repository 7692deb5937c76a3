/*
 * Address row handler in ShopInfoActivity: shows an alert with the address text, a view-map button
 * and a cancel button.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;

class ShopAddressClickListener implements View.OnClickListener {
	final ShopInfoActivity activity;
	ShopAddressClickListener(ShopInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The message is the address view's current text; both button listeners get this object to
		// reach the activity.
		new AlertDialog.Builder(activity)
		.setTitle("地址：")
		.setMessage(activity.addressText.getText().toString())
		.setPositiveButton("查看地图",
				new AddressMapDialogListener(this))
		.setNegativeButton("取消", new AddressCancelDialogListener(this))
		.show();
	}

}
