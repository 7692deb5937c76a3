/*
 * Result callback from the user audio list dialog. It forwards the success flag, message, voice id
 * and length unchanged to the record listener of the AudioRecordLayout, which it reaches through
 * the stop-click listener. Nothing is forwarded when no listener is set.
 */
package selnotia.widget;

class RecordUploadCallback
    implements selnotia.widget.UserAudioListDialog.ResultCallback {

    final RecordStopClickListener clickListener;

    RecordUploadCallback(RecordStopClickListener recordstopclicklistener) {
        clickListener = recordstopclicklistener;
    }

    @Override
    public void onFinished(boolean ret, String msg, String voiceId, long len) {
        if (clickListener.layout.recordListener != null) {
            clickListener.layout.recordListener.onUploadEnd(ret, msg, voiceId, len);
        }
    }
}
