/*
 * Posted runnable that clears the layout's resetPending flag and then calls resetState.
 */
package selnotia.widget;

class ImageUploadResetRunnable implements Runnable {
    final ImageUploadLayout layout;

    ImageUploadResetRunnable(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void run() {
        this.layout.resetPending = false;
        this.layout.resetState();
    }
}
