/*
 * Click handler that ends recording on its AudioRecordLayout by calling finishRecord with false as
 * the flag.
 */
package selnotia.widget;

import android.view.View;

class RecordCancelClickListener
    implements android.view.View.OnClickListener {

    final AudioRecordLayout layout;

    RecordCancelClickListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void onClick(View view) {
        layout.finishRecord(false);
    }
}
