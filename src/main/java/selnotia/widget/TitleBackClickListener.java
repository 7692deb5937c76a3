/*
 * A click listener for the title bar's back control that finishes the title layout's context when
 * it is an Activity; with any other context the click does nothing.
 */
package selnotia.widget;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    
    final TitleLayout titleLayout;
    
    TitleBackClickListener(TitleLayout layout)
    {
        titleLayout = layout;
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
