/*
 * Runnable that ImageListViewDialog.dismissAndReset posts so that resetLayout runs on its image
 * list layout after a short delay.
 */
package selnotia.widget;

class DelayedLayoutReset implements Runnable {
    final ImageListViewDialog dialog;

    DelayedLayoutReset(ImageListViewDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        dialog.imageListLayout.resetLayout();
    }
}
