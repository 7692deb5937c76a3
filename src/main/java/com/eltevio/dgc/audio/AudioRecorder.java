/*
 * Records microphone audio as AMR-NB into filePath, a file in the "audio_record" storage
 * directory. filePath starts as a timestamped temporary name and can be replaced with setFileName
 * before recording. startRecording checks that external storage is mounted, creates the parent
 * directory, configures the one MediaRecorder and starts it. It returns "success" or an error
 * message text. stopRecording stops and always releases that recorder, so the same instance cannot
 * record again afterwards.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import com.eltevio.dgc.util.FileUtils;

import java.io.File;
import java.util.Calendar;

public class AudioRecorder {
	Context context=null;
	
	public String folderName = "audio_record";				//存储路径下的文件夹名称

	// 在构造方法赋值context之前生成
	public String filePath = createTempFilePath();					//当前编辑的文件路径
	/**
	 * Shared with AudioNetUtil, which builds and looks up its file names with this suffix.
	 */
	public static String fileExtension =".bgamr";	//扩展名
	public static String logTag = "AudioRecorder-TAG";
	
	public int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
		
	MediaRecorder recorder = new MediaRecorder();

	
	public AudioRecorder( Context context) {
		this.context=context;
	}
	

    
    /**
     * 修改文件名,会更新filePath
     * @param newName 不含"."时会自动添加扩展名
     * @return 返回新的文件路径.失败返回null
     * 
     * */
    public String setFileName(String newName){
    	// filePath becomes null when the storage directory is unavailable or newName is null.
    	this.filePath=buildFilePath( newName );
		return filePath;
    }
	
	/**
	 * 依据文件名构建完整的文件路径
	 * */
	private String buildFilePath(String fileName){
		String newFilePath=null;
		
		if(fileName==null)
			return null;
		
		// "voice" becomes "voice.bgamr"; a name such as "a.amr" keeps its own extension.
		if( !fileName.contains(".")  )
			fileName+=fileExtension;
		
		String storageDir=getStorageDir();
		if( storageDir!=null )
			newFilePath=storageDir+"/"+fileName;
		
		return newFilePath;
	}
	
	/**
	 * 产生一个临时文件名
	 * */
	public String createTempFilePath(){
		String tmpFile=null;
		
		String storageDir=getStorageDir();
		if( storageDir!=null ){
			Calendar c=Calendar.getInstance();
			// Example result: "<dir>/tmp_123456.bgamr", where the number is the current time in
			// milliseconds.
			tmpFile=storageDir+"/tmp_"+c.getTimeInMillis()+fileExtension;
		}
		return tmpFile;
	}
	
	
	/**
	 * 获取录音文件的存储目录
	 * */
	public String getStorageDir(){
		return FileUtils.getDirPath(context, folderName);
	}
	
	
	
	public String startRecording() {
		String tip="success";
		File file=null;
		
		// 判断是否有外部存储设备sdcard
		if ( !Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				) {
			tip="SD卡不存在，或已经被拨出";
			return tip;
		}
		
		file=new File(filePath);
		// Only the parent directory is created; the file itself is created by the recorder.
		file=file.getParentFile();
		
		if(!file.exists()){
			if( !file.mkdirs() ){
				tip="存储路径不存在且无法创建";
				return tip;
			}
		}

		// 设置麦克风
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		
		
		recorder.setOutputFormat(outputFormat);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		recorder.setOutputFile(filePath);
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e ) {
			e.printStackTrace();
			// Callers must compare the result with "success"; any other value is a message for
			// display.
			tip="启动录音程序出错";
		}
		return tip;
	}


	public void stopRecording() {

		try {
			// stop throws when nothing usable was recorded, for example if it is called right
			// after start; release in finally runs in every case.
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			recorder.release();
		}
	}

}
