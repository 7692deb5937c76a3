package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import org.json.JSONObject;

import selnotia.keshang.R;
import selnotia.lbbs.LbbsPostViewActivity;

/** Writes a new post in the channel its page shows (the page's kind_id and kind): a composer, then the stored post opens. */
public class FastPostButton extends Button {
	CommReplyDialog dialog;

	public FastPostButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.fast_post);
		setOnClickListener(new PostButtonClickListener(this));
	}

	void onButtonClick() {
		final Activity activity = (Activity) getContext();
		dialog = new CommReplyDialog(activity, R.style.CustomProgressDialog);
		dialog.setContent(activity.getString(R.string.fast_post));
		dialog.setSendAction(R.string.post_new_url, new Runnable() {
			public void run() {
				JSONObject post = dialog.sendResult.optJSONObject("post");
				Intent intent = new Intent(activity, LbbsPostViewActivity.class);
				intent.putExtra("post_id", post.optString("id"));
				intent.putExtra("subject", post.optString("subject"));
				activity.startActivity(intent);
			}
		}, "kind_id", activity.getIntent().getStringExtra("kind_id"), "kind", activity.getIntent().getStringExtra("kind"));
		dialog.show();
	}

	/** The host passes on the results of the composer's image pick. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (dialog != null)
			dialog.getRecord().onActivityResult(requestCode, resultCode, data);
	}
}
