/*
 * Handles the server reply to PindaoSync's user-list request. It parses the JSON envelope and
 * stores its "ver" in the manager's prefs. The "list" field is itself a JSON string that is parsed
 * a second time. Entries with kind "comm_fuc" are dropped, the rest are normalized, and they
 * replace every PindaoInfo row before a "pin_dao_load" event is posted. It uses the prefs and
 * dbManager that loadPindaoList set before sending.
 */
package com.eltevio.dgc.pindao;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.CloudPinDaoApi;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.http.JsonResponseCallback;
import com.waychel.tools.exception.DbException;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;

import de.greenrobot.event.EventBus;

class CloudListCallback extends JsonResponseCallback<String>{
	final PindaoSync manager;


	CloudListCallback(PindaoSync manager) {
        this.manager=manager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			Gson gson = new Gson();
			LogUtils.debug("云同步频道:" + response.result);
			CloudPinDaoApi pinDaoApi;
			try {
				// A reply that does not parse is only logged, and prefs and database stay
				// unchanged.
				pinDaoApi = gson.fromJson(response.result, CloudPinDaoApi.class);
			}catch(Exception ex){
				LogUtils.debug("Cloud Sync:"+ex.getMessage());
				return;
			}
			if (pinDaoApi.isRet()) {
				SharedPreferences.Editor editor=this.manager.prefs.edit();
				LogUtils.debug("云同步频道网络 ver:"+pinDaoApi.getVer());
				// The version is saved even when the reply carries no list, so the next request
				// sends it.
				editor.putInt("ver",pinDaoApi.getVer());
				editor.commit();
				if(pinDaoApi.getList()!=null&&!pinDaoApi.getList().equals("")){

					CloudPinDaoInfo cloudPinDaoInfo = null;
					try {
						cloudPinDaoInfo = gson.fromJson(pinDaoApi.getList(), CloudPinDaoInfo.class);
					}catch(Exception ex){
						LogUtils.error(ex.getMessage(),ex);
						return;
					}
					if(cloudPinDaoInfo.getList()!=null){

						for(int i=0; i <cloudPinDaoInfo.getList().size();i++){
							String kind = cloudPinDaoInfo.getList().get(i).getKind();
							if(kind!= null && kind.equals("comm_fuc")) {
								// Removing shifts later items down one place, so i steps back to
								// test the item that moved into slot i; with [a, comm_fuc,
								// comm_fuc, b], both middle items go.
								cloudPinDaoInfo.getList().remove(i);
								i --;
							}
						}

						for(int i=0;i <cloudPinDaoInfo.getList().size();i++){

							// An entry whose kind is other than "huashuo_pd" gets its kind as its
							// title and is then relabeled "huashuo_pd"; a null kind is left alone.
							if(cloudPinDaoInfo.getList().get(i).getKind()!=null && !cloudPinDaoInfo.getList().get(i).getKind().equals("huashuo_pd")){
								cloudPinDaoInfo.getList().get(i).setTitle(cloudPinDaoInfo.getList().get(i).getKind());
								cloudPinDaoInfo.getList().get(i).setKind("huashuo_pd");
							}
						}

			       /*---------本地缓存存储---------*/
						try {
							// Delete then save, so the table holds only this reply's entries; the
							// event below is posted even if either step throws.
							this.manager.dbManager.deleteAll(PindaoInfo.class);
							this.manager.dbManager.saveAll(cloudPinDaoInfo.getList());

						} catch (DbException e) {
							e.printStackTrace();
						}

						EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));

					}
				}
			}

		}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug("---" + msg);
	}
	}
