/*
 * Back button handler for MyOrderActivity: a click finishes the activity.
 */
package selnotia.basic;

import android.view.View;

class MyOrderBackListener implements View.OnClickListener {
	final MyOrderActivity activity;
	MyOrderBackListener(MyOrderActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		activity.finish();

	}

}
