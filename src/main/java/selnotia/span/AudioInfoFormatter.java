package selnotia.span;

/** The voice portal link of an uploaded recording. */
public class AudioInfoFormatter {

	/** A link to the recording audioId, seconds long (as its upload reports it): cs://话音.id/seconds// */
	public static String format(String audioId, long seconds) {
		return CsUrl.buildLink(AudioSpan.buildInfo(audioId, seconds, null));
	}
}
