package com.selnotia;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import selnotia.keshang.R;
import selnotia.span.CsUrl;
import selnotia.span.PortalInfo;

/** Shares a portal link (cs://...) or a text through Android's ACTION_SEND chooser. */
public class CSShareLayout {

	public interface PortalInfoProvider {
		PortalInfo getPortalInfo();
	}

	/** A sharer of a portal link. */
	public interface ShareListener extends PortalInfoProvider {
	}

	/** A sharer of a plain text. */
	public interface ShareStrListener {
		String getShareStr();
	}

	/** Shares the provider's portal link; title (may be null) is the subject, extraText follows the link. */
	public static void showShare(Context context, PortalInfoProvider provider, String title, String extraText) {
		send(context, CsUrl.buildLink(provider.getPortalInfo()), title, extraText);
	}

	public static void share(Context context, ShareListener listener, String title, String extraText) {
		showShare(context, listener, title, extraText);
	}

	public static void share(Context context, ShareStrListener listener, String title, String extraText) {
		send(context, listener.getShareStr(), title, extraText);
	}

	static void send(Context context, String text, String title, String extraText) {
		if (text == null || text.length() == 0) {
			Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, extraText == null ? text : text + "\n" + extraText);
		if (title != null)
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
	}
}
