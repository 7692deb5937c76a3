package selnotia.span;

/** Tags put into text a person composes. */
public class TextFormatUtil {

	/** The tag of an uploaded image, as the user's image list shows it: [img:id] */
	public static String toImageTag(String imgId) {
		return "[img:" + imgId + "]";
	}
}
