/*
 * Shows the user's recorded audio as a paged list in an AlertDialog and reports the clip the user
 * ticks. show inflates the list, adds a LoadingStatusLayout footer whose buttons call loadPage,
 * resets paging and requests page 0. Each response reaches onJsonResult, which appends rows to the
 * items list the adapter shares and moves pageIndex on, or to -2 when nothing remains. A ticked
 * box calls finishWith, which closes the dialog and passes the clip's id and length to the
 * ResultCallback.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotia.AudioPlayLayout;
import com.selnotia.CSShareLayout;
import com.selnotia.TipsLoader;

import selnotia.db.SelnotiaDbHelper;
import selnotia.keshang.R;
import selnotia.net.JsonHttpClient;
import selnotia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAudioListDialog implements TipsLoader.TipsLoaderCallback{
    
    Context context   = null;
    JsonHttpClient dataLoader = null;
    TipsLoader loader = null;
    
    SelnotiaDbHelper settings = null;
    
    LayoutInflater inflater = null;
    ListView listView       = null;
    List<AudioItem> items = null;
    AudioListAdapter adapter = null;
    ResultCallback callback  = null;
    // -2 marks that no more pages are available
    int pageIndex  = 0;
    /**
     * Rows per request; a page this long is taken to mean more may follow.
     */
    int pageSize   = 20;
    /**
     * Item count stored by onLoadFinished, used as the scroll target after a later page is
     * appended.
     */
    int lastCount = 0;
    AlertDialog dialog = null;
    
    LoadingStatusLayout loadingLayout;
    
    public class AudioItem{
        public String id   = null;
        public long length = 0;
        public long time   = 0;
    }
    
    public UserAudioListDialog(Context context){
        settings = new SelnotiaDbHelper(context);
        dataLoader = new JsonHttpClient(settings);
        loader = new TipsLoader(dataLoader);
        
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Drops the old list and adapter so the next result builds a fresh adapter for the current
     * ListView; show calls this before its first loadPage.
     */
    void reset(){
        items = null;
        adapter     = null;
        pageIndex   = 0;
        lastCount   = 0;
    }
    
    public static interface ResultCallback{
        void onFinished(boolean ret, String msg, String voiceId, long len);
    }
    
    public void show(ResultCallback callback){
        this.callback         = callback;
        View view             = inflater.inflate(R.layout.user_audio_list, null);
        loadingLayout         = new LoadingStatusLayout(context);
        
        listView = (ListView)view.findViewById(R.id.list);
        listView.addFooterView(loadingLayout);
        
        loadingLayout.setRefreshListener(new RefreshClickListener2(this));
        loadingLayout.setLoadingMoreListener(new LoadMoreClickListener(this));
        reset();
        
        loadPage();
        
        dialog = new AlertDialog.Builder(context)
            .setTitle("选择语音：")
            .setView(view)
            .create();
        
        dialog.show();
    }
    
    /**
     * Closes the dialog before notifying; with a null callback the choice is not reported.
     */
    void finishWith(String id, long len){
        dialog.dismiss();
        dialog.cancel();
        if(callback != null){
            callback.onFinished(true, "success", id, len);
        }
    }
    
    void loadPage(){
        // A value of -2 means the last page was seen, so no request is sent. begin is an offset:
        // pageIndex 2 with pageSize 20 asks from row 40.
        if(pageIndex != -2){
            loader.setCallback(this);
            String udid = settings.getSettingValue("ibg_udid");
            loader.load(R.string.user_audios_url, "uid", udid, "begin", pageIndex * pageSize, "plen", pageSize);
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
            // getBoolean throws when ret has no ret key, which lands in the catch and shows the
            // error text.
            if(ret != null && ret.getBoolean("ret")){
                JSONArray list = ret.getJSONArray("list");
                // A successful but empty list changes neither items nor pageIndex.
                if(list != null && list.length() > 0){
                     if(items == null) {
                         items = new ArrayList<AudioItem>();
                     }
                     for(int i=0;i<list.length();++i){
                         JSONObject json = list.getJSONObject(i);
                         AudioItem item = new AudioItem();
                         item.id = json.getString("id");
                         item.length = json.getLong("len");
                         item.time = json.getLong("time");
                         items.add(item);
                     }
                     // The first page creates the adapter on this same list object, so later
                     // appends show after notifyDataSetChanged; later pages jump to lastCount,
                     // e.g. row 20 when onLoadFinished recorded 20 after page one.
                     if(adapter == null){
                         adapter  = new AudioListAdapter(context, items);
                         listView.setAdapter(adapter);
                         listView.setSelection(0);
                     }else{
                         adapter.notifyDataSetChanged();
                         listView.setSelection(lastCount);
                     }
                     // A full page of 20 rows may have a successor, so the index advances and
                     // load-more is offered; 7 rows end paging with -2.
                     if(list.length() >= pageSize){
                         pageIndex ++;
                         loadingLayout.showLoadMore();
                     }
                     else{
                         pageIndex = -2;
                         loadingLayout.showNoMore();
                     }
                     
                }
            }
            else if(ret != null && ret.optBoolean("not_have")){
                // The server reports no entries, so paging stops as if the last page were read.
                pageIndex = -2;
                loadingLayout.showNoMore();
            }
            else{
                // Other replies show an error, adding the server's msg text when a reply exists.
                String err = "";
                if(ret != null) err = "原因:"+ret.optString("msg");
                loadingLayout.showError("无法获取数据！" + err);
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing id, len or time, shows the generic error; rows
            // added before it stay in items.
            e.printStackTrace();
            loadingLayout.showError("无法获取数据！");
        }
        return true;
    }

    @Override
    public boolean onJsonError(JSONObject ret) {
        // Returns true and changes no paging or footer state.
        return true;
    }
    
    /**
     * Adapter over the dialog's own items list; owner lets row click handlers reach the dialog's
     * finishWith.
     */
    public class AudioListAdapter extends BaseAdapter{

        public String tag = "BbsKindAdapter-TAG";

        Context context = null;
        UserAudioListDialog owner = UserAudioListDialog.this;
        private List<AudioItem> items;
        private LayoutInflater inflater;
        
        private class ViewHolder{
            TextView timeView;
            CheckBox checkBox;
            AudioPlayLayout playLayout = null;
        }
        
        public AudioListAdapter(Context context, List<AudioItem> items){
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
         * Reuses row views through ViewHolder. Each bind unchecks the box and sets a new click
         * handler for this row's item, since a reused view still carries the previous row's
         * handler.
         */
        public View getView(int id, View view, ViewGroup viewGroup) {
            final AudioItem item = items.get(id);
            ViewHolder holder = null;
            if(view == null){
                view = inflater.inflate(R.layout.user_audio_item, null);
                
                holder = new ViewHolder();
                
                holder.timeView  = (TextView)view.findViewById(R.id.time);
                holder.playLayout = (AudioPlayLayout)view.findViewById(R.id.audio_play);
                holder.checkBox = (CheckBox)view.findViewById(R.id.check_box);
                
                // The share listener is attached only when a row is first inflated, and only if
                // the context implements it.
                if(context instanceof CSShareLayout.ShareListener){
                    holder.playLayout.setShareFromCSListener((CSShareLayout.ShareListener)context);
                }
                
                view.setTag(holder);
            }
            else{
                holder = (ViewHolder)view.getTag();
            }
            // time is multiplied by 1000 before formatting, so 5 becomes 5000.
            holder.timeView.setText(""+DateUtil.timeAgoDate(item.time * 1000));
            holder.playLayout.setAudio(item.id, item.length);
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnClickListener(new AudioItemClickListener(this, item));

            return view;
        }   
    }
}
