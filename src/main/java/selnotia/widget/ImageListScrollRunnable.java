/*
 * Shows a page of the outer image list, then tells the item the user pressed that its page is
 * visible.
 */
package selnotia.widget;

class ImageListScrollRunnable implements Runnable {
    final ImageListViewLayout.ImageListHolder holder;
    final int position;

    ImageListScrollRunnable(ImageListViewLayout.ImageListHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void run() {
        this.holder.outer.showItem(this.position);
        // A negative pressedIndex skips the notification. ImageListTouchListener sets it to -1 on
        // a multi-finger touch.
        if (this.holder.outer.pressedIndex >= 0) {
            this.holder.outer.imageItems.get(this.holder.outer.pressedIndex).onPageVisible();
        }
    }
}
