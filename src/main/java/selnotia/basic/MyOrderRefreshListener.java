/*
 * On click, calls loadData on the activity without resetting its data first.
 */
package selnotia.basic;

import android.view.View;

class MyOrderRefreshListener implements View.OnClickListener {
	final MyOrderActivity activity;
	MyOrderRefreshListener(MyOrderActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.loadData();

	}

}
