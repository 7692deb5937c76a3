/*
 * A Runnable that refreshes a ShopInfoLayout's views and then clears its loading flag.
 */
package selnotia.widget;

class ShopInfoRefreshRunnable implements Runnable {
    
    final ShopInfoLayout layout;
    
    ShopInfoRefreshRunnable(ShopInfoLayout shoplayout)
    {
        layout = shoplayout;
    }

    @Override
    public void run()
    {
        layout.refreshView();
        layout.loading = false;
    }
}
