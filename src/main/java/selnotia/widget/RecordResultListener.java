/*
 * Stores a JSON result on the record layout, then posts resultRunnable to resultHandler; the field
 * is set first so the runnable can read it.
 */
package selnotia.widget;

import selnotia.net.JsonCallback;

import org.json.JSONObject;

class RecordResultListener implements JsonCallback{
    
    final AudioRecordLayout layout;
    
    RecordResultListener(final AudioRecordLayout recordLayout){
        layout = recordLayout;
        
    }
        
        @Override
        public void onResult(JSONObject result) {
            layout.recordResult = result;
            layout.resultHandler.post(layout.resultRunnable);
        }
    }
