/*
 * A click listener that has its PostPreViewLayout fetch post information by calling getPostInfo.
 */
package selnotia.widget;

import android.view.View;

class PostPreViewInfoClickListener implements View.OnClickListener {

    final PostPreViewLayout layout;
    
    PostPreViewInfoClickListener(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void onClick(View view)
    {
        layout.getPostInfo();
    }
}
