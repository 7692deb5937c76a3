/*
 * A click listener for the preview dialog's cancel button; it only dismisses the dialog passed in.
 */
package selnotia.widget;

import android.view.View;

class ShopInfoPopWinCancelListener implements View.OnClickListener {

	final ShopInfoPopWin popWin;
	final AlertDialog2 dialog;
	
	ShopInfoPopWinCancelListener(ShopInfoPopWin popup,AlertDialog2 dialog)
	{
		popWin = popup;

		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
