/*
 * Order button handler: instead of placing an order it shows an alert saying ordering is not
 * supported and pointing to the call button, with a single confirm button.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.View;

class ShopServiceOrderClickListener implements View.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceOrderClickListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
		.setTitle("暂不支持订单功能")
		.setMessage("暂不支持直接下订单功能，请您直接拨打该商家的电话号码。拨打按钮为左下角的绿色按钮！")
		.setPositiveButton("确定",
				new OrderUnsupportedDialogListener(this))
		.show();
	}

}
