/*
 * Shows a fixed set of twenty festival entries and builds the footer tab bar with tab 3 selected.
 * A tap on an entry is matched to its position in the id table, and TypeMSActivity is opened with
 * that entry's type code and display title.
 */
package com.android.app.chunjie.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.ui.FooterTabView;

/**
 * 更多节日短信列表
 * 
 */
public class MoreListActivity extends BaseActivity implements View.OnClickListener {
	/** 名称索引速查表 */
	private int[] itemIds = new int[] { R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7,
			R.id.item8, R.id.item9, R.id.item10, R.id.item11, R.id.item12, R.id.item13, R.id.item14, R.id.item15, R.id.item16, R.id.item17,
			R.id.item18, R.id.item19 };
	/** 名称类型速查表 */
	private String[] typeNames = new String[] { "cj,春节", "qr,情人", "yx,元宵", "fn,妇女", "yr,愚人", "qm,清明", "ld,劳动", "mq,母亲",
			"baby,儿童", "dw,端午", "fq,父亲", "qi,七夕", "js,教师", "zq,中秋", "gq,国庆", "cy,重阳", "ws,万圣", "ge,感恩", "dz,冬至", "sd,圣诞" };
	/**
	 * 列表项视图集合
	 */
	private RelativeLayout[] itemViews = new RelativeLayout[itemIds.length];

	/**
	 * 装入视图
	 */
	@Override
	public final void initViews() {
		int i = 0;
		// The two tables are parallel: itemIds[i] pairs with typeNames[i], so both must keep the
		// same length and order.
		for (; i < itemIds.length; i++) {
			// Each id must exist in the more_list layout, since the returned view is used at once
			// without a null check.
			itemViews[i] = (RelativeLayout) this.findViewById(itemIds[i]);
			itemViews[i].setClickable(true);
		}
		for (i = 0; i < itemViews.length; i++) {
			itemViews[i].setOnClickListener(this);
		}
		FooterTabView tabHelper = new FooterTabView(this, (TabHost) this.findViewById(R.id.myTabHost));
		tabHelper.setupTabs(3);
		tabHelper.selectTab(3);
	}

	/**
	 * 装入布局
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.more_list;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int i = 0, index = -1;
		// A linear search turns the clicked view id back into its table index; for example
		// R.id.item2 gives index 2, and an unknown id leaves -1 and opens nothing.
		for (; i < itemIds.length; i++) {
			if (itemIds[i] == id) {
				index = i;
				break;
			}
		}
		/**
		 * 打开具体的节日短信列表
		 */
		if (index != -1) {
			Intent intent = new Intent();
			intent.setClass(this, TypeMSActivity.class);
			// Each entry is code,title, so index 2 yields the code yx and the title 元宵, sent as
			// the extras typ and title.
			String[] names = typeNames[index].split(",");
			intent.putExtra("typ", names[0]);
			intent.putExtra("title", names[1]);
			this.startActivity(intent);
		}
	}

	/**
	 * Activity回收时的动作
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
