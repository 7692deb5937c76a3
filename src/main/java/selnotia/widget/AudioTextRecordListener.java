/*
 * Record listener that feeds recording results into an AudioTextRecord. onRecordEnd rejects
 * recordings shorter than 300 ms with a toast. onUploadEnd stores the uploaded audio's id and
 * length on the record and notifies its audio listener. It then either inserts formatted audio
 * text or shows the audio view.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

import selnotia.span.AudioInfoFormatter;

class AudioTextRecordListener implements AudioRecordLayout.RecordListener {
    final AudioTextRecord record;

    AudioTextRecordListener(AudioTextRecord audiotextrecord) {
        record = audiotextrecord;
    }

    @Override
    public boolean onRecordEnd(boolean success, String msg, long lengthMs, String path) {
        boolean tooShort = false;
        // Example: a 250 ms recording shows the toast and returns true; 300 ms or longer returns
        // false with no toast.
        if (lengthMs < 300L) {
            Toast.makeText(record.context, "\u5F55\u5236\u8BED\u97F3\u8FC7\u77ED\uFF01", Toast.LENGTH_SHORT).show();
            tooShort = true;
        }
        return tooShort;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onUploadEnd(boolean success, String msg, String audioId, long seconds) {
        // A failed upload leaves the record untouched. The audio listener is told before the
        // record's fields change.
        if (success) {
            if (record.audioListener != null) {
                record.audioListener.onAudioChanged(audioId, seconds);
            }
            record.audioId = audioId;
            record.audioLen = seconds;
            record.audioView.setAudio(audioId, seconds);
            // When text insertion is on, the formatted id and length plus a newline go into the
            // text, and the audio view is hidden instead of shown.
            if (record.insertAudioText) {
                record.insertText(AudioInfoFormatter.format(audioId, seconds) + "\n");
                record.audioView.setVisibility(View.GONE);
                return;
            }
            record.audioView.setVisibility(View.VISIBLE);
        }
    }
}
