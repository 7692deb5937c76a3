/*
 * Downloads an app update APK in the background and reports progress in a custom notification. A
 * start intent with "url" and "apk" extras shows the notification, and 10 ms later startDownload
 * builds a DownloadTask (save folder plus FileDownloader) and runs it on a new thread.
 * DownloadProgressListener relays byte counts to UpdateHandler, which turns them into percentages
 * for updateProgress and opens the installer once the full size arrives. An intent carrying "stop"
 * sets downloader.cancelled; all steps share the url, apk, downloader, size and notification
 * fields.
 */
package selnotia.global;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selnotia.image.ImageLoader;
import selnotia.db.SelnotiaDbHelper;
import selnotia.download.FileDownloader;
import selnotia.util.Logger;
import selnotia.keshang.R;

import java.io.File;
import java.io.IOException;

public class UpdateDownloadService extends Service {

	public String logTag = "UpdateDownloadService-TAG";
	
	ImageLoader imageLoader = null;
	
	Context context = null;
	
	String url = null;
	String apkName = null;
	String apkPath = null;

	SelnotiaDbHelper helper = null;

	/**
	 * Created along with the service, so handleMessage runs on the service's main thread even
	 * though messages come from the download thread.
	 */
	Handler handler = new UpdateHandler();

	FileDownloader downloader;
	int totalSize = 0;

	final String appDir  = "selnotia";  //base dir
	final String apkDir  = "down_apk";

	long startTime = 0;
	
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {

		Logger.log(logTag,"into onCreate");		
		context = this.getApplicationContext();
	}

