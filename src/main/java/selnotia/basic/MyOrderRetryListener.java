/*
 * On click, calls resetData and then loadData on the activity, in that order.
 */
package selnotia.basic;

import android.view.View;

class MyOrderRetryListener implements View.OnClickListener {
	final MyOrderActivity activity;
	MyOrderRetryListener(MyOrderActivity activity){
		this.activity=activity;
	}

	public void onClick(View v) {
		activity. resetData();
		activity.loadData();
	}

}
