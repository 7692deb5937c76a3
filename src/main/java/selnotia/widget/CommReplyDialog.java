/*
 * Reply dialog built on AlertDialog2, with an AudioTextRecord composer as its body. init puts the
 * composer in as the content, reads the udid from settings, takes the base dialog's title and
 * button views and hooks the back key. Callers fill in the title, reply target and buttons through
 * chained setters. setSendAction posts the composed text and handles the outcome on the handler's
 * thread.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import org.json.JSONObject;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;

/**
 * 提供Reply对话框的功能
 */
public class CommReplyDialog extends AlertDialog2 {
	public static String TAG = "CommReplyDialog-TAG";

	View rootView = null;
	
	TextView titleView2 = null;
	AudioTextRecord recordView = null;
	
	TextView leftButton2 = null;
	TextView rightButton2 = null;

	String udid = null;

	Handler handler = new Handler();
	JSONObject sendResult = null;

	/**
	 * Routes the title setter to setContent, so the title view shows whatever text callers pass as
	 * the title.
	 */
	@Override
	public AlertDialog2 setTitleText(String title){
		return setContent(title);
	}
	
	public CommReplyDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}


	@Override
	public void close(){
		dismiss();
	}
	
	/**
	 * Runs after super.init, which supplies the title view and the inherited buttons that
	 * setupViews reads. udid is read before setupViews because it goes into the composer's init
	 * info.
	 */
	@Override
	void init(Context context_par) {
		super.init(context_par);

		context = context_par;

		recordView = new AudioTextRecord(context);
		
		super.setContentView(recordView);
		
		SelnotiaDbHelper prefs  = new SelnotiaDbHelper(context);
		udid = prefs.getSettingValue("ibg_udid");

		setupViews();
		
		
		setOnKeyListener(new ReplyBackKeyListener(this));
	
	}


	void setupViews(){
		
		titleView2 = getTitleView();
		
		leftButton2 = leftButton;
		rightButton2 = rightButton;

		recordView.setInitInfo(new AudioTextRecord.InitInfo(udid, "reply", true, false));
		
		if(context instanceof Activity){
			recordView.bindActivity((Activity)context);
		}
	}

	/**
	 * which 1 picks the left button and 2 the right one. Any other value, or a null listener,
	 * leaves the buttons unchanged; the method returns this for chaining.
	 */
	public CommReplyDialog setButton(int which, String btnTxt, View.OnClickListener l) {

		TextView b = null;

		if (which == 1) {
			b = leftButton2;
		} else if (which == 2) {
			b = rightButton2;
		}

		if (b != null && l != null) {
			bindButton(b, l);
			b.setText(btnTxt);
		}

		return this;
	}

	
	public CommReplyDialog setReply(String tx_id,String nick_name,long rootId,String content){
		recordView.setReplyInfo(nick_name, rootId, content, udid, tx_id, true, false);
		
		return this;
	}
	
	public CommReplyDialog setContent(String content) {


		titleView2.setText(content);

		return this;
	}


	/**
	 * The right button sends the composed text with the writer's uid and the pairs given to urlId;
	 * once the server has stored it, sent runs (sendResult holds its answer), else the failure is shown.
	 */
	public CommReplyDialog setSendAction(final int urlId, final Runnable sent, final Object... pairs) {
		// Runs on the handler thread after each reply. A result with ret true triggers sent;
		// otherwise a toast shows the failure text, plus the server msg when there is a result.
		final Runnable shown = new Runnable() {
			public void run() {
				if (sendResult != null && sendResult.optBoolean("ret"))
					sent.run();
				else
					Toast.makeText(context, context.getString(R.string.reply_failed)
							+ (sendResult == null ? "" : sendResult.optString("msg")), Toast.LENGTH_SHORT).show();
			}
		};
		leftButton2.setText(R.string.dialog_cancel);
		return setButton(2, context.getString(R.string.reply_send), new View.OnClickListener() {
			public void onClick(View v) {
				// Appends uid and text after the caller's pairs, e.g. {"id", 5} becomes {"id", 5,
				// "uid", udid, "text", text}. The text is read at click time.
				Object[] params = Arrays.copyOf(pairs, pairs.length + 4);
				params[pairs.length] = "uid";
				params[pairs.length + 1] = udid;
				params[pairs.length + 2] = "text";
				params[pairs.length + 3] = recordView.getText();
				new JsonHttpClient(context).request(urlId, new JsonCallback() {
					public void onResult(JSONObject result) {
						// The reply is stored first and then handled through the handler, so shown
						// reads the newest result.
						sendResult = result;
						handler.post(shown);
					}
				}, params);
			}
		});
	}

	public AudioTextRecord getRecord(){
		return recordView;
	}
}
