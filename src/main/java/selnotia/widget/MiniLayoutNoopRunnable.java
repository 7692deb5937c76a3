/*
 * Runnable holding an AudioPlayMiniLayout; its run method performs no work.
 */
package selnotia.widget;

class MiniLayoutNoopRunnable implements Runnable{
    
    final AudioPlayMiniLayout layout;
    
    MiniLayoutNoopRunnable(final AudioPlayMiniLayout miniLayout){
        layout = miniLayout;
        
    }
        
        public void run() {}}
