/*
 * A click listener for the preview dialog's view button. It starts the shop service activity
 * first, then dismisses the dialog.
 */
package selnotia.widget;

import android.view.View;

class ShopInfoPopWinViewListener implements View.OnClickListener {

	final ShopInfoPopWin popWin;
	final AlertDialog2 dialog;
	
	ShopInfoPopWinViewListener(ShopInfoPopWin popup,AlertDialog2 dialog)
	{
		popWin = popup;

		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		popWin.openService();
		dialog.dismiss();
	}
}
