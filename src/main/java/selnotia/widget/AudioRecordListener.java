package selnotia.widget;

import selnotia.util.Logger;

class AudioRecordListener
    implements AudioRecordLayout.RecordListener {

    final AudioRecordLayout layout;

    AudioRecordListener(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public boolean onRecordEnd(boolean flag, String s, long l, String s1) {
        Logger.log(AudioRecordLayout.TAG, "bFlag:" + flag + " msg:" + s + " len:" + l + " path:" + s1);
        if (!flag) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onUploadEnd(boolean flag, String s, String s1, long l) {
        Logger.log(AudioRecordLayout.TAG, "bFlag:" + flag + " msg:" + s + " audio_id:" + s1);
    }
}
