/*
 * Opens LbbsPostViewActivity for the post at a fixed index of the preview's posts list, copying
 * the post's fields into intent extras.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsPost;
import selnotia.lbbs.LbbsPostViewActivity;

class PostItemClickListener implements View.OnClickListener {
    final HuashuoMainImagePreview2 preview;
    final int index;
    
    PostItemClickListener(HuashuoMainImagePreview2 preview_par, int index_par){
        preview = preview_par;
        index = index_par;
    }
    
    public void onClick(View v) {
        // Sets the preview's lastRefreshTime to 8000 ms (8 s) before the moment of the tap.
        preview.lastRefreshTime = System.currentTimeMillis() - 8000;
        
        // index is captured at construction, so it must still be a valid position at tap time; a
        // shorter list throws IndexOutOfBoundsException.
        LbbsPost post = preview.posts.get(index);
        
        Intent it = new Intent(preview.context, LbbsPostViewActivity.class);
        
        it.putExtra("post_id", post.postId);
        it.putExtra("kind", post.kind);
        it.putExtra("user_name", post.userName);
        it.putExtra("uid", post.uid);
        it.putExtra("subject", post.subject);
        it.putExtra("simple", post.simple);
        // label is sent as 0 on every tap from this screen.
        it.putExtra("label", 0);
        it.putExtra("create_time", post.createTime);
        it.putExtra("distance", post.distance);
        it.putExtra("tx_id", post.txId);
        
        preview.context.startActivity(it);
    }
}
