/*
 * When run, loads the preview's cached info first and then its posts.
 */
package selnotia.widget;

class PreviewLoadRunnable implements Runnable {
    final HuashuoMainImagePreview2 preview;
    
    PreviewLoadRunnable(HuashuoMainImagePreview2 preview_par){
        preview = preview_par;
    }
    
    public void run() {
        preview.getCacheInfo();
        preview.getPosts();
    }
}
