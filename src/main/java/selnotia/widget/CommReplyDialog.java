package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import selnotia.db.SelnotiaDbHelper;

/**
 * 提供Reply对话框的功能
 */
public class CommReplyDialog extends AlertDialog2 {
	public static String TAG2 = "CommReplyDialog-TAG";

	View rootView = null;
	
	TextView titleView2 = null;
	AudioTextRecord recordView = null;
	
	TextView leftButton2 = null;
	TextView rightButton2 = null;

	String udid = null;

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
	
	@Override
	void init(Context context_par) {
		super.init(context_par);

		context = context_par;

		recordView = new AudioTextRecord(context);
		
		super.setContentView(recordView);
		
		SelnotiaDbHelper prefs  = new SelnotiaDbHelper(context);
		udid = prefs.getSettingValue("ibg_udid");

		setupViews();
		
		
		OnKeyListener mKeyListener = new ReplyBackKeyListener(this);
		
		setOnKeyListener(mKeyListener);
	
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

	public CommReplyDialog setButton(int which, String btnTxt, View.OnClickListener l) {

		TextView b = null;

		if (which == 1) {
			b = leftButton2;
		} else if (which == 2) {
			b = rightButton2;
		}

		if (b != null && l != null) {
			bindButton(b, l);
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


	public AudioTextRecord getRecord(){
		return recordView;
	}
}
