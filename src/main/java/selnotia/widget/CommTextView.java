package selnotia.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import selnotia.span.AudioSpan;
import selnotia.span.ChannelSpan;
import selnotia.span.CommFuncSpan;
import selnotia.span.ContactsSpan;
import selnotia.span.InnerPageSpan;
import selnotia.span.LifePindaoSpan;
import selnotia.span.PostSpan;
import selnotia.span.PrivateMsgSpan;
import selnotia.span.SheQunSpan;
import selnotia.span.ShopSpan;
import selnotia.span.SpanParser;
import selnotia.span.UnknownSpan;
import selnotia.span.UserPageSpan;

/** A TextView whose text's portal links (cs://label.id/text//) are clickable; a long click offers to copy the text. */
public class CommTextView extends TextView {
	public static String TAG = "CommTextView-TAG";

	static {
		InnerPageSpan.initMaps();
	}

	Context context;
	// set by setText, which TextView's constructor already calls: no initializers here
	SpanParser parser;
	boolean directVisitCS;

	public CommTextView(Context context) {
		this(context, null);
	}

	public CommTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setMovementMethod(LinkMovementMethod.getInstance());
		setOnLongClickListener(new CopyLongClickListener(this));
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (parser == null) {
			parser = new SpanParser(getContext());
			parser.register(new ShopSpan());
			parser.register(new ContactsSpan());
			parser.register(new PostSpan());
			parser.register(new PrivateMsgSpan());
			parser.register(new ChannelSpan());
			parser.register(new SheQunSpan());
			parser.register(new LifePindaoSpan());
			parser.register(new AudioSpan());
			parser.register(new InnerPageSpan());
			parser.register(new CommFuncSpan());
			parser.register(new UserPageSpan());
			parser.register(new UnknownSpan());
		}
		super.setText(parser.linkify(this, text), type);
	}

	/** True when a link opens its page at once instead of a preview. */
	public boolean getDirectVisitCS() {
		return directVisitCS;
	}

	/** Drops the links (and the popups they hold) of a row that is no longer shown. */
	public void recycle() {
		super.setText(getText().toString(), BufferType.NORMAL);
	}
}
