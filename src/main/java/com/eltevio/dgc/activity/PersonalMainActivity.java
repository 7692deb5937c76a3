package com.eltevio.dgc.activity;

import android.os.Bundle;

/** A person's page (opened with uid, name, tx_id): the posts they wrote. */
public class PersonalMainActivity extends PostListPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPosts(getIntent().getStringExtra("name"), "uid", getIntent().getStringExtra("uid"));
	}
}
