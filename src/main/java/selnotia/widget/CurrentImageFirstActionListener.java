/*
 * Forwards a click to onFirstAction of the image item shown on the view pager's current page,
 * using the page number as the index into imageItems.
 */
package selnotia.widget;

import android.view.View;

class CurrentImageFirstActionListener implements View.OnClickListener {
    final ImageListViewLayout layout;

    CurrentImageFirstActionListener(ImageListViewLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        this.layout.imageItems.get(this.layout.viewPager.getCurrentItem()).onFirstAction();
    }
}
