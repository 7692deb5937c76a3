package com.eltevio.dgc;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.pindao.PindaoSync;
import com.eltevio.dgc.util.DbUtils;
import com.eltevio.dgc.util.user.UserInfo;

import de.greenrobot.event.EventBus;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.keshang.R;
import selnotia.util.Logger;

/** The launcher: syncs the user's channels once the device is known and lists them. */
public class MainActivity extends SelnotiaBaseActivity {
	PindaoSync pindaoSync;
	ViewGroup channelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		channelList = (ViewGroup) findViewById(R.id.channel_list);
		pindaoSync = new PindaoSync(this);
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void handleResult(JSONObject result) {
		if (result != null)
			handler.post(new Runnable() {
				public void run() {
					pindaoSync.loadPindaoList(true);
				}
			});
	}

	public void onEventMainThread(PindaoListEvent event) {
		List<PindaoInfo> list;
		try {
			list = DbUtils.getDb(this, UserInfo.getInstance().getUid()).findAll(PindaoInfo.class);
		} catch (Exception e) {
			Logger.log(TAG, "channels: " + e);
			return;
		}
		channelList.removeAllViews();
		for (PindaoInfo info : list) {
			TextView item = new TextView(this);
			item.setText(info.getTitle());
			channelList.addView(item);
		}
		// the first channels this device gets are kept as its follow list on the server
		if (!list.isEmpty() && getSharedPreferences(UserInfo.getInstance().getUid(), MODE_PRIVATE).getInt("ver", 0) == 0) {
			pindaoSync.cacheLocalPindaoList();
			pindaoSync.uploadFollowList();
		}
	}
}
