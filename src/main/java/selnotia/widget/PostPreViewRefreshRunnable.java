/*
 * A Runnable that rebuilds the PostPreViewLayout's views, then clears its loading flag and hides
 * the loading indicator, in that order.
 */
package selnotia.widget;

import android.view.View;

class PostPreViewRefreshRunnable implements Runnable {
    final PostPreViewLayout layout;
    
    PostPreViewRefreshRunnable(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void run()
    {
        layout.refreshView();
        layout.loading = false;
        layout.loadingView.setVisibility(View.GONE);
    }
}
