/*
 * Runnable holding an AudioPlayText; its run method performs no work.
 */
package selnotia.widget;

class TextNoopRunnable implements Runnable{
    
    final AudioPlayText layout;
    
    TextNoopRunnable(final AudioPlayText playText){
        layout = playText;
        
    }
        
        @Override
        public void run() {}
    }
