/*
 * A Runnable that, when run, sets the given drawable as the background of the image view held by a
 * PostPreViewLayout.ImageCallback. Both references are fixed at construction.
 */
package selnotia.widget;

import android.graphics.drawable.Drawable;

class PostPreViewDrawableRunnable implements Runnable {
    
    final Drawable drawable;
    final PostPreViewLayout.ImageCallback callback;
    
    PostPreViewDrawableRunnable(PostPreViewLayout.ImageCallback imageCallback, Drawable drawable)
    {
        callback = imageCallback;
        this.drawable = drawable;
    }

    @Override
    public void run()
    {
        callback.imageView.setBackgroundDrawable(drawable);
    }
}
