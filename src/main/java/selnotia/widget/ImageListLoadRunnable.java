/*
 * Holds one fixed position so that a call to loadItem for that page can be posted and run later.
 */
package selnotia.widget;

class ImageListLoadRunnable implements Runnable {
    final ImageListViewLayout layout;
    final int position;

    ImageListLoadRunnable(ImageListViewLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    public void run() {
        this.layout.loadItem(this.position);
    }
}
