/*
 * Runnable that sets the mic wave animation as the layout's mic view background and starts it;
 * that background must be an AnimationDrawable for the cast to succeed.
 */
package selnotia.widget;

import android.graphics.drawable.AnimationDrawable;

import selnotia.keshang.R;

class WaveAnimationStarter
    implements Runnable {

    final AudioRecordLayout layout;

    WaveAnimationStarter(AudioRecordLayout audiorecordlayout) {
        layout = audiorecordlayout;
    }

    @Override
    public void run() {
        layout.micView.setBackgroundResource(R.anim.record_mic_wave);
        ((AnimationDrawable)layout.micView.getBackground()).start();
    }
}
