package com.eltevio.dgc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.pindao.PindaoSync;
import com.eltevio.dgc.util.DbUtils;
import com.eltevio.dgc.util.user.UserInfo;

import de.greenrobot.event.EventBus;

import selnotia.basic.MyOrderActivity;
import selnotia.basic.SelnotiaActivityGroup;
import selnotia.basic.SelnotiaBaseActivity;
import selnotia.basic.UserLoginActivity;
import selnotia.basic.UserShopActivity;
import selnotia.keshang.R;
import selnotia.net.JsonCallback;
import selnotia.net.JsonHttpClient;
import selnotia.util.Logger;
import selnotia.widget.FastPostButton;
import selnotia.widget.SystemTipsDialog;
import selnotia.widget.TabVerticalLayout;
import selnotia.widget.TitleLayout;

/** The launcher: syncs the user's channels once the device is known and lists them. */
public class MainActivity extends SelnotiaBaseActivity {
	/**
	 * Fields stay empty until onCreate runs; onEventMainThread and handleResult use channelList
	 * and pindaoSync.
	 */
	PindaoSync pindaoSync;
	ViewGroup channelList;
	ViewGroup lifeChannelList;
	JSONObject lifeChannels;
	/**
	 * Builds the life-channel rows through handler rather than inside the request callback.
	 */
	final Runnable lifeChannelsRunnable = new Runnable() {
		public void run() {
			showLifeChannels();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		// the channel list is the body of a tab, expanded at start, folded by its title
		TabVerticalLayout channelTab = (TabVerticalLayout) findViewById(R.id.main_channel_tab);
		channelTab.setTitle(getString(R.string.main_channels_title));
		channelTab.setTabLisenter(new TabVerticalLayout.TabListener() {
			public View createBodyView(boolean first) {
				return getLayoutInflater().inflate(R.layout.main_channels, null);
			}
		});
		channelTab.setExpanded(true);
		channelList = (ViewGroup) findViewById(R.id.channel_list);
		lifeChannelList = (ViewGroup) findViewById(R.id.life_channel_list);
		// opened from a community link (name) or a post's author (name) or channel (kind): show whose page it is
		String shown = getIntent().hasExtra("name") ? getIntent().getStringExtra("name") : getIntent().getStringExtra("kind");
		((TitleLayout) findViewById(R.id.main_title)).setTitle(shown != null ? shown : getString(R.string.app_name));
		pindaoSync = new PindaoSync(this);
		// Paired with unregister in onDestroy; without it the bus would keep delivering to a
		// finished activity.
		EventBus.getDefault().register(this);
		// Called last, after the views, pindaoSync and the bus registration are set up.
		super.onCreate(savedInstanceState);
		SystemTipsDialog.create(this).loadTips();
	}

	/** The plans button: the plan list, hosted in the activity group that refreshes it. */
	public void openPlans(View v) {
		startActivity(new Intent(this, SelnotiaActivityGroup.class));
	}

	public void openLogin(View v) {
		startActivity(new Intent(this, UserLoginActivity.class));
	}

	public void openMyOrders(View v) {
		startActivity(new Intent(this, MyOrderActivity.class));
	}

	public void openUserShops(View v) {
		startActivity(new Intent(this, UserShopActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((FastPostButton) findViewById(R.id.main_fast_post)).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void handleResult(JSONObject result) {
		new JsonHttpClient(this).request(R.string.life_channels_url, new JsonCallback() {
			public void onResult(JSONObject channels) {
				lifeChannels = channels;
				// Each result appends its rows; rows already in lifeChannelList are not removed
				// first.
				handler.post(lifeChannelsRunnable);
			}
		});
		// with the server down too: the load first lists the channels stored on the device
		handler.post(new Runnable() {
			public void run() {
				pindaoSync.loadPindaoList(true);
			}
		});
	}

	/** The life channels the server offers, each opening the shop list of its keywords. */
	void showLifeChannels() {
		// A null answer or one without "list" adds no rows.
		JSONArray list = lifeChannels == null ? null : lifeChannels.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			TextView item = new TextView(this);
			item.setPadding(16, 8, 16, 8);
			item.setText(list.optJSONObject(i).optString("title"));
			// The listener gets the whole entry, keywords included, not just its title.
			item.setOnClickListener(new LifeChannelClickListener(this, list.optJSONObject(i)));
			lifeChannelList.addView(item);
		}
	}

	/**
	 * EventBus calls this on the main thread for every PindaoListEvent; it reads the list from the
	 * current user's database, not from the event.
	 */
	public void onEventMainThread(PindaoListEvent event) {
		List<PindaoInfo> list;
		try {
			list = DbUtils.getDb(this, UserInfo.getInstance().getUid()).findAll(PindaoInfo.class);
		} catch (Exception e) {
			Logger.log(TAG, "channels: " + e);
			// A failed read keeps the rows already shown.
			return;
		}
		// Cleared only after the read succeeded.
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
