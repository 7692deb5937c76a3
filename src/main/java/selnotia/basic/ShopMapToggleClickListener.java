/*
 * Click handler that calls expand when the activity's expanded flag is false and collapse
 * otherwise.
 */
package selnotia.basic;

import android.view.View;

class ShopMapToggleClickListener implements View.OnClickListener {
	final ShopMapActivity activity;
	ShopMapToggleClickListener(ShopMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(!activity.expanded){
			activity.expand();
		}else{
			activity.collapse();
		}
	}

}
