/*
 * On click, calls resetData and then loadData on the activity, in that order.
 */
package selnotia.basic;

import android.view.View;

class UserShopRefreshListener implements View.OnClickListener {
	final UserShopActivity activity;
	UserShopRefreshListener(UserShopActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		activity.resetData();
		activity. loadData();
	}
	

}
