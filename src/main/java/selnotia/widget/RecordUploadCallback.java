package selnotia.widget;

class RecordUploadCallback
    implements selnotia.widget.UserAudioListDialog.ResultCallback {

    final RecordStopClickListener clickListener;

    RecordUploadCallback(RecordStopClickListener recordstopclicklistener) {
        clickListener = recordstopclicklistener;
    }

    @Override
    public void onFinished(boolean flag, String s, String s1, long l) {
        if (clickListener.layout.recordListener != null) {
            clickListener.layout.recordListener.onUploadEnd(flag, s, s1, l);
        }
    }
}
