/*
 * Main message list that pages through remote results and falls back to bundled strings. loadData
 * registers a DataLoader wrapping HomeCallback(this) under the key getSM and sends curPage plus an
 * optional search term. onDataLoaded parses the JSON answer, replaces or appends rows according to
 * replaceList and searching, and updates the footer's load-more button from curPage and totalPage.
 * The fields curPage, replaceList, showLoading, loadingMoreLock and canReload are shared state:
 * onClick sets them before each load, and onDataLoaded reads them and releases the lock. Without a
 * network, loadLocalMessages fills the list from the tips_values array and offers a reload.
 */
package com.android.app.chunjie.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.Toast;

import com.a.a.d;
import com.a.a.z;
import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.data.DataLoader;
import com.android.app.chunjie.loader.Loader;
import com.android.app.chunjie.loader.LoaderRegistry;
import com.android.app.chunjie.loader.Registry;
import com.android.app.chunjie.ui.FooterTabView;
import com.android.app.chunjie.ui.StatePanel;
import com.android.app.open.core.Result;
import com.android.app.open.util.AppOpenUtil;
import com.android.app.open.util.DeviceIdProvider;
import com.android.app.open.util.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短信列表;
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts at 1 and is sent as curPage; an empty answer steps it back by one but never below 1.
	 */
	private int curPage = 1;

	protected StatePanel listController;

	private ImageView searchButtonView;

	private ListView listView;

	private Button loadMoreButton;

	private ProgressBar progressBar;

	private HomeAdapter adapter;

	private LayoutInflater inflater;

	private FooterTabView tabController;

	private View footerView;

	List messages;

	private int totalCount = 0;

	/**
	 * Taken from the answer's totalPage; load more requests another page only while curPage is
	 * below it.
	 */
	private int totalPage = 1;

	private int itemCount = 0;

	/**
	 * True for the first load and for searches, so the answer replaces the rows; load-more clicks
	 * set it false so pages are appended.
	 */
	private boolean replaceList = true;

	/**
	 * When true, loadData swaps the load-more button for the progress bar while the request runs.
	 */
	private boolean showLoading = false;

	/**
	 * Blocks repeated load-more requests until onDataLoaded runs.
	 */
	private boolean loadingMoreLock = false;

	/**
	 * Set when bundled messages first get the footer, letting load more fetch page 1 once; cleared
	 * as soon as a load-more request starts.
	 */
	private boolean canReload = false;

	/**
	 * Set by loadData; true only when the last request carried a search term.
	 */
	private boolean searching;

	private void loadData(String search) {
		// An existing getSM loader is reused, otherwise a new DataLoader is created.
		Registry registry = LoaderRegistry.getInstance();
		Loader loader = registry.getLoader("getSM");
		if (loader == null) {
			loader = new DataLoader(new HomeCallback(this));
		}
		// Registering every time is needed because LoaderRegistry.loadData removes the loader from
		// its map after starting it.
		registry.registerLoader("getSM", loader);

		if (replaceList) {
			listController.resetLayout();
		}
		if (showLoading) {
			AppOpenUtil.show(progressBar);
			AppOpenUtil.hide(loadMoreButton);
		}
		Map vars = new HashMap();
		vars.put("curPage", curPage);
		// A null search means plain paging; onDataLoaded reads searching and replaceList to decide
		// whether to replace the list.
		if (search != null) {
			searching = true;
			vars.put("search", search);
		} else {
			searching = false;
		}
		// If the registry has no context or finds no network, it returns without requesting
		// anything.
		registry.loadData("getSM", vars);
	}

	/**
	 * 重新加载当前页(不带搜索条件)
	 */
	final void reload() {
		loadData(null);
	}

	/**
	 * 加载本地短信
	 */
	private void loadLocalMessages() {
		// Each bundled string becomes an item of type "t" with the default id 0.
		String[] sms = getResources().getStringArray(R.array.tips_values);
		messages.clear();
		for (int i = 0; i < sms.length; i++) {
			String content = sms[i];
			SmsItem item = new SmsItem("t", content);
			messages.add(item);
		}
		// A new adapter replaces any previous one for the bundled rows.
		adapter = new HomeAdapter(this, HomeActivity.this, messages);
		// 没有footer,则添加
		if (listView.getFooterViewsCount() <= 0) {
			// Runs only when no footer exists yet; canReload then lets the next load-more click
			// fetch page 1 from the network.
			loadMoreButton.setText("加载更多(联网状态)");
			listView.addFooterView(footerView);
			canReload = true;
		}
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void initViews() {
		// The list must exist before any load, because onDataLoaded and loadLocalMessages fill
		// this same object.
		messages = new ArrayList<SmsItem>();
		listController = new StatePanel(this);
		listView = (ListView) findViewById(R.id.listView);
		listController.setExtraView(listView);
		// 加载FooterVieww
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated here but attached to the list only by loadLocalMessages, or by
		// onDataLoaded when more pages remain.
		footerView = inflater.inflate(R.layout.list_footer_view,
				null);
		loadMoreButton = (Button) footerView.findViewById(R.id.load_more);
		loadMoreButton.setText("点击加载更多数据");
		progressBar = (ProgressBar) footerView.findViewById(R.id.loading);
		searchButtonView = (ImageView) findViewById(R.id.searchButton);
		listView.setOnItemClickListener(this);
		loadMoreButton.setOnClickListener(this);
		listController.setActionListener(new HomeReloadTask(this));
		searchButtonView.setOnClickListener(this);
		tabController = new FooterTabView(this, (TabHost) findViewById(R.id.tabhost));
		tabController.setupTabs(1);
		tabController.selectTab(1);
		if (AppOpenUtil.isNetworkAvailable()) {// 有网络,则联网加载
			loadData(null);
		} else {
			loadLocalMessages();// 加载本地字符串
		}
		d.c(new DeviceIdProvider(this).getDeviceId());
		z.a();
	}

	/***
	 * 加载数据回调
	 * 
	 * @param result
	 *            加载结果
	 */
	public final void onDataLoaded(Result result) {
		// Whatever the answer holds, the load is over: load more may be pressed again.
		loadingMoreLock = false;
		// Runs before parsing, so the button is restored even when the answer is rejected below.
		AppOpenUtil.hide(progressBar);
		AppOpenUtil.show(loadMoreButton);
		JSONObject obj;
		try {
			// A result that cannot yield JSON shows the panel's message and leaves the rows
			// unchanged.
			obj = result.getJson();
		} catch (Exception e) {
			listController.showMessage();
			return;
		}
		int tag = obj.optInt("tag");
		// Only tag 8 is accepted; any other value, including a missing tag read as 0, shows the
		// panel's message.
		if (tag != 8) {
			listController.showMessage();
			return;
		}
		JSONArray itemArray = obj.optJSONArray("msgs");
		// An empty result falls back to the bundled messages, and load more asks for that page again.
		if (itemArray == null || itemArray.length() == 0) {
			// Example: an empty page 3 sets curPage to 2, so the next click requests 3 again; on
			// page 1 it stays at 1.
			curPage = Math.max(1, curPage - 1);
			listController.showExtra();
			Toast.makeText(HomeActivity.this, "没有找到相关短信，为您推荐",
					Toast.LENGTH_LONG).show();
			loadLocalMessages();
			return;
		}
		if (messages == null) {
			messages = new ArrayList<SmsItem>();
		} else if (messages.size() >= 200) { 
			messages.clear();
		}
		int length = itemArray.length();
		// Search results and loads with replaceList replace the list and scroll back to the top.
		if(length>0&&(searching||replaceList)){
			messages.clear();
			if (adapter != null) {
				adapter.viewCache.clear();
			}
			listView.requestFocusFromTouch();  
			listView.setSelection(0);
		}
		for (int i = 0; i < length; i++) {
			// Entries that are not objects are skipped; missing fields read as 0 or as an empty
			// string.
			JSONObject item = itemArray.optJSONObject(i);
			if (item != null) {
				SmsItem message = new SmsItem();
				message.setMessageId(item.optLong("id"));
				message.setType(item.optString("typ"));
				message.setContent(item.optString("content"));
				messages.add(message);
			}
		}
		itemCount = messages.size();
		totalCount = obj.optInt("totalCount");
		totalPage = obj.optInt("totalPage");
		// optString returns an empty string for a missing title, and that empty string is still
		// set as the tab title.
		String title = obj.optString("title");
		if (title != null && tabController != null) {
			tabController.setFirstTabTitle(title);
		}
		AppOpenUtil.show(listView);
		// Example: page 1 of 3 shows the footer with load more; page 3 of 3 hides it and, as
		// totalPage is not 1, shows the all-loaded toast.
		if (curPage < totalPage) {// 需要加载更多
			showLoading = true;
			if (showLoading) {
				loadMoreButton.setText("更多数据");
				AppOpenUtil.hide(progressBar);
			}
			AppOpenUtil.show(footerView, loadMoreButton);
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView);
			}

		} else {
			AppOpenUtil.hide(footerView);
			if (totalPage != 1) {
				Toast.makeText(HomeActivity.this, "数据全部加载完", Toast.LENGTH_LONG).show();
			}
		}
		// The first accepted answer creates the adapter; later answers only notify it, since the
		// same messages list is changed in place.
		if (adapter == null) {
			adapter = new HomeAdapter(this, HomeActivity.this, messages);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.main_list_layout;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.load_more:

			// The network check comes before any field changes, so an offline click leaves all
			// state as it was.
			if (!AppOpenUtil.isNetworkAvailable()) {
				Toast.makeText(HomeActivity.this, "请打开网络连接", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// The lock drops clicks while a load-more request is outstanding; canReload covers
			// bundled rows shown while totalPage is still 1.
			if (!loadingMoreLock) {// 加载更多数据
				if (curPage < totalPage) {// 需要加载更多
					curPage = curPage + 1;
					replaceList = false;
					showLoading = true;
					loadingMoreLock = true;
					canReload = false;
					loadData(null);
				} else if (canReload) {// 重新加载第一页的数据
					curPage = 1;
					replaceList = false;
					showLoading = true;
					loadingMoreLock = true;
					canReload = false;
					loadData(null);
				}
			}
			break;
		case R.id.searchButton:
			if (!AppOpenUtil.isNetworkAvailable()) {
				Toast.makeText(HomeActivity.this, "请打开网络连接", Toast.LENGTH_LONG)
						.show();
				return;
			}
			EditText editText = (EditText) findViewById(R.id.searchInput);

			String typed = editText.getText().toString();

			// A search starts from page 1; empty input reloads page 1 without a search term.
			curPage = 1;
			if (!ValueUtil.isEmpty(typed)) {
				replaceList = true;
				// With showLoading false, loadData leaves the footer button and progress bar as
				// they are.
				showLoading = false;
				loadData(typed);
			} else {// 没有输入内容
				replaceList = true;
				showLoading = false;
				loadData(null);
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 处理消息列表的点击事件.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Same expand toggle as the favourites list, but the panel offers copy, favourite, send
		// and forward through a HomeItemClickListener for the item.
		SmsItem item = (SmsItem) messages.get(position);
		LinearLayout actionView = (LinearLayout) view
				.findViewById(R.id.IncludeView);
		if (actionView != null) {
			if (!item.isExpanded()) {
				AppOpenUtil.show(actionView);
				// 把自己包含的元素显示出来
				item.setExpanded(true);
				if (actionView.getTag() == null) {
					ImageView copy = (ImageView) actionView.findViewById(R.id.menu_home_copy);
					ImageView favorite = (ImageView) actionView.findViewById(R.id.menu_home_fav);
					ImageView send = (ImageView) actionView.findViewById(R.id.menu_home_send);
					ImageView forward = (ImageView) actionView.findViewById(R.id.menu_home_fwd);
					HomeItemClickListener listener = new HomeItemClickListener(
							this, item);
					copy.setOnClickListener(listener);
					favorite.setOnClickListener(listener);
					send.setOnClickListener(listener);
					forward.setOnClickListener(listener);
					actionView.setTag(1);
				}
			} else {
				item.setExpanded(false);
				AppOpenUtil.hide(actionView);
			}
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		d.b("SplashScreen");
		d.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		d.a("SplashScreen");
		d.b(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
