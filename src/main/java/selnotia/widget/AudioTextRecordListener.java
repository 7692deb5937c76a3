package selnotia.widget;

import android.widget.Toast;

import selnotia.span.AudioInfoFormatter;

class AudioTextRecordListener implements AudioRecordLayout.RecordListener {
    final AudioTextRecord record;

    AudioTextRecordListener(AudioTextRecord audiotextrecord) {
        record = audiotextrecord;
    }

    @Override
    public boolean onRecordEnd(boolean flag, String s, long l, String s1) {
        boolean flag1 = false;
        if (l < 300L) {
            Toast.makeText(record.context, "\u5F55\u5236\u8BED\u97F3\u8FC7\u77ED\uFF01", 0).show();
            flag1 = true;
        }
        return flag1;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onUploadEnd(boolean flag, String s, String s1, long l) {
        if (flag) {
            if (record.audioListener != null) {
                record.audioListener.onAudioChanged(s1, l);
            }
            record.audioId = s1;
            record.audioLen = l;
            record.audioView.setAudio(s1, l);
            if (record.insertAudioText) {
                String s2 = AudioInfoFormatter.format(s1, l);
                record.insertText((new StringBuilder()).append(s2).append("\n").toString());
                record.audioView.setVisibility(8);
                return;
            }
            record.audioView.setVisibility(0);
        }
    }
}
