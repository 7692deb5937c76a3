/*
 * Forwards clicks on the record's action view to AudioTextRecord.onActionClick.
 */
package selnotia.widget;

import android.view.View;

class RecordClickListener implements View.OnClickListener{
    final AudioTextRecord record;
    
    RecordClickListener(AudioTextRecord record_par){
        record = record_par;
    }
    
    @Override
    public void onClick(View v){
        record.onActionClick();
    }
}
