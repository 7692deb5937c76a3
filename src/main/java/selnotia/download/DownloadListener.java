package selnotia.download;

/** Told, from the download's threads, how many bytes of the file have arrived so far. */
public interface DownloadListener {
	void onDownloadSize(int size);
}
