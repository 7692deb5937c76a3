/*
 * When run, refreshes the image preview reached through the given ViewUpdater by calling
 * updateView.
 */
package selnotia.widget;

class PreviewViewRunnable implements Runnable {
    final HuashuoMainImagePreview2.ViewUpdater updater;
    
    PreviewViewRunnable(HuashuoMainImagePreview2.ViewUpdater updater_par){
        updater = updater_par;
    }
    
    public void run() {
        updater.preview.updateView();
    }
}
