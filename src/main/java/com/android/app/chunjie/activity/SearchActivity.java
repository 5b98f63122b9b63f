/*
 * Search screen on BaseActivity using the search layout. It binds the result text view and the
 * search icon to this activity as their click listener.
 */
package com.android.app.chunjie.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;

/**
 * 搜索短信
 * 
 */
@SuppressWarnings({ "rawtypes" })
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView resultView;
	/** 搜索图标 */
	private ImageView searchIcon;
	/** 缓存查询条件 */
	@SuppressWarnings("unused")
	private StringBuffer queryBuffer = new StringBuffer();

	// Overridden only to make it final, so subclasses keep BaseActivity's content height.
	@Override
	public final int getContentHeight() {
		return super.getContentHeight();
	}

	/**
	 * 装入视图
	 */
	@Override
	public final void initViews() {
		resultView = (TextView) findViewById(R.id.searchResult);
		searchIcon = (ImageView) findViewById(R.id.iconSearch);
		resultView.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
	}

	/**
	 * 装入布局
	 */
	@Override
	protected final int getLayoutId() {
		// The search layout must provide searchResult and iconSearch, because initViews uses both
		// without null checks.
		return R.layout.search;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Activity回收时的动作
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
