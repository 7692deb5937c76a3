/*
 * Back button handler for UserShopActivity: a click finishes the activity.
 */
package selnotia.basic;

import android.view.View;

class UserShopBackListener implements View.OnClickListener {
	final UserShopActivity activity;
	UserShopBackListener(UserShopActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
