/*
 * A click listener for the simple title bar's back control that finishes the layout's context when
 * it is an Activity; with any other context the click does nothing.
 */
package selnotia.widget;

import android.app.Activity;
import android.view.View;

class TitleSimpleBackClickListener implements View.OnClickListener {
    
    final TitleSimpleLayout titleLayout;
    
    TitleSimpleBackClickListener(TitleSimpleLayout simplelayout)
    {
        titleLayout = simplelayout;
    }

    @Override
    public void onClick(View view)
    {
        if(titleLayout.context instanceof Activity)
        {
            Activity activity = (Activity)titleLayout.context;
            if(activity != null)
                activity.finish();
        }
    }
}
