/*
 * Negative-button handler for the address dialog built by ShopAddressClickListener; its click does
 * nothing beyond the dialog closing.
 */
package selnotia.basic;

import android.content.DialogInterface;

class AddressCancelDialogListener implements
		DialogInterface.OnClickListener {
	final ShopAddressClickListener parent;
	AddressCancelDialogListener(ShopAddressClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
