/*
 * Shows orders only when parseResult accepts resultJson, but hides both loading views and clears
 * loading whether or not parsing succeeded.
 */
package selnotia.basic;

import android.view.View;

class MyOrderLoadTask implements Runnable {
final MyOrderActivity activity;
MyOrderLoadTask(MyOrderActivity activity){
	this.activity = activity;
}
	public void run() {
		if (activity.parseResult( activity. resultJson))
			activity.showOrders();
		activity. loadingView.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.GONE);
		 activity.loading = false;
	}

}
