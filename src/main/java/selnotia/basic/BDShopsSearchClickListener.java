/*
 * Search button handler for BDShopsActivity: clears the previous result, reads the keyword box and
 * searches for it.
 */
package selnotia.basic;

import android.view.View;

class BDShopsSearchClickListener implements View.OnClickListener {
	final BDShopsActivity activity;
	BDShopsSearchClickListener(BDShopsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchResult = null;
		activity.keyword = activity.keywordEdit.getText().toString();
		activity.search(activity.keyword);
		// Set only after search returns, so it records the keyword just searched.
		activity.lastKeyword = activity.keyword;
	}

}
