package com.selnotia.keshang;

/** App-wide state the widgets read. */
public class AppContext {
	/** The side menu the title bar's menu button toggles; null when the screen has none. */
	public static MenuController menuController = null;

	/**
	 * Static, so it keeps its controller until it is set back to null.
	 */
	public interface MenuController {
		boolean hasUnread();
	}
}
