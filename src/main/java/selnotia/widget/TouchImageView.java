/*
 * Image view the user can drag with one finger and zoom with two; it moves and resizes its own
 * frame rather than transforming the image. onTouchEvent sets touchMode on press and pointer
 * events, drags the view through layoutWithCheck, and calls scale by scaleStep on pinch. On
 * release it centres or clamps the view against the screen size set in init and grows it back
 * while it is too small. It then animates the jump. A TouchImageListener is told of edge hits,
 * shrink limits and each scale, and adjustLayout applies the same correction on demand.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import selnotia.util.Logger;
import selnotia.util.ScreenUtil;

public class TouchImageView extends ImageView {
	public static String TAG = "TouchImageView-TAG";
	
	private TranslateAnimation anim;
	private int touchMode = 0; // 0: no touch, 1: single-finger drag, 2: multi-touch zoom
	private int screenWidth;
	private int screenHeight;

	private int downOffsetX;
	private int downOffsetY;

	private float startSpan;
	private float currentSpan;

	private int lastRawX;
	private int lastRawY;

	/**
	 * Fraction of the width and height that each edge moves in one step, so one step changes the
	 * size by twice this: 8%.
	 */
	public final float scaleStep = 0.04f;

	protected Context context = null;
	boolean touchMoveEnabled = true;
	TouchImageListener listener = null;

	public interface TouchImageListener {
		boolean atLeftEdge();
		boolean atRightEdge();
		void onShrinkLimit();
		void onScaled();
	}

	
	public void setTouchMove(boolean bValue){
		this.touchMoveEnabled = bValue;
	}
	
	public TouchImageView(Context context) {
		super(context);
		init(context, 0, 0);
	}
	
	public TouchImageView(Context context, int width, int height) {
		super(context);
		init(context, width, height);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, 0, 0);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context, 0, 0);
	}

	public void init(Context context, int width, int height) {
		this.context = context;
		this.setPadding(0, 0, 0, 0);

		// Explicit sizes are used only when both are non-zero. Otherwise both come from
		// ScreenUtil's cached values, and failing that from the Activity when the context is one.
		screenWidth = width;
		screenHeight = height;

		if (screenWidth == 0 || screenHeight == 0) {
			screenWidth = ScreenUtil.screenWidth;
			screenHeight = ScreenUtil.screenHeight;
		}

		if ((screenWidth == 0 || screenHeight == 0) && (context instanceof Activity)) {
			screenWidth = ScreenUtil.getScreenWidth((Activity) context);
			screenHeight = ScreenUtil.getScreenHeight((Activity) context);
		}
	}

	/**
	 * Needs at least two pointers; it returns the distance between the first two, used as the
	 * pinch span.
	 */
	private float pointerDistance(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1);
		float dy = e.getY(0) - e.getY(1);

		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	public void setBigger(double size) {
		scale((float) size, 3);
	}

	public void setSmaller(double size) {
		scale((float) size, 4);
	}

	/**
	 * op 3 grows and op 4 shrinks each edge by size times the current width or height. Example:
	 * width 1000 and size 0.04 give w = 1000 - 80 = 920.
	 */
	private void scale(float size, int op) {
		int w = this.getWidth() - (int) (2.0f * size * this.getWidth());

		// At the shrink limit the view is set to exactly screen width at x 0, and its height is
		// cut in the same proportion, split between top and bottom. Example: width 1200, height
		// 600 and screen 1000 give dis = 200/1200*600 = 100, so 50 px comes off each end.
		if (op == 4 && w <= screenWidth) {
			Logger.log(TAG, "into small than screenW");

			int dis = (int) ((float) (this.getWidth() - screenWidth) / this.getWidth() * this.getHeight());
			this.setFrame(0, this.getTop() + dis / 2, screenWidth, this.getTop() + this.getHeight() - dis / 2);

			if (listener != null)
				listener.onShrinkLimit();
		} else {
			if (op == 3) {
				this.setFrame(this.getLeft() - (int) (size * this.getWidth()), this.getTop() - (int) (size * this.getHeight()),
						this.getRight() + (int) (size * this.getWidth()), this.getBottom() + (int) (size * this.getHeight()));
			} else if (op == 4) {
				this.setFrame(this.getLeft() + (int) (size * this.getWidth()), this.getTop() + (int) (size * this.getHeight()),
						this.getRight() - (int) (size * this.getWidth()), this.getBottom() - (int) (size * this.getHeight()));
			}

			if (listener != null)
				listener.onScaled();
		}
	}

	public void setTouchImageLisenter(TouchImageListener listener) {
		this.listener = listener;
	}

	// if out of edge don't deal layout
	private void layoutWithCheck(int l, int t, int r, int b) {
		// The whole move is dropped when checkEdge reports an edge, so the view stops instead of
		// sliding along one axis.
		boolean bOut = this.checkEdge(l, t, r, b);
		if (!bOut)
			this.layout(l, t, r, b);
	}

	/**
	 * True only when the view is wider than the screen.
	 */
	public boolean getNeedFocus() {
		boolean needFocus = false;
		if (this.getWidth() > screenWidth)
			needFocus = true;

		return needFocus;
	}

	/**
	 * Vertically it always centres, even a view taller than the screen, unlike the release path.
	 * Horizontally it centres or clamps as release does. transX and transY hold how far the view
	 * jumped, so the animation can start from the old place.
	 */
	public void adjustLayout() {
		int transX = 0;
		int transY = 0;
		// Example: screen height 1920 and view height 1200 give t = 360.
		int t = (int) ((screenHeight - this.getHeight()) / 2.0);
		transY = this.getTop() - t;
		layout(this.getLeft(), t, this.getRight(), t + this.getHeight());

		if (this.getWidth() <= screenWidth) {
			t = (int) ((screenWidth - this.getWidth()) / 2.0);
			transX = this.getLeft() - t;
			layout(t, this.getTop(), t + this.getWidth(), this.getBottom());
		} else {
			int offset_left = this.getLeft();
			// A positive left offset means a gap on the left, and a negative right offset a gap on
			// the right; each is closed by snapping that side to the screen edge.
			int offset_right = this.getWidth() - screenWidth + getLeft();

			if (offset_left > 0) {
				this.layout(0, getTop(), 0 + getWidth(), getBottom());
				transX = offset_left;
			} else if (offset_right < 0) {
				this.layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
				transX = offset_right;
			}
		}

		int count = 0;
		// Grows by scaleStep per edge until the view is at least 100 px tall and as wide as the
		// screen. It stops after 10 scale calls if that target is not reached.
		while (this.getHeight() < 100 || this.getWidth() < screenWidth) {
			count++;
			if (count > 10)
				break;
			this.scale(scaleStep, 3);
		}

		if( transX != 0 || transY != 0 ){
			// The animation runs from the old offset back to zero over 500 ms, so the snap looks
			// like a slide from where the view was.
			anim = new TranslateAnimation(transX, 0, transY, 0);
			anim.setDuration(500);
			startAnimation(anim);
		}
	}

	/**
	 * check edge
	 * 
	 * @return true if in edge
	 */
	boolean checkEdge(int l, int t, int r, int b){
		// With no listener nothing counts as an edge. A left at or past 0 counts as the left edge,
		// and a right at or inside the screen width counts as the right edge. atLeftEdge or
		// atRightEdge decides whether onShrinkLimit also fires, but the move is blocked either
		// way.
		boolean atEdge = false;
		if (listener != null) {
			if (l >= 0) {
				if (listener.atLeftEdge()) {
					listener.onShrinkLimit();
				}
				atEdge = true;
			} else if (r <= screenWidth) {
				if (listener.atRightEdge()) {
					// 表明到右边界了，需要切换
					listener.onShrinkLimit();
				}
				atEdge = true;
			}
		}
		
		return atEdge;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		
		// With touch move off, every event returns false, so the view does not consume touches.
		if(!touchMoveEnabled)
			return handled;
		
		// Masking strips the pointer index, so multi-pointer down and up events match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;// 普通单击模式
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			// The finger's offset from the view's left and top at press time, reused on each move
			// to place the view.
			downOffsetX = lastRawX - getLeft();
			downOffsetY = lastRawY - getTop();

			// A press usually has one pointer, so the span is set here only when two are already
			// down.
			if (event.getPointerCount() == 2) {
				startSpan = pointerDistance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {// 移动
				// 按下时手指与view的位置偏差，让手指与控件关联移动
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				// Keeps the width and height and puts the top-left at the finger position minus
				// the press offset.
				layoutWithCheck(lastRawX - downOffsetX, lastRawY - downOffsetY, lastRawX + getWidth() - downOffsetX, lastRawY - downOffsetY
						+ getHeight());
			} else if (touchMode == 2) {// 两点为多点触摸
				// Pinches are ignored while the fingers are within 10 px. A span change above 5 px
				// scales one step, but only while the view is wider than 70 px.
				if (pointerDistance(event) > 10) {

					currentSpan = pointerDistance(event);

					float diff = currentSpan - startSpan;
					if (diff != 0) {
						if (Math.abs(diff) > 5 && this.getWidth() > 70) {
							if (diff > 0) {
								// 触发放大图片操作
								scale(scaleStep, 3);
							} else {
								// 触发缩小图片操作
								scale(scaleStep, 4);
							}
							// The span resets only after a step, so small moves add up until they
							// pass 5 px.
							startSpan = currentSpan;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:

			// 上下边界检查
			int transX = 0;
			int transY = 0;
			// Example: screen 1920 and view 1200 tall set the top to 360, and transY is the old
			// top minus 360.
			if (getHeight() <= screenHeight) {
				// 表明本身长度短于页面
				int t = (int) ((screenHeight - getHeight()) / 2.0);
				transY = this.getTop() - t;
				layout(this.getLeft(), t, this.getRight(), t + getHeight());
			} else {
				// 长度超出页面
				int offset_top = this.getTop();
				// A view taller than the screen is kept covering it: a gap at the top snaps the
				// top to 0, and a gap at the bottom snaps the bottom to the screen height.
				int offset_bottom = getHeight() - screenHeight + getTop();

				if (offset_top > 0) {
					this.layout(getLeft(), 0, getRight(), 0 + getHeight());
					transY = offset_top;
				} else if (offset_bottom < 0) {
					this.layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);
					transY = offset_bottom;
				}
			}

			if (this.getWidth() <= screenWidth) {
				int t = (int) ((screenWidth - this.getWidth()) / 2.0);
				transX = this.getLeft() - t;
				layout(t, this.getTop(), t + this.getWidth(), this.getBottom());
			} else {
				int offset_left = this.getLeft();
				int offset_right = this.getWidth() - screenWidth + getLeft();

				if (offset_left > 0) {
					this.layout(0, getTop(), 0 + getWidth(), getBottom());
					transX = offset_left;
				} else if (offset_right < 0) {
					this.layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
					transX = offset_right;
				}
			}

			// 图片太小的时候还原到一定大小
			int count = 0;
			// Stops after 9 scale calls here, one fewer than adjustLayout.
			while (this.getHeight() < 100 || this.getWidth() < screenWidth) {
				count++;
				if (count >= 10)
					break;
				this.scale(scaleStep, 3);
			}

			if (transX != 0 || transY != 0) {
				anim = new TranslateAnimation(transX, 0, transY, 0);
				anim.setDuration(500);
				startAnimation(anim);
			}

			// The gesture ends and the mode returns to idle.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger switches to zoom only when it is more than 10 px from the first.
			if (pointerDistance(event) > 10) {
				touchMode = 2;// 非普通模式，转为 缩放模式
				startSpan = pointerDistance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any extra finger stops both drag and zoom until a new press.
			touchMode = 0;// 重置
			break;
		default:
			break;
		}

		// When touch move is on, every event is consumed, so the view keeps receiving the rest of
		// the gesture.
		return true;
	}
}
