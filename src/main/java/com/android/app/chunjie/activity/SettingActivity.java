/*
 * Shows the settings screen from the setting layout, with the shared footer tab bar built for it
 * and its fourth tab selected.
 */
package com.android.app.chunjie.activity;

import android.widget.TabHost;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.ui.FooterTabView;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity {

	@Override
	public final void initViews() {
		FooterTabView tabView = new FooterTabView(this, (TabHost) findViewById(R.id.tabhost));
		tabView.setupTabs(4);
		tabView.selectTab(4);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.setting;
	}
}
