/*
 * A Runnable whose only action is to call load on its PostPreViewLayout.
 */
package selnotia.widget;

class PostPreViewRunnable implements Runnable {    
    final PostPreViewLayout layout;
    
    PostPreViewRunnable(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void run()
    {
        layout.load();
    }
}
