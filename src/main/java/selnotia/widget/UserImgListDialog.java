/*
 * Shows the user's images as a paged list in an AlertDialog and reports the one the user ticks.
 * Footer buttons and scrolling to the end call loadPage; onJsonResult appends to the items list
 * the adapter shares and advances pageIndex, or sets it to -2 when nothing remains. When scrolling
 * stops, updateItemVisibility flags rows far from the screen as recycled and rebinds, and getView
 * then recycles those rows' CommTextView. A ticked box passes the image id to finishWith, which
 * closes the dialog and calls ImgResultCallback.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotia.TipsLoader;
import com.selnotia.image.ImageLoader;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserImgListDialog implements AbsListView.OnScrollListener, TipsLoader.TipsLoaderCallback{
    
    Context context   = null;
    JsonHttpClient dataLoader = null;
    TipsLoader loader = null;
    
    SelnotiaDbHelper settings = null;
    
    LayoutInflater inflater = null;
    ListView listView       = null;
    List<ImgItem> items = null;
    ImgListAdapter adapter = null;
    ImgResultCallback callback  = null;
    // -2 marks that no more pages are available
    int pageIndex  = 0;
    /**
     * Rows per request; also the loaded count needed before scrolling to the end calls loadPage.
     */
    int pageSize   = 20;
    /**
     * Item count recorded by onLoadFinished, used as the scroll target after a later page is
     * appended.
     */
    int lastCount = 0;
    AlertDialog dialog = null;
    
    LoadingStatusLayout loadingLayout;
    ImageLoader thumbCache = null;
    
    public static String tag = "UserImgsPopWin-TAG";
    
    /**
     * One image entry; recycled is written by updateItemVisibility and read by getView.
     */
    public class ImgItem{
        public String imageId   = null;
        public long time        = 0;
        public Drawable drawable = null;
        public boolean recycled = false;
    }
    
    public UserImgListDialog(Context context){
        settings = new SelnotiaDbHelper(context);
        dataLoader = new JsonHttpClient(settings);
        loader = new TipsLoader(dataLoader);
        thumbCache = new ImageLoader(context, 200, 200);
        
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Clears paging so the next show requests page 0 and builds a new adapter for its new
     * ListView.
     */
    void reset(){
        items = null;
        adapter     = null;
        pageIndex   = 0;
        lastCount   = 0;
    }
    
    public static interface ImgResultCallback{
        void onFinished(boolean ret, String msg, String imageId);
    }
    
    public void show(ImgResultCallback callback){
        this.callback         = callback;
        View view             = inflater.inflate(R.layout.user_img_list, null);
        loadingLayout         = new LoadingStatusLayout(context);
        
        listView = (ListView)view.findViewById(R.id.list);
        listView.addFooterView(loadingLayout);
        // The dialog watches scrolling itself, both to page at the end and to flag distant rows.
        listView.setOnScrollListener(this);
        loadingLayout.setRefreshListener(new ImgRefreshClickListener(this));
        loadingLayout.setLoadingMoreListener(new ImgLoadMoreClickListener(this));
        reset();
        
        loadPage();
        
        dialog = new AlertDialog.Builder(context)
            .setTitle("选择图片：")
            .setView(view)
            .create();
        
        dialog.show();
    }
    
    /**
     * Closes the dialog before notifying; with a null callback the choice is not reported.
     */
    void finishWith(String imageId){
        dialog.dismiss();
        dialog.cancel();
        if(callback != null){
            callback.onFinished(true, "success", imageId);
        }
    }
    
    void loadPage(){
        // A value of -2 blocks further requests. begin is an offset: pageIndex 3 with pageSize 20
        // asks from row 60.
        if(pageIndex != -2){
            loader.setCallback(this);
            String udid = settings.getSettingValue("ibg_udid");
            loader.load(R.string.user_imgs_url, "uid", udid, "begin", pageIndex * pageSize, "plen", pageSize);
        }
    }

    @Override
    public void onLoadFinished() {
        lastCount = items==null?0:items.size();
        loadingLayout.hideLoading();
    }

    @Override
    public boolean onJsonResult(JSONObject ret) {
        try {
            // getBoolean throws when the key is missing, which ends in the catch's error text.
            if(ret != null && ret.getBoolean("ret")){
                JSONArray list = ret.getJSONArray("list");
                // An empty but successful list leaves items and pageIndex as they were.
                if(list != null && list.length() > 0){
                     if(items == null) {
                         items = new ArrayList<ImgItem>();
                     }
                     for(int i=0;i<list.length();++i){
                         JSONObject json = list.getJSONObject(i);
                         ImgItem item = new ImgItem();
                         item.imageId = json.getString("id");
                         item.time = json.getLong("time");
                         item.drawable = null;
                         items.add(item);
                     }
                     // Later pages keep the adapter, which shares this list, and jump to
                     // lastCount, the first appended row when onLoadFinished ran after the
                     // previous page.
                     if(adapter == null){
                         adapter  = new ImgListAdapter(context, items);
                         listView.setAdapter(adapter);
                         listView.setSelection(0);
                     }else{
                         adapter.notifyDataSetChanged();
                         listView.setSelection(lastCount);
                     }
                     // A full page only advances pageIndex and leaves the footer as it is; a short
                     // page ends paging.
                     if(list.length() >= pageSize)
                         pageIndex ++;
                     else{
                         pageIndex = -2;
                         loadingLayout.showNoMore();
                     }
                     
                }
            }
            else if(ret != null && ret.optBoolean("not_have")){
                // No entries on the server, so paging stops.
                pageIndex = -2;
                loadingLayout.showNoMore();
            }
            else{
                // Other replies show an error, with the server's msg appended when a reply exists.
                String err = "";
                if(ret != null) err = "原因:"+ret.optString("msg");
                loadingLayout.showError("无法获取数据！" + err);
            }
        } catch (Exception e) {
            // A missing field fails the whole page; rows added before the failure stay in items
            // without a notify.
            e.printStackTrace();
            loadingLayout.showError("无法获取数据！");
        }
        return true;
    }

    @Override
    public boolean onJsonError(JSONObject ret) {
        // Returns true without touching paging or the footer.
        return true;
    }
    
    /**
     * Adapter over the dialog's items list; owner lets each row's click handler call the dialog's
     * finishWith.
     */
    public class ImgListAdapter extends BaseAdapter{

        public String tag = "BbsKindAdapter-TAG";

        Context context = null;
        UserImgListDialog owner = UserImgListDialog.this;
        private List<ImgItem> items;
        private LayoutInflater inflater;
        
        private class ImgViewHolder{
            TextView timeView;
            CheckBox checkBox;
            CommTextView contentView = null;
        }
        
        public ImgListAdapter(Context context, List<ImgItem> items){
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int id) {
            return items.get(id);
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * Reuses row views via ImgViewHolder; each bind unchecks the box and sets a handler for
         * this row's item, since a reused view keeps the old one.
         */
        public View getView(int id, View view, ViewGroup viewGroup) {
            final ImgItem item = items.get(id);
            ImgViewHolder holder = null;
            if(view == null){
                view = inflater.inflate(R.layout.user_img_item, null);
                
                holder = new ImgViewHolder();
                
                holder.timeView  = (TextView)view.findViewById(R.id.time);
                holder.contentView = (CommTextView)view.findViewById(R.id.img);
                holder.checkBox = (CheckBox)view.findViewById(R.id.check_box);
                
                view.setTag(holder);
            }
            else{
                holder = (ImgViewHolder)view.getTag();
            }
            holder.timeView.setText(""+DateUtil.timeAgoDate(item.time * 1000));
            // The text is the image id inside an [img:...] wrapper, e.g. [img:42].
            holder.contentView.setText("[img:"+ item.imageId + "]");
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnClickListener(new ImgItemClickListener(this, item));
            
            // Rows flagged by updateItemVisibility have their content view recycled after the text
            // is set.
            if(item.recycled){
                holder.contentView.recycle();
            }

            return view;
        }   
    }

    /**
     * Fires when the last visible position reaches totalItemCount, which counts the footer: 20
     * items plus footer give 21, so first 15 with 6 visible triggers loadPage.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // An empty list reports 0 plus 0 equal to 0, which would match, so it is skipped.
            if(totalItemCount == 0)return ;
            // At least one full page must be loaded, so a short first page never pages by
            // scrolling; loadPage itself stops at -2.
            if(items != null && items.size() >= pageSize){
                loadPage();
            }
        }
        
    }
    
    /**
     * Only the idle state updates the flags, so flinging and dragging cause no extra rebinding.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState){
        switch(scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                updateItemVisibility();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:break;  
        }
    }
    
    // Items more than 3 rows outside the visible range are marked as recycled
    void updateItemVisibility(){
        
        // The window is the visible range widened by 3 rows on each side, then clamped to item
        // positions; the footer's position lies past the last item and is clamped away.
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible  = listView.getLastVisiblePosition();
        
        firstVisible = firstVisible - 3;
        lastVisible  = lastVisible + 3;
        
        // A null or empty list has nothing to flag, and returning here keeps total - 1 from being
        // -1.
        if(items == null || items.size() <= 0) return ;
        int total = items.size();
        if(firstVisible < 0) firstVisible  = 0; 
        if(lastVisible >= total) lastVisible = total -1;
        if(lastVisible < 0) lastVisible = 0;
        
        // Example: 40 items with rows 10 to 15 visible give a window of 7 to 18; items 0 to 6 and
        // 19 to 39 become recycled, 7 to 18 are cleared.
        int size = 0;
        while(size < firstVisible && size < items.size()){
            items.get(size).recycled = true;
            ++size;
        }
        
        size = firstVisible;
        while(size <= lastVisible && size < items.size()){
            items.get(size).recycled = false;
            ++size;
        }
        
        size = lastVisible + 1;
        while(size < items.size()){
            items.get(size).recycled = true;
            ++size;
        }
        
        // Rebinds the shown rows so getView applies the new recycled flags.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
}
