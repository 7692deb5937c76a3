/*
 * A click listener that opens the share layout with the title's content and extra text. It uses
 * shareListener when that is set, else shareStrListener; with neither set, the click does nothing.
 */
package selnotia.widget;

import android.view.View;

import com.selnotia.CSShareLayout;

class TitleShareClickListener implements View.OnClickListener {
	
	final TitleLayout titleLayout;

	TitleShareClickListener(TitleLayout layout)
	{
		titleLayout = layout;
	}

	@Override
	public void onClick(View view)
	{
		if (titleLayout.shareListener != null){
			CSShareLayout.share(titleLayout.context, titleLayout.shareListener, titleLayout.shareContent,titleLayout.extraText);
		}else if (titleLayout.shareStrListener != null){
			CSShareLayout.share(titleLayout.context, titleLayout.shareStrListener, titleLayout.shareContent,titleLayout.extraText);
		}
	}
}
