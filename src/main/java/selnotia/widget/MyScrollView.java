package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that takes its children's touches for scrolling only when the intercept flag is set. */
public class MyScrollView extends ScrollView {
	boolean interceptFlag = false;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterceptFlag(boolean interceptFlag) {
		this.interceptFlag = interceptFlag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptFlag && super.onInterceptTouchEvent(ev);
	}
}
