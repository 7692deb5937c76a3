/*
 * A click listener that toggles a TabVerticalLayout. It expands when the body view is null or
 * GONE, and collapses otherwise, including when the body is INVISIBLE.
 */
package selnotia.widget;

import android.view.View;

class TabVerticalToggleListener implements View.OnClickListener {
    
    final TabVerticalLayout layout;
    
    TabVerticalToggleListener(TabVerticalLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        boolean expand;
        if((layout.bodyView != null && layout.bodyView.getVisibility() == View.GONE) || layout.bodyView == null)
            expand = true;
        else
            expand = false;
        layout.setExpanded(expand);
    }
}
