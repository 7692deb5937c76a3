/*
 * Dialog button handler whose click does nothing beyond the dialog closing.
 */
package selnotia.basic;

import android.content.DialogInterface;

class ShopServiceDismissDialogListener implements
		DialogInterface.OnClickListener {
	final ShopServiceActivity activity;
	ShopServiceDismissDialogListener(ShopServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
