/*
 * Advances the image preview by one page each time it runs, wrapping to the first page, then
 * refreshes the preview's view.
 */
package selnotia.widget;

class AutoScrollRunnable implements Runnable {
    final HuashuoMainImagePreview2 preview;
    
    AutoScrollRunnable(HuashuoMainImagePreview2 preview_par){
        preview = preview_par;
    }
    
    public void run() {
        // Moves forward only when not on the last post and autoScrollFlag is non-negative;
        // otherwise resets to page 0, e.g. with 3 posts page 2 goes to 0.
        if(preview.getCurrentItem() != (preview.posts.size() - 1) 
        && preview.autoScrollFlag >=0 ){
            preview.setCurrentItem(preview.getCurrentItem() + 1);
        }else{
            preview.setCurrentItem(0);
        }
        
        preview.updateView();
    }

}
