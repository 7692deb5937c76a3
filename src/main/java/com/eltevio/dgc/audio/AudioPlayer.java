/*
 * Plays one audio file through a MediaPlayer built anew on each play call and shows a toast on
 * failure; stop releases that player and clears the field.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

public class AudioPlayer {
	private Context context=null;
	
	public MediaPlayer mediaPlayer=null;
	
	  public AudioPlayer(Context context) {
		  this.context=context;
	  }
	  
	  public void play(String path){
		  mediaPlayer=new MediaPlayer();
		    
		  try {
			  mediaPlayer.setDataSource( path );
			  // prepare is synchronous, so play blocks its caller until the source is ready.
			  mediaPlayer.prepare();
			  mediaPlayer.start();
		  } catch(Exception e) {
			  Toast.makeText(context, "播放失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
			  Log.e("播放失败", "播放失败");
		  }
	  }

	  public void stop(){
		  if(mediaPlayer!=null){
			  mediaPlayer.release();
			  mediaPlayer=null;
		  }
	  }
}
