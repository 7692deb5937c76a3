package selnotia.widget;

class PreviewViewRunnable implements Runnable {
    final HuashuoMainImagePreview2.ViewUpdater outer;
    
    PreviewViewRunnable(HuashuoMainImagePreview2.ViewUpdater outer_par){
        outer = outer_par;
    }
    
    public void run() {
        outer.preview.getView();
    }
}
