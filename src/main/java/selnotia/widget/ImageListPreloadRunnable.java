/*
 * Loads the pages next to a position, one before and one after; position 3 loads 2 and 4. No
 * bounds check is made here, so on the first page loadItem receives -1.
 */
package selnotia.widget;

class ImageListPreloadRunnable implements Runnable {
    final ImageListViewLayout layout;
    final int position;

    ImageListPreloadRunnable(ImageListViewLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    public void run() {
        this.layout.loadItem(this.position - 1);
        this.layout.loadItem(this.position + 1);
    }
}
