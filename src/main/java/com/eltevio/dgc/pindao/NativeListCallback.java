/*
 * Handles the reply to requestInitList. It parses the list and relabels entries the same way
 * CloudListCallback does. The list then replaces every NativePindaoInfo row. When refresh is set,
 * up to five of those rows are also copied into PindaoInfo, and a "pin_dao_load" event is posted.
 */
package com.eltevio.dgc.pindao;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.NativePindaoInfo;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.http.JsonResponseCallback;
import com.waychel.tools.db.sqlite.Selector;
import com.waychel.tools.exception.DbException;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class NativeListCallback extends JsonResponseCallback<String>{
	final PindaoSync manager;
	final boolean refresh;


	NativeListCallback(PindaoSync manager, boolean refresh) {
        this.manager=manager;
        this.refresh=refresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			Gson gson = new Gson();
			LogUtils.info("-update native--" + response.result);
			NativePinDaoListApi nativePinDaoListApi;
            try {
				nativePinDaoListApi = gson.fromJson(response.result, NativePinDaoListApi.class);
			}catch(Exception ex){
				// Parse errors end handling silently; Gson yields null for an empty body, which
				// the next check catches.
				return;
			}
			if(nativePinDaoListApi==null)
				return;

			/*-----非huashuo_pd类型的频道以kind作为标题----------*/
			for(int i=0;nativePinDaoListApi.getList()!=null&&i<nativePinDaoListApi.getList().size();i++){
				if(nativePinDaoListApi.getList().get(i).getKind()!=null && !nativePinDaoListApi.getList().get(i).getKind().equals("huashuo_pd")){
					nativePinDaoListApi.getList().get(i).setTitle(nativePinDaoListApi.getList().get(i).getKind());
					nativePinDaoListApi.getList().get(i).setKind("huashuo_pd");
				}
			}


			/*---------清除本地缓存。每次都清除----------*/
					try {
						this.manager.dbManager.deleteAll(NativePindaoInfo.class);
						// The table is cleared on every reply, so it mirrors only the latest
						// server list.
						this.manager.dbManager.saveAll(nativePinDaoListApi.getList());
					} catch (Exception e) {
						e.printStackTrace();
					}


				/*---------初始化显示时---------*/
				try {
					if (this.refresh) {
						// With no ordering given, the rows taken are the first five the query
						// returns.
						List<NativePindaoInfo> list = this.manager.dbManager.findAll(Selector
								.from(NativePindaoInfo.class)
								.limit(5));
						List<PindaoInfo> slist = new ArrayList<PindaoInfo>();
						for (int i = 0; i < list.size(); i++) {
							// Only id, image, title, description and the two counts are copied;
							// kind is not set on these PindaoInfo rows.
							PindaoInfo sp = new PindaoInfo();
							sp.setId(list.get(i).getId());
							sp.setImg_id(list.get(i).getImg_id());
							sp.setTitle(list.get(i).getTitle());
							sp.setDesc(list.get(i).getDesc());
							sp.setUser_num(list.get(i).getUser_num());
							sp.setPost_num(list.get(i).getPost_num());
							slist.add(sp);
						}
						/*---------保存到数据库---------*/
						this.manager.dbManager.saveAll(slist);
						EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
						list.clear();
						slist.clear();
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug("-update native--" + msg);
	}
}
