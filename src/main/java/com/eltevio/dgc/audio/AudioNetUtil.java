/*
 * Keeps voice files in the app's "audio_net" directory, named by id or by a caller-given name with
 * AudioRecorder.fileExtension as suffix. A recording can be renamed to carry its length, copied in
 * under a new name, or fetched by id. loadAudio serves a file already in that directory at once
 * and otherwise downloads it on a background thread. The download result comes back through a
 * Handler, which binds to the thread that built this object, so that thread needs a Looper.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.eltevio.dgc.ServerUrls;
import com.eltevio.dgc.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import selnotia.audio.AudioLoadListener;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;

public class AudioNetUtil {
	Context context = null;
	final Handler handler = new Handler();
	public static String folderName = "audio_net";				//存储路径下的文件夹名称
	public static String logTag = "AudioNetUtil-TAG";
	
	public AudioNetUtil( Context context ) {
		this.context = context;
	}
	
	
	/**
	 * 重命名带长度的文件
	 * @param oldPath 原文件路径
	 * @param timeLen 长度
	 * @return 成功返回新文件路径,失败返回null
	 * */
	public String renameWithLength(String oldPath,long timeLen){
		String newPath=null;
		if(oldPath==null ||  timeLen<0)
			return null;
		
		File oldFile=new File( oldPath );
		if( !oldFile.exists() )
			return null;
		
		// Only a path with exactly one dot is renamed; a dot in any directory name gives more than
		// two parts and the method returns null.
		String[] tmpStr=oldPath.split("\\.");
		if(tmpStr!=null && tmpStr.length==2 )
		{
			// Example: "/d/tmp_42.bgamr" with timeLen 3000 becomes "/d/tmp_42.3000.bgamr".
			newPath=tmpStr[0]+"."+timeLen+AudioRecorder.fileExtension;
			if( !oldFile.renameTo( new File(newPath) ) )
				newPath=null;
		}
		return newPath;
	}

	
	/**
	 * 把文件复制到音频网络录音目录,并使用新的文件名
	 * @param path 原文件路径
	 * @param newFileName 新文件名,不含扩展名
	 * @return 成功返回true,失败false
	 * */
	public boolean copyToAudioDir(String path, String newFileName)
	{
		boolean result=false;
		if(path==null)
			return result;
		
		File file=new File( path );
		if( !file.exists() || !file.canRead() )
		{
			Log.d(logTag, "file un exist or can not read!");
			return result;
		}
		
		// When newFileName is a voice id, the copy lands where loadAudio looks for it, so a later
		// load of that id needs no download.
		String newFile = FileUtils.getDirPath(context, folderName) + "/" + newFileName
				+ AudioRecorder.fileExtension;

		result = FileUtils.copyFile(path, newFile);
		return result;
	}
	
	/**
	 * 取得语音id的本地文件(已在音频网络目录时直接返回),否则从服务器下载到该目录
	 * @param listener 在主线程得到本地路径,失败时为null
	 * */
	public void loadAudio(final String id, final AudioLoadListener listener) {
		final File file = new File(FileUtils.getDirPath(context, folderName), id + AudioRecorder.fileExtension);
		// On a hit the listener runs at once on the calling thread, not through the handler.
		if (file.exists()) {
			listener.onLoadCompleted(file.getPath());
			return;
		}
		new Thread() {
			public void run() {
				String path = null;
				try {
					// The id is URL-encoded into a form body and sent as a POST; the raw response
					// bytes are the audio file.
					byte[] data = JsonHttpClient.post(ServerUrls.getUrl(context, R.string.audio_get_url),
							("id=" + URLEncoder.encode(id, "UTF-8")).getBytes("UTF-8"), "application/x-www-form-urlencoded");
					// An empty reply is treated like a network error, so no zero-length file is
					// kept.
					if (data.length == 0)
						throw new java.io.IOException("no data");
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					path = file.getPath();
				} catch (Exception e) {
					file.delete(); // a partial file would pass for the cached voice
					Log.d(logTag, "load " + id + " failed: " + e);
				}
				// path is still null on any failure, so the listener receives null.
				final String localFile = path;
				handler.post(new Runnable() {
					public void run() {
						listener.onLoadCompleted(localFile);
					}
				});
			}
		}.start();
	}
}
