package selnotia.keshang;

/** Attribute arrays the widgets read, in the order res/values/attrs.xml declares them. */
public final class Res {
	public static final class Styleable {
		/** 0 showRet, 1 showRefresh, 2 showShare, 3 showOp */
		public static final int[] TitleLayout = R.styleable.TitleLayout;
	}
}
