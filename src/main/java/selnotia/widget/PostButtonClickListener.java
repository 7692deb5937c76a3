/*
 * Forwards clicks on the attached view to the FastPostButton's onButtonClick.
 */
package selnotia.widget;

import android.view.View;

class PostButtonClickListener implements View.OnClickListener{
    final FastPostButton button;
    
    PostButtonClickListener(FastPostButton button_par){
        button = button_par;
    }
    
    public void onClick(View v){
        button.onButtonClick();
    }
}
