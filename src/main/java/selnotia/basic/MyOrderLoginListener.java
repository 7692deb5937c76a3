/*
 * On click, starts UserLoginActivity from the MyOrderActivity it holds.
 */
package selnotia.basic;

import android.content.Intent;
import android.view.View;

class MyOrderLoginListener implements View.OnClickListener {
	final MyOrderActivity activity;
	MyOrderLoginListener(MyOrderActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserLoginActivity.class);
		activity.startActivity(intent);
	}

}
