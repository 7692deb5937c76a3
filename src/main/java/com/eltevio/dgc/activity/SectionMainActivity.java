package com.eltevio.dgc.activity;

import android.os.Bundle;

/** A channel's page (opened with kind_id, kind_name): the posts in it. */
public class SectionMainActivity extends PostListPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPosts(getIntent().getStringExtra("kind_name"), "kind_id", getIntent().getStringExtra("kind_id"));
	}
}
