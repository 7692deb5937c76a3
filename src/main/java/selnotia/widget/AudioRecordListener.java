/*
 * Default record listener for an AudioRecordLayout: it logs each recording and upload result under
 * the layout's tag and takes no other action, so the only behaviour it adds is its onRecordEnd
 * return value.
 */
package selnotia.widget;

import selnotia.util.Logger;

class AudioRecordListener
    implements AudioRecordLayout.RecordListener {

    final AudioRecordLayout layout;

    AudioRecordListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public boolean onRecordEnd(boolean success, String msg, long lengthMs, String path) {
        Logger.log(AudioRecordLayout.TAG, "bFlag:" + success + " msg:" + msg + " len:" + lengthMs + " path:" + path);
        // Returns true only when recording failed and false on success; the caller decides what
        // that value triggers.
        if (!success) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onUploadEnd(boolean success, String msg, String audioId, long seconds) {
        Logger.log(AudioRecordLayout.TAG, "bFlag:" + success + " msg:" + msg + " audio_id:" + audioId);
    }
}
