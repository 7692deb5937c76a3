/*
 * A click listener that opens MainActivity for the current post's kind, passing kindId as kind_id
 * and kind as kind. postInfo must be non-null when the click happens.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.MainActivity;

class PostPreViewKindClickListener implements View.OnClickListener {
    final PostPreViewLayout layout;
    
    PostPreViewKindClickListener(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(layout.getContext(), MainActivity.class);
        intent.putExtra("kind_id", layout.postInfo.kindId);
        intent.putExtra("kind", layout.postInfo.kind);
        layout.getContext().startActivity(intent);
    }
}