	/**
	 * Points at apkPath, so it is usable only after DownloadTask's constructor has set it; the
	 * new-task flag is needed because it is started from a non-activity context.
	 */
	Intent createInstallIntent()
	{
		Uri uri = Uri.fromFile(new File(apkPath));		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");		

		return i;
	}
	
	
	@Override
	public void onDestroy() {

		Logger.log(logTag,"into onDestroy");			
	}

	
	@Override
	public void onStart(Intent intent, int startId) {

		if( intent == null )
			return ;
		
		startTime = System.currentTimeMillis();
		
		Logger.log(logTag," onStart!");
		
		context = this.getApplicationContext();

		// Intents without "stop" start a download; a "stop" extra, read with default true, only
		// cancels when a downloader already exists.
		if( intent.hasExtra("stop") == false )
		{	
			url = intent.getStringExtra("url");
			apkName = intent.getStringExtra("apk");
			
			showNotification("正在");

			// showNotification must run before any updateProgress call, since updateProgress
			// writes into the notification and views it creates.
			new Handler().postDelayed(new StartDownloadRunnable(this), 10);
		
		}
		else if(intent.hasExtra("stop")){
			
			boolean stop = intent.getBooleanExtra("stop", true);

			if(stop && downloader != null){
				downloader.cancelled = true;
				Toast.makeText(context, "已经取消下载更新",
						   Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		onStart(intent,startId);
		// Redeliver mode asks the system to restart the service with the last intent if the
		// process is killed.
		return START_REDELIVER_INTENT;
	}					
	
	/**
	 * A failure while building the task is caught here and shown as a toast, and then no thread is
	 * started.
	 */
	void startDownload() {
		try{
			//start downloading			
		
			DownloadTask task = new DownloadTask(url);
			downloader.cancelled = false;
			new Thread(task).start();
		}
		catch(Exception e){
			Toast.makeText(context, "后台下载更新失败",
					   Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	};
	
	
	//======================================================================
	// inner classes
	//======================================================================
	
	class DownloadTask implements Runnable {

		// outer service, reached by the progress listener
		UpdateDownloadService service = UpdateDownloadService.this;

		/**
		 * Builds <storage root>/selnotia/down_apk, sets apkPath to that folder plus apkName and
		 * reads the total length from a new FileDownloader; without mounted storage it only shows
		 * a toast.
		 */
		public DownloadTask(String url)
				throws IOException {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				String sub = Environment.getExternalStorageDirectory()
						+ File.separator
						+ appDir + File.separator
						+ apkDir;

				apkPath = sub + File.separator + apkName;

				
				File saveDir = new File(sub);
				if (!saveDir.exists()) {
					saveDir.mkdirs();
				}
				
				downloader = new FileDownloader(url,
						saveDir, 3, getApplicationContext());

				totalSize = downloader.contentLength;
			} else {
				Toast.makeText(getApplicationContext(), "SD卡不存在或写保护!",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void run() {
			try {

				downloader.download(new DownloadProgressListener(DownloadTask.this));

			} catch (Exception e) {
				// Order matters: updateProgress(-1) still posts the paused notification because
				// cancelled is false at that point, and setting cancelled afterwards stops further
				// updates; the toast goes through handler so it runs on the main thread.
				showNotification("暂停");				
				updateProgress(-1);
				downloader.cancelled = true;				
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, "出现下载异常，暂停 下载，点击后重新开始",
								   Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
		}
	}

	
	private final  class  UpdateHandler  extends  Handler{		
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int downloaded = msg.getData().getInt("size");

				// E.g. 512000 of 1024000 bytes gives 50; the float cast keeps integer division
				// from truncating the ratio to 0.
				int progress = (int) ((float) downloaded / totalSize * 100);
				
				if(totalSize <= downloaded)
				{	
					showNotification("安装");
					updateProgress(progress);					

					context.startActivity(createInstallIntent());
				}				
				else
					updateProgress(progress);
								
				break;
				
			}
		}
	}

	int lastPercent = 0;
	
	/**
	 * -1 keeps the last percentage and removes the tap action; nothing is posted once
	 * downloader.cancelled is set.
	 */
	void updateProgress(int percent) {

		if(percent >= 0)
			lastPercent = percent;
		
		int current = lastPercent;
		
		if(!downloader.cancelled )
		{	
			
			remoteViews.setTextViewText(R.id.progressPercent,
					current + "%");
			remoteViews.setProgressBar(R.id.progressBar, 100,
					current, false);
			notification.contentView = remoteViews;
		
			
			// At 100 a tap opens the installer; below that a tap sends stop=true back to this
			// service to cancel.
			if(current == 100)
			{
				notification.flags = Notification.FLAG_AUTO_CANCEL;			
				pendingIntent = PendingIntent.getActivity(context, 0,createInstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT);			
			}
			else{
			
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			
				Intent i = new Intent(Intent.ACTION_RUN);
				i.setClass(context, UpdateDownloadService.class);

				i.putExtra("stop",true);
				pendingIntent = percent==-1?null:PendingIntent.getService(context, 0,i,0);				
			}
			notification.contentIntent = pendingIntent;			
			
			notificationManager.notify(R.id.img,notification);
		}		
	};

	
	// ===============Notification相关的=========================
	Notification notification;
	NotificationManager notificationManager;
	RemoteViews remoteViews;
	PendingIntent pendingIntent;

	/**
	 * Rebuilds the manager, notification and views for each phase; the pause text drops the
	 * click-to-cancel suffix, and install text replaces the whole ticker.
	 */
	void showNotification(String what) {

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String tickerText = what + "下载“" + (context.getString(R.string.app_name)	) + "”的更新"
				+ (what.equals("暂停") ? "" : "(点击取消)");

		if( what.indexOf("安装") >= 0  )
			tickerText = what+ "“" + context.getString(R.string.app_name)	+ "”的更新" + "（点击安装） ";
		
		notification = new Notification(android.R.drawable.stat_sys_download, tickerText,
				System.currentTimeMillis());

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.down_file_ntf);
		remoteViews.setImageViewResource(R.id.img, R.drawable.update_zbt);
		remoteViews.setTextViewText(R.id.down_file_tips, tickerText);

		pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
	}
	
}
