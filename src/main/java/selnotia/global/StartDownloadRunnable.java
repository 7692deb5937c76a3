/*
 * Lets a Handler post a deferred call to the update service's startDownload.
 */
package selnotia.global;

class StartDownloadRunnable implements Runnable
{
	UpdateDownloadService service;

	StartDownloadRunnable(UpdateDownloadService _service){
		service = _service;
	}
	
	@Override
	public void run(){

		service.startDownload();
	}
	
};
