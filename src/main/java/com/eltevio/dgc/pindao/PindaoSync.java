/*
 * Coordinates channel-list sync for the current user. loadPindaoList opens that user's database
 * and prefs, and it treats a missing PindaoInfo table as a first run. It then sends the requests
 * whose callbacks fill the tables. In prefs, "ver" is the version sent to the server and "temp"
 * holds a JSON list of local edits awaiting upload. cacheLocalPindaoList writes "temp",
 * uploadFollowList sends it, and FollowSaveCallback clears it. loadPindaoList must run first
 * because it sets dbManager and prefs, which the other methods and the callbacks use.
 */
package com.eltevio.dgc.pindao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eltevio.dgc.ServerUrls;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.DbUtils;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.user.UserInfo;
import com.waychel.tools.db.DbManager;
import com.waychel.tools.exception.DbException;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.client.Request;
import com.waychel.tools.util.LogUtils;

import de.greenrobot.event.EventBus;

import selnotia.keshang.R;

import java.util.List;

/**
 * 频道同步
 */
public class PindaoSync {
	private Context context;
	DbManager dbManager;
	SharedPreferences prefs;
	
	public PindaoSync(Context context) {
		this.context=context;
	}
	
/**
 * 加载频道列表
 * */
	
	  public void loadPindaoList(boolean isRefresh) {
		  // Database and prefs are keyed by uid, so each user has separate tables, version and
		  // pending list.
		  dbManager = DbUtils.getDb(context, UserInfo.getInstance().getUid());
		  prefs=context.getSharedPreferences( UserInfo.getInstance().getUid() ,Context.MODE_PRIVATE);
		 
		  boolean isNeedInitList=true;
		  try {
			  // The table is checked before it is created, so a first run can be told apart; if
			  // the check throws, the default true treats this as a first run.
			  isNeedInitList=!dbManager.tableExists(PindaoInfo.class);
			  // Posted before any reply so listeners can show what is already stored.
			  EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
			  LogUtils.info("--------表："+"-------"+!isNeedInitList);
			  dbManager.createTableIfNotExist(PindaoInfo.class);
		  } catch (DbException e) {
			  e.printStackTrace();
		  }

		 // On a first run, "ver" is reset to 0 and any pending list is cleared before requests are
		 // sent.
		 if(isNeedInitList){
			  SharedPreferences.Editor editor=prefs.edit();		  
			  editor.putInt("ver",0);
			  editor.putString("temp",null);
			  editor.commit();
		  }else{
			  // With an existing table, refresh is forced off so NativeListCallback does not add
			  // rows to the user's saved list.
			  isRefresh=false;
		  }

		  requestInitList(isRefresh);
		  // Example: a first run with isRefresh true sends only the init request. A first run with
		  // false also requests the user list, because "temp" was just cleared. A later run
		  // requests the user list if nothing is pending, and otherwise uploads the pending list.
		  if(!isRefresh){
			  if( prefs.getString("temp",null)==null )
				  requestUserList();
			  else
				  uploadFollowList();
		 }		  
	  }	  
	
	  /**
	   * 请求初始频道列表
	   * */
	  private void requestInitList(boolean isRefresh) {
		  HttpRequest request = new HttpRequest();
		  RequestParams params = new RequestParams();
		  params.addBodyParameter( "s_ibg_kind", context.getString(R.string.ibg_kind));
		  String url = ServerUrls.getUrl(context,R.string.pindao_init_tj_url);
		  NativeListCallback responseCallback=new NativeListCallback( this, isRefresh );
		  request.send(Request.HttpMethod.POST, url, params,responseCallback);		  
	  }



/**
 * 请求用户频道列表
 * */
	private void requestUserList() {
		  HttpRequest request = new HttpRequest();
		  RequestParams params = new RequestParams();  
		  LogUtils.debug("request ver:"+prefs.getInt("ver", 0));
		  // Sends the stored version, which is 0 on a first run or when none has been saved.
		  params.addParams( "uid", UserInfo.getInstance().getUid(),"ver",prefs.getInt("ver", 0) );

		  String url = ServerUrls.getUrl(context,R.string.pindao_get_user_list_url);
		  CloudListCallback responseCallback=new CloudListCallback(this);
		  request.send(Request.HttpMethod.POST, url, params,responseCallback);
		  return ;
	}

/**
 * 保存本地频道到本地缓存和数据库
 * */
	  public void cacheLocalPindaoList(){
		  /*--缓存到本地---增删 直接保存到本地*/
		  List<PindaoInfo> list=null;
		  try {
			  list=dbManager.findAll(PindaoInfo.class);
		  } catch (DbException e) {
			  e.printStackTrace();
		  }
		  CloudPinDaoInfo cloudPinDaoInfo = new CloudPinDaoInfo();
		  cloudPinDaoInfo.setIbg_udid(UserInfo.getInstance().getUid());
		  // Entries are relabeled as in the callbacks: a kind other than "huashuo_pd" becomes the
		  // title, and the kind becomes "huashuo_pd".
		  for(int i=0;list!=null&&i<list.size();i++){
			  if(!list.get(i).getKind().equals("huashuo_pd")){
				  list.get(i).setTitle(list.get(i).getKind());
				  list.get(i).setKind("huashuo_pd");
			  }
		  }
		  cloudPinDaoInfo.setList(list);
		  Gson gson = new Gson();
		  String json = gson.toJson(cloudPinDaoInfo);
		  if(prefs!=null){
			  SharedPreferences.Editor editor=prefs.edit();
			  // The serialized list is kept as the pending upload; "ver" is written back
			  // unchanged.
			  editor.putString("temp", json);
			  editor.putInt("ver",prefs.getInt("ver", 0));
		      editor.commit();
		      LogUtils.info("增删 本地缓存存储"+json);
		  }

		  /**保存结果到本地数据库**/
		  try {
			// If the read failed, the table is dropped, so the next loadPindaoList treats it as a
			// first run.
			if(list!=null){
			  LogUtils.debug("--------------------"+list.size());
			  dbManager.saveAll(list);
			}else
			   dbManager.dropTable(PindaoInfo.class);
		  } catch (DbException e) {
			  e.printStackTrace();
		  }
	  }



	  public void uploadFollowList(){
		  // Does nothing but log when no pending list is stored or prefs has not been set.
		  if(prefs!=null&&prefs.getString("temp",null)!=null){
			  String uid=UserInfo.getInstance().getUid();
			  String temp = prefs.getString("temp",null);
			  HttpRequest request = new HttpRequest();
			  RequestParams params = new RequestParams();
			  params.addParams( "uid", uid,"list", temp);
			  String url = ServerUrls.getUrl(context, R.string.pindao_save_user_pindaolist_url);//保存到云端
			  FollowSaveCallback responseCallback=new FollowSaveCallback(this);
			  request.send(Request.HttpMethod.POST, url, params, responseCallback);
		  }else
			  LogUtils.error("-30s null save follow list:--");

	  }

}
