/*
 * Click handler for an AudioPlayMiniLayout. It plays the layout's audio when hasAudio is set;
 * otherwise it shows a short toast and does not call play.
 */
package selnotia.widget;

import android.view.View;
import android.widget.Toast;

class PlayMiniClickListener implements android.view.View.OnClickListener {

    final AudioPlayMiniLayout layout;

    PlayMiniClickListener(AudioPlayMiniLayout audioplayminilayout) {
        layout = audioplayminilayout;
    }

    @Override
    public void onClick(View view) {
        if (layout.hasAudio) {
            layout.play();
            return;
        } else {
            Toast.makeText(layout.context, "\u8BED\u97F3\u5185\u5BB9\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
