/*
 * Runnable holding an AudioPlayMiniLayout2; its run method performs no work at all.
 */
package selnotia.widget;

class MiniNoopRunnable implements Runnable{
    
    final AudioPlayMiniLayout2 layout;
    
    MiniNoopRunnable(final AudioPlayMiniLayout2 miniLayout){
        layout = miniLayout;
        
    }
        
        @Override
        public void run() {}
    }
