/*
 * A button for picking emoji: initEmojiPopWin puts the emojiTitles in a grid inside an
 * AlertDialog2, and showPopWin shows or dismisses that dialog. Picks are reported through
 * mListener, which setEmojiListener replaces with a wrapper that forwards each pick to a caller's
 * EmojiListener. emojiTitles must be set and initEmojiPopWin run before showPopWin(true), since
 * showing uses emojiDialog without a null check.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import selnotia.keshang.R;

/** The emoji button: a tap opens a grid of the emoji titles; the chosen one goes to the listener as [title]. */
public class EmojiInputLayout extends LinearLayout {
	public static String tag = "EmojiInputLayout-TAG";

	public interface EmojiInputListener {
		void onEmojiSelected(String emoji);
	}

	/**
	 * The public listener callers hand in; mListener holds the internal form.
	 */
	public interface EmojiListener {
		void onEmojiInput(String emoji);
	}

	Context context;
	/**
	 * Passed as the grid adapter's items, so it must be filled before initEmojiPopWin.
	 */
	String[] emojiTitles = null;
	EmojiInputListener mListener = new EmojiSelectListener(this);
	AlertDialog2 emojiDialog = null;

	public EmojiInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Button title = new Button(context);
		title.setText(R.string.emoji_title);
		title.setOnClickListener(new EmojiTitleClickListener(this));
		addView(title);
	}

	public void setEmojiListener(final EmojiListener listener) {
		// The wrapper forwards every pick to the given listener; the default EmojiSelectListener
		// is no longer used.
		mListener = new EmojiInputListener() {
			public void onEmojiSelected(String emoji) {
				listener.onEmojiInput(emoji);
			}
		};
	}

	void initEmojiPopWin() {
		View popView = LayoutInflater.from(context).inflate(R.layout.emoji_popup, null);
		GridView grid = (GridView) popView.findViewById(R.id.emoji_grid);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emojiTitles));
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		grid.setOnKeyListener(new EmojiBackKeyListener(this));
		popView.findViewById(R.id.emoji_close).setOnClickListener(new EmojiCloseClickListener(this));
		emojiDialog = AlertDialog2.create(context);
		emojiDialog.setTitleText(context.getString(R.string.emoji_title));
		emojiDialog.setContentView(popView);
		emojiDialog.setButtonWithText(context.getString(R.string.dialog_cancel), 1, new EmojiDialogClickListener(this));
		emojiDialog.bindButton(emojiDialog.rightButton, null);
	}

	void showPopWin(boolean show) {
		// Only hiding tolerates a dialog that was never built.
		if (show)
			emojiDialog.show();
		else if (emojiDialog != null)
			emojiDialog.dismiss();
	}
}
