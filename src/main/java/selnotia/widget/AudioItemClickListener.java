/*
 * Click handler for one row of the audio list: it passes that row's id and length to the owning
 * dialog's finishWith, which closes it.
 */
package selnotia.widget;

import android.view.View;

class AudioItemClickListener implements View.OnClickListener{
    
    final UserAudioListDialog.AudioListAdapter adapter;
    final UserAudioListDialog.AudioItem item;
    
    AudioItemClickListener(final UserAudioListDialog.AudioListAdapter listAdapter, final UserAudioListDialog.AudioItem audioItem){
        adapter = listAdapter;
        item = audioItem;
    }
        
        public void onClick(View v) {adapter.owner.finishWith(item.id, item.length);}}
