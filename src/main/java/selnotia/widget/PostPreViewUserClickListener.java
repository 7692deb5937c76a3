/*
 * A click listener that opens a user page for the current post's author. It picks
 * PersonalMainActivity when the author's uid equals the layout's myUid, and MainActivity
 * otherwise.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.PersonalMainActivity;

import selnotia.util.Logger;

class PostPreViewUserClickListener implements View.OnClickListener {
    final PostPreViewLayout layout;
    
    PostPreViewUserClickListener(PostPreViewLayout prevlayout)
    {
        layout = prevlayout;
    }

    @Override
    public void onClick(View view)
    {
        Logger.log(PostPreViewLayout.TAG, "into userPageListener - onclick");
        Intent intent;
        // postInfo and its uid must be non-null, since equals is called on uid; a null myUid
        // simply selects MainActivity.
        if(layout.postInfo.uid.equals(layout.myUid))
            intent = new Intent(layout.getContext(), PersonalMainActivity.class);
        else
            intent = new Intent(layout.getContext(), MainActivity.class);
        // Both targets receive the same uid, name and tx_id extras.
        intent.putExtra("uid", layout.postInfo.uid);
        intent.putExtra("name", layout.postInfo.name);
        intent.putExtra("tx_id", layout.postInfo.txId);
        layout.getContext().startActivity(intent);
    }
}
