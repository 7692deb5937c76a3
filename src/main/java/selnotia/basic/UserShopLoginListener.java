/*
 * On click, starts UserLoginActivity from the UserShopActivity it holds.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class UserShopLoginListener implements View.OnClickListener {
	final UserShopActivity activity;
	UserShopLoginListener(UserShopActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(intent);
	}
}
