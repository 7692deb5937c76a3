/*
 * Runnable that refreshes the elapsed-recording text in the layout's popup, rounding up to whole
 * seconds, then updates the popup window. It does nothing while no popup view exists.
 */
package selnotia.widget;

import android.text.Html;
import android.widget.TextView;

import selnotia.keshang.R;

class RecordTimeUpdater
    implements Runnable {

    final AudioRecordLayout layout;

    RecordTimeUpdater(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void run() {
        TextView textview;
        if (layout.popupView == null) {
            return;
        }
        if ((textview = (TextView)layout.popupView.findViewById(R.id.now_time)) != null) {
            // Example: 1200 ms since recordStartTime gives ceil(1.2) = 2 seconds.
            textview.setText(Html.fromHtml("\u5DF2\u5F55<font color=#7bc5f4>" + (long)Math.ceil((System.currentTimeMillis() - layout.recordStartTime) / 1000D) + "</font>\u79D2..."));
            layout.popupWindow.update();
        }
    }
}
