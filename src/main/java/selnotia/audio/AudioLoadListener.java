package selnotia.audio;

/** Told when a voice has been fetched: the local file's path, or null when it could not be loaded. */
public interface AudioLoadListener {
	void onLoadCompleted(String localFile);
}
