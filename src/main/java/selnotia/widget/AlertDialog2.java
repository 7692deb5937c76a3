/*
 * Builds a fixed-width custom alert dialog from the my_alert_dialog layout, with a title, either a
 * text body or a caller-supplied view, and up to three text buttons. The constructor runs init,
 * which inflates the layout, looks up the child views and binds the left and right buttons to a
 * listener that only closes the dialog. Setters return the dialog so calls can be chained. Each
 * bound button click goes through DismissingClickListener, which runs the caller's listener,
 * closes the dialog, then runs dismissAction. show recomputes the custom view's height before the
 * dialog appears.
 */
package selnotia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.keshang.R;
import selnotia.util.ScreenUtil;

public class AlertDialog2 extends Dialog{

	public static String TAG = "MyAlertDialog";

	protected Context context = null;

	protected LinearLayout contentArea = null;
	protected View opArea = null;
	protected MyScrollView scrollView = null;
	protected View dialogRootView = null;
	protected TextView titleView = null;
	protected TextView contentText = null;

	protected TextView leftButton = null;
	protected TextView centerButton = null;
	protected TextView rightButton = null;

	protected View contentView = null;

	/**
	 * Optional hook that DismissingClickListener runs after the dialog closes; when null, nothing
	 * extra runs.
	 */
	protected Runnable dismissAction = null;

	protected AlertDialog2(Context context, int theme) {

		super(context, theme);

		init(context);
	}

	public static AlertDialog2 create(Context context) {

		return new AlertDialog2(context, R.style.CustomProgressDialog);
	}

	/**
	 * Default handler for the left and right buttons, which only closes the dialog. Field
	 * initializers run before the constructor body calls init, so this is already set when init
	 * binds it.
	 */
	View.OnClickListener buttonClickListener = new AlertDialogClickListener(this);

	void init(Context context){

		this.context = context;

		// The width is the screen width minus 10 dp, leaving a small margin at the sides; the
		// height follows the content.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ScreenUtil.screenWidth-ScreenUtil.dipToPx(context, 10.0),
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		// Calls the Dialog version directly, because this class overrides setContentView to treat
		// its argument as custom body content.
		super.setContentView(getLayoutInflater().inflate(R.layout.my_alert_dialog,null), lp);

		titleView = (TextView)findViewById(R.id.title);
		contentText = (TextView)findViewById(R.id.content_text);

		leftButton = (TextView) findViewById(R.id.left_btn);
		rightButton = (TextView) findViewById(R.id.right_btn);
		centerButton = (TextView) findViewById(R.id.center_btn);

		// Both side buttons start visible and the center one starts hidden; calling setButton or
		// setButtonWithText with code 2 reveals it.
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		centerButton.setVisibility(View.GONE);

		bindButton(leftButton, buttonClickListener);
		bindButton(rightButton, buttonClickListener);

		contentArea = (LinearLayout)findViewById(R.id.content_area);
		scrollView = (MyScrollView)findViewById(R.id.scrollView);

		opArea = findViewById(R.id.op_area);

		dialogRootView = findViewById(R.id.dialog_root_view);

		setOnKeyListener(new AlertDialogKeyListener(this));
	}

	public void setContentPadding(int padding){//单位 dp

		int padding2 = ScreenUtil.dipToPx(context, padding);

		// Only the left and right padding change; the top and bottom keep the layout's values.
		dialogRootView.setPadding(
				padding2, dialogRootView.getPaddingTop(),
				padding2, dialogRootView.getPaddingBottom()
		);
	}

    public void setScrollInterceptFlag(boolean interceptFlag){
        scrollView.setInterceptFlag(interceptFlag);
    }

	public void setOpAreaVisibility(int v){
		opArea.setVisibility(v);
	}

	public void close() {

		dismiss();
	}

	public AlertDialog2 setTitleText(String t) {

		titleView.setText(t);

		return this;
	}

	//调整布局高度
	public AlertDialog2 setContentText(String t) {

		// Does nothing once setContentView has replaced the text body, because that sets
		// contentText to null.
		if(contentText != null){

			contentText.setVisibility(View.VISIBLE);

			// The concatenation turns a null argument into the text "null" instead of throwing.
			contentText.setText(""+t);

			int contentHeight = ScreenUtil.getViewHeight(contentText);

			int maxHeight = 200;

			// The cap is getMaxContentHeight when that is over 100 px, otherwise 200 dp.
			if(getMaxContentHeight() > 100)

				maxHeight = getMaxContentHeight();
			else
				maxHeight = ScreenUtil.dipToPx(context, 200.0);

			// For example, with screenHeight 1920 and 140 dp giving 420 px, the cap is 1500. A
			// 1600 px text fixes both the scroll view and the content area at 1500, while a 900 px
			// text leaves their layout heights as they were.
			if(contentHeight >= maxHeight){

				scrollView.getLayoutParams().height = maxHeight;
				contentArea.getLayoutParams().height = maxHeight;
			}
		}

		return this;
	}

