/*
 * Sets a ListView's height to the sum of its item heights plus dividers, so every row shows
 * without scrolling.
 */
package selnotia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class ListViewUtil {
	public static void setListViewHeightBasedOnChildren(ListView listView, int relativeLayoutHeight) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int targetHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// RelativeLayout items take the caller's fixed height instead of being measured with
			// unspecified specs.
			if (listItem instanceof RelativeLayout) {
				targetHeight += relativeLayoutHeight;
			} else {
				listItem.measure(0, 0);
				targetHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers count only between rows: 3 items of 40 px with a 2 px divider give 124. An
		// empty adapter gives 0.
		targetHeight += listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
		params.height = targetHeight;
		listView.setLayoutParams(params);
	}
}
