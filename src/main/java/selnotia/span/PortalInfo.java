package selnotia.span;

/** A portal link's parts: cs://label.id/text// (info and url carry a voice link's extra data). */
public class PortalInfo {
	public String label;
	public String id;
	public String text;
	public String info;
	public String url;

	public PortalInfo() {
	}

	public PortalInfo(String label, String id, String text) {
		this.label = label;
		this.id = id;
		this.text = text;
	}
}
