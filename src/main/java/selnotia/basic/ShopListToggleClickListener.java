/*
 * Click handler that shows the progress view and hides the content before calling reload, so the
 * progress is up while reloading starts.
 */
package selnotia.basic;

import android.view.View;

class ShopListToggleClickListener implements View.OnClickListener {
	final ShopListActivity activity;
	ShopListToggleClickListener(ShopListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.progressView.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.GONE);
		activity.reload();
	}

}
