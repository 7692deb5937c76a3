/*
 * A list footer whose text, spinner and click action are always set together by showStatus, with
 * each show method choosing one state. A click runs the stored action only in the load-more and
 * error states. It switches to the loading state first, which clears the action, so further clicks
 * during that load do nothing. setLoadingMoreListener and setRefreshListener must be called before
 * showLoadMore or showError, which read them at call time.
 */
package selnotia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.keshang.R;

/** A list's footer: loading, load more (click), no more, or an error (click to refresh). */
public class LoadingStatusLayout extends LinearLayout implements View.OnClickListener {
	View progressView = null;
	TextView statusText = null;
	View.OnClickListener loadingMoreListener = null;
	View.OnClickListener refreshListener = null;
	View.OnClickListener clickAction = null;

	public LoadingStatusLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 48 dp converted to pixels, e.g. a density of 2.0 gives 96 px.
		setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		LayoutInflater.from(context).inflate(R.layout.loading_status, this, true);
		progressView = findViewById(R.id.status_progress);
		statusText = (TextView) findViewById(R.id.status_text);
		setOnClickListener(this);
	}

	public void setLoadingMoreListener(View.OnClickListener listener) {
		loadingMoreListener = listener;
	}

	public void setRefreshListener(View.OnClickListener listener) {
		refreshListener = listener;
	}

	void showStatus(String text, boolean loading, View.OnClickListener action) {
		statusText.setText(text);
		progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
		// A null action makes a click on the footer do nothing.
		clickAction = action;
	}

	public void showLoading() {
		showStatus(getContext().getString(R.string.loading_text), true, null);
	}

	public void hideLoading() {
		// Only the spinner is hidden; the text and clickAction keep their last values.
		progressView.setVisibility(View.GONE);
	}

	public void showLoadMore() {
		showStatus(getContext().getString(R.string.load_more), false, loadingMoreListener);
	}

	public void showNoMore() {
		showStatus(getContext().getString(R.string.load_no_more), false, null);
	}

	public void showError(String msg) {
		// The message comes first, then a space, then the retry prompt.
		showStatus(msg + " " + getContext().getString(R.string.loading_retry), false, refreshListener);
	}

	@Override
	public void onClick(View v) {
		if (clickAction != null) {
			// The action is copied first because showLoading sets clickAction to null.
			View.OnClickListener action = clickAction;
			showLoading();
			action.onClick(v);
		}
	}
}
