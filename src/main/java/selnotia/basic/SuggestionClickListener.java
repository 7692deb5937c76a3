/*
 * Runs a shop search for a tapped suggestion: copies its text into the keyword box, clears the
 * previous searchResult, then searches with that text.
 */
package selnotia.basic;

import android.view.View;
import android.widget.TextView;

class SuggestionClickListener implements View.OnClickListener{

    private final BDShopsActivity activity;
    SuggestionClickListener(BDShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast means this listener must be attached only to TextView suggestions.
        TextView tv = (TextView)v;
        activity.keywordEdit.setText(tv.getText());
        activity.searchResult = null;

        activity.searchShops(tv.getText().toString());
    }
}
