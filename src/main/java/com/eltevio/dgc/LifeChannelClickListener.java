package com.eltevio.dgc;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import selnotia.basic.ShopListActivity;

/** Opens the shop list of a life channel ({title, keywords}), as a life channel link does. */
class LifeChannelClickListener implements View.OnClickListener {
	final MainActivity activity;
	final JSONObject channel;

	LifeChannelClickListener(MainActivity activity, JSONObject channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ShopListActivity.class);
		intent.putExtra("title", channel.optString("title"));
		intent.putExtra("keywords", channel.optString("keywords"));
		activity.startActivity(intent);
	}
}
