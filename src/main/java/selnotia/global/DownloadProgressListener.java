/*
 * Relays download progress from the downloader's thread to the update service's handler, sending
 * each reported byte count as a what=1 message with a "size" entry.
 */
package selnotia.global;

import android.os.Bundle;
import android.os.Message;

import selnotia.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {

	UpdateDownloadService.DownloadTask task;
	
	DownloadProgressListener(UpdateDownloadService.DownloadTask t){
		task = t;
	}
	
	@Override
	public void onDownloadSize(int size) {
		// 通知目前已经下载完成的数据长度
		Message msg = new Message();
		msg.what = 1;
		Bundle data = msg.getData();
		data.putInt("size", size);
		task.service.handler.sendMessage(msg);
	}
}
