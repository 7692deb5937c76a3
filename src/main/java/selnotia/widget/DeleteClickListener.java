/*
 * Click handler that asks before deleting an AudioTextRecord's audio: it shows an alert whose
 * positive button runs DeleteConfirmListener and whose negative button has no listener.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener
    implements android.view.View.OnClickListener {

    final AudioTextRecord record;

    DeleteClickListener(AudioTextRecord audiotextrecord) {
        record = audiotextrecord;
    }

    @Override
    public void onClick(View view) {
        (new AlertDialog.Builder(record.context)).setMessage("\u786E\u5B9A\u5220\u9664\u8BE5\u8BED\u97F3\u5417\uFF1F").setPositiveButton("\u5220\u9664", new DeleteConfirmListener(this)).setNegativeButton("\u53D6\u6D88", null).create().show();
    }
}
