/*
 * Handles the reply to uploadFollowList. When "ret" is true, it removes the pending "temp" list
 * from prefs and adopts the server's "ver".
 */
package com.eltevio.dgc.pindao;

import android.content.SharedPreferences;

import com.eltevio.dgc.util.http.JsonResponseCallback;
import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;
import com.waychel.tools.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FollowSaveCallback extends JsonResponseCallback<String>{
	final PindaoSync manager;


	FollowSaveCallback(PindaoSync manager) {
        this.manager=manager;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			LogUtils.debug("-save follow list:--" + response.result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response.result);
				// If "ret" or "ver" is missing, the JSONException leaves "temp" in place, so the
				// next loadPindaoList uploads it again.
				if (jsonObject.getBoolean("ret")) {
					LogUtils.debug("-save follow list:--" + String.valueOf(this.manager.prefs));
					if(this.manager.prefs!=null){
						SharedPreferences.Editor editor=this.manager.prefs.edit();
				        // Putting null removes the key, so loadPindaoList then asks for the user
				        // list instead of uploading.
				        editor.putString("temp",null);
				        editor.putInt("ver",jsonObject.getInt("ver"));
				        editor.commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.debug("save follow list:："+msg);
	}
	}
