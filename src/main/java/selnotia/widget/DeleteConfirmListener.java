/*
 * Confirmation step of the delete flow opened by DeleteClickListener. It reaches the record
 * through that listener and clears the stored audio id and length. It then reports the cleared
 * values and hides the audio view unless the record keeps it.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener deleteclicklistener) {
        clickListener = deleteclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.record.audioId = null;
        clickListener.record.audioLen = 0L;
        // The listener receives null and 0, the values just cleared, so it sees the deletion.
        if (clickListener.record.audioListener != null) {
            clickListener.record.audioListener.onAudioChanged(clickListener.record.audioId, clickListener.record.audioLen);
        }
        // With keepAudioView set, the view stays visible after deletion.
        if (clickListener.record.keepAudioView) {
            return;
        } else {
            clickListener.record.audioView.setVisibility(View.GONE);
            return;
        }
    }
}