	/**
	 * A non-null listener is wrapped so that each click also closes the dialog, and the button is
	 * shown. A null listener clears the click handler and hides the button.
	 */
	void bindButton(View button, View.OnClickListener listener) {

		if (listener != null) {

			button.setOnClickListener(new DismissingClickListener(listener));
			button.setVisibility(View.VISIBLE);
		} else {
			button.setOnClickListener(null);
			button.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {

		// Heights are recomputed just before display, since the custom view's size may have
		// changed after it was set.
		refreshContentHeight();

		super.show();
	}

	/**
	 * Gives the body's height cap, ScreenUtil.screenHeight minus 140 dp, which setContentText
	 * applies when it exceeds 100 px.
	 */
	int getMaxContentHeight(){

		if(context instanceof Activity)
			ScreenUtil.getScreenHeight((Activity)context);

		int reservedHeight = ScreenUtil.dipToPx(context, 140.0); //保证alertDialog上下有一定空ing

		return ScreenUtil.screenHeight - reservedHeight;
	}

	@Override
	public void setContentView(View view) {

		// A null view is ignored. Otherwise the text body is removed for good and the view fills
		// contentArea.
		if(view != null){

			contentText.setVisibility(View.GONE);
			contentArea.removeView(contentText);
			contentText = null;

			int contentHeight = ScreenUtil.getViewHeight(view);

			int reservedHeight = ScreenUtil.dipToPx(context, 140.0); //保证alertDialog上下有一定空ing

			// A view that reports a height of 0 is given the full cap instead.
			if(contentHeight == 0)
				contentHeight = ScreenUtil.screenHeight - reservedHeight;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			//限制最大高度用scrollView,  此处为scrollView的子视图..
			contentArea.addView(view, lp);

			// contentArea takes the full measured height while the scroll view is capped. For
			// example, a 2000 px view with a 1500 px cap gives contentArea 2000 and scrollView
			// 1500, so the rest is reached by scrolling.
			contentArea.getLayoutParams().height = contentHeight;

			if(contentHeight > ScreenUtil.screenHeight - reservedHeight){
				contentHeight = ScreenUtil.screenHeight - reservedHeight;
			}

			scrollView.getLayoutParams().height = contentHeight;

			contentView = view;
		}
	}

	/**
	 * Repeats the height logic of setContentView for the stored view, so a view that grew or
	 * shrank after being set is resized on each show. It does nothing for text-only dialogs.
	 */
	public void refreshContentHeight(){

		if(contentView != null){

			int contentHeight = ScreenUtil.getViewHeight(contentView);

			int reservedHeight = ScreenUtil.dipToPx(context, 140.0); //保证alertDialog上下有一定空ing

			if(contentHeight == 0)
				contentHeight = ScreenUtil.screenHeight - reservedHeight;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(contentHeight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT:contentHeight)
			);

			int contentHeight2 = contentHeight;

			if(contentHeight > ScreenUtil.screenHeight - reservedHeight){

				contentHeight2 = ScreenUtil.screenHeight - reservedHeight;
			}

			contentArea.getLayoutParams().height = contentHeight;
			scrollView.getLayoutParams().height = contentHeight2;

			contentView.invalidate();
		}
	}

	public TextView getTitleView() {

		return titleView;
	}

	public AlertDialog2 setCustomView(View view) {

		setContentView(view);

		return this;
	}

	/**
	 * Codes 1, 2 and 4 pick the left, center and right buttons. Other codes, or a null listener,
	 * leave the buttons unchanged, so this method cannot hide a button.
	 */
	public AlertDialog2 setButton(int btn, View.OnClickListener listener) {

		if(listener != null && btn > 0 && btn <= 4)
		switch(btn){

		case 1: bindButton(leftButton,listener); break;
		case 2: bindButton(centerButton,listener); break;
		case 4: bindButton(rightButton,listener); break;
		}

		return this;
	}

	/**
	 * Unlike setButton, a null listener here hides the chosen button through bindButton; a null
	 * text keeps the current label.
	 */
	public AlertDialog2 setButtonWithText(String btnText, int btn, View.OnClickListener listener) {

		if(btn > 0 && btn <= 4) {

			TextView tv = null;

			switch (btn) {

				case 1:
					tv = leftButton;
					bindButton(tv, listener);
					break;
				case 2:
					tv = centerButton;
					bindButton(tv, listener);
					break;
				case 4:
					tv = rightButton;
					bindButton(tv, listener);
					break;
			}

			if(btnText != null)
				tv.setText(btnText);
		}

		return this;
	}

	/**
	 * The order matters: the caller's listener runs while the dialog is still showing, then the
	 * dialog closes, then dismissAction runs if it is set.
	 */
	class DismissingClickListener implements View.OnClickListener {

		View.OnClickListener listener = null;

		public DismissingClickListener(View.OnClickListener listener) {

			this.listener = listener;
		}

		@Override
		public void onClick(View v) {

			if(listener != null)

				listener.onClick(v);

			AlertDialog2.this.close();

			if(dismissAction != null)

				dismissAction.run();
		}
	}
}
