/*
 * Positive-button handler for the order-not-supported dialog from ShopServiceOrderClickListener;
 * the click does nothing beyond the dialog closing.
 */
package selnotia.basic;

import android.content.DialogInterface;

class OrderUnsupportedDialogListener implements
		DialogInterface.OnClickListener {
	final ShopServiceOrderClickListener parent;

	OrderUnsupportedDialogListener(ShopServiceOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
