/*
 * Lists holiday messages of one type, given by the typ and title extras, and pages through results
 * from the getSM loader. loadMessages sends the current page, type and optional search term, and
 * handleResponse then either replaces or adds to messageList and updates the page counters and
 * footer. The flags resetList, searching, showLoading, loadingMoreLock and loopToFirst carry state
 * from a click to the response it triggers. Offline, the cj type falls back to a bundled string
 * array. Tapping a row toggles an action panel whose buttons go to ItemActionListener.
 */
package com.android.app.chunjie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.data.DataLoader;
import com.android.app.chunjie.loader.Loader;
import com.android.app.chunjie.loader.LoaderRegistry;
import com.android.app.chunjie.loader.Registry;
import com.android.app.chunjie.ui.FooterTabView;
import com.android.app.chunjie.ui.StatePanel;
import com.android.app.open.model.ResponseData;
import com.android.app.open.util.AppOpenUtil;
import com.android.app.open.util.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节日短信列表模块
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TypeMSActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	/** 数据列表 */
	List messageList;
	private MessageAdapter messageAdapter;
	private ListView listView;
	private View footerView;
	private TextView titleText;
	private Button loadMoreButton;
	private ProgressBar loadingBar;
	private ImageButton backButton;
	private ImageView searchIcon;
	/** 名称类型 */
	private String title;
	/** 节日类型 */
	private String type;
	/** 分页变量，缺省为第一页 */
	private int curPage = 1;
	/** 数据总数与总页数 */
	private int totalCount = 0;
	// Starts at 1 so that, before any response arrives, load more cannot move past the first page.
	private int totalPage = 1;
	/** 列表条数 */
	private int pageItemCount = 0;
	private FooterTabView tabHelper;
	// Its action is a TypeMSReloadTask, which asks again for the current page without a search
	// term.
	protected StatePanel listHelper;
	/** 是否当搜索 */
	private boolean searching;
	/** 是否重置列表 */
	private boolean resetList = true;
	/** 是否显示加载数据面板 */
	private boolean showLoading = false;
	/** 加载更多锁 */
	private boolean loadingMoreLock = false;
	/** 是否回到第一页 */
	private boolean loopToFirst = false;

	// Replaces the list with the bundled chinese_feast strings, each wrapped as an SmsItem of type
	// t, under a new adapter. If no footer is attached yet, it adds one whose button offers an
	// online load and sets loopToFirst. The next load-more click that finds no further page then
	// fetches page 1.
	private void loadLocalMessages() {
		String[] split = this.getResources().getStringArray(R.array.chinese_feast);
		messageList.clear();
		for (int i = 0; i < split.length; i++) {
			messageList.add(new SmsItem("t", split[i]));
		}
		messageAdapter = new MessageAdapter(this, this, messageList);
		if (listView.getFooterViewsCount() <= 0) {
			loadMoreButton.setText("加载更多(联网状态)");
			listView.addFooterView(footerView);
			loopToFirst = true;
		}
		listView.setAdapter(messageAdapter);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * 装入视图
	 */
	@SuppressLint("InflateParams")
	@Override
	public final void initViews() {
		// The list is created first because the adapter and handleResponse both read it.
		messageList = new ArrayList();
		listHelper = new StatePanel(this);
		listView = (ListView) this.findViewById(R.id.listView);
		listHelper.setExtraView(listView);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated once here and attached only when more pages or an online load are
		// on offer.
		footerView = inflater.inflate(R.layout.footer_loading, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.loadMore);
		loadMoreButton.setText("点击加载更多数据");
		loadingBar = (ProgressBar) footerView.findViewById(R.id.footerLoading);
		searchIcon = (ImageView) this.findViewById(R.id.iconSearch);
		titleText = (TextView) this.findViewById(R.id.title_bar_title);
		backButton = (ImageButton) this.findViewById(R.id.title_bar_left_menu);
		// 解析当前请求参数
		String typeTmp = this.getIntent().getStringExtra("typ");
		if (typeTmp != null) {
			type = typeTmp;
		}
		typeTmp = this.getIntent().getStringExtra("title");
		if (typeTmp != null) {
			title = typeTmp;
		}
		listView.setOnItemClickListener(this);
		loadMoreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listHelper.setActionListener(new TypeMSReloadTask(this));
		searchIcon.setOnClickListener(this);
		// 装入底部按钮与事件
		tabHelper = new FooterTabView(this, (TabHost) this.findViewById(R.id.myTabHost));
		tabHelper.setupTabs(3);
		tabHelper.selectTab(3);
		if (title != null) {
			titleText.setText(title + "节短信");
		}
		// Online, page 1 is requested; offline, only the cj type has local content to show.
		if (AppOpenUtil.isNetworkConnected()) {
			// 获取节日列表数据(从服务器获取最新的消息)
			this.loadMessages(null);
		} else if (ValueUtil.isEqual(type, "cj")) {
			loadLocalMessages();
		} else {
			Toast.makeText(this, "请打开网络连接", Toast.LENGTH_LONG).show();
		}
	}

	// Handles one getSM answer. It first ends the loading state, rejects unreadable answers or a
	// tag other than 8 with the panel's message view, and treats an empty page as a miss.
	// Otherwise it merges the page into messageList and updates the paging state.
	public final void handleResponse(ResponseData response) {
		// Whatever the answer holds, the load is over: load more may be pressed again.
		loadingMoreLock = false;
		AppOpenUtil.hideView(loadingBar);
		AppOpenUtil.showView(loadMoreButton);
		JSONObject object = null;
		try {
			object = response.getJson();
		} catch (Exception e) {
			listHelper.showMessage();
			return;
		}
		int tag = object.optInt("tag");
		if (tag != 8) {
			listHelper.showMessage();
			return;
		}
		JSONArray messagesArray = object.optJSONArray("msgs");
		// An empty page shows the extra view, and "cj" falls back to the local list; load more asks
		// for that page again.
		if (messagesArray == null || messagesArray.length() == 0) {
			// For example curPage 3 becomes 2, so the next load more asks for 3 again; 1 stays 1.
			curPage = Math.max(1, curPage - 1);
			listHelper.showExtra();
			if (ValueUtil.isEqual(type, "cj")) {
				Toast.makeText(this, "没有找到相关短信，为您推荐 ", Toast.LENGTH_LONG).show();
				loadLocalMessages();
			} else {
				Toast.makeText(this, "没有找到相关短信 ", Toast.LENGTH_LONG).show();
			}
			return;
		}
		// A list that already holds 200 or more items is emptied before this page is added, so
		// older pages drop out.
		if (messageList == null) {
			messageList = new ArrayList();
		} else {
			/** 过大则回收 */
			if (messageList.size() >= 200) {
				messageList.clear();
			}
		}
		int size = messagesArray.length();
		/** 添加类型数据 */
		if (size > 0) {
			/** 当前有搜索结果或重置列表 */
			if (searching || resetList) {
				// viewCache is cleared too, since cached rows are keyed by position and would
				// otherwise keep showing old text.
				messageList.clear();
				if (messageAdapter != null) {
					messageAdapter.viewCache.clear();
				}
				listView.requestFocusFromTouch();
				listView.setSelection(0);
			}
		}
		// Entries that are not objects are skipped; missing fields take the opt method defaults.
		for (int i = 0; i < size; i++) {
			JSONObject obj = messagesArray.optJSONObject(i);
			if (obj != null) {
				SmsItem item = new SmsItem();
				item.setMessageId(obj.optLong("id"));
				item.setType(obj.optString("typ"));
				item.setContent(obj.optString("content"));
				messageList.add(item);
			}
		}
		/** 修改与分页相关的变量数值 */
		pageItemCount = messageList.size();
		// pageItemCount counts everything shown, not just this page. A missing totalPage reads as
		// 0, which ends paging and brings the all-loaded toast.
		totalCount = object.optInt("totalCount");
		totalPage = object.optInt("totalPage");
		/** 显示列表面板 */
		AppOpenUtil.showView(listView);
		// For example, curPage 2 of totalPage 5 keeps the footer and its button, while curPage 5
		// of 5 hides it and, because totalPage is not 1, reports that all data is loaded.
		if (curPage < totalPage) {
			showLoading = true;
			if (showLoading) {
				/** 显示加载更多提示 */
				loadMoreButton.setText("更多数据");
				AppOpenUtil.hideView(loadingBar);
			}
			AppOpenUtil.showView(footerView, loadMoreButton);
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView);
			}
		} else {
			/** 隐藏底部状态面板 */
			AppOpenUtil.hideView(footerView);
			/** 提示已经到了最后一页了 */
			if (totalPage != 1) {
				Toast.makeText(this, "数据全部加载完", Toast.LENGTH_LONG).show();
			}
		}
		// The first answer creates the adapter; later ones only notify it, because it reads the
		// same messageList.
		if (messageAdapter == null) {
			messageAdapter = new MessageAdapter(this, this, messageList);
			listView.setAdapter(messageAdapter);
		} else {
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 装入布局
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.type_ms_list;
	}

	/**
	 * 装载消息列表
	 * 
	 * @param query
	 *            搜索条件
	 */
	void loadMessages(String query) {
		// Registers a single loader under getSM, keeping one that is already registered, and then
		// posts curPage, the optional search term and typ. When resetList is set, the status panel
		// is reset first. When showLoading is set, the progress bar replaces the load-more button
		// until handleResponse swaps them back.
		Registry registry = LoaderRegistry.getInstance();
		Loader loader = registry.getLoader("getSM");
		registry.registerLoader("getSM", loader == null ? new DataLoader(new TypeMSCallback(this)) : loader);
		if (resetList) {
			listHelper.resetLayout();
		}
		if (showLoading) {
			AppOpenUtil.showView(loadingBar);
			AppOpenUtil.hideView(loadMoreButton);
		}
		Map params = new HashMap();
		/** 设置本地查询条件 */
		params.put("curPage", curPage);
		// A non-null query marks the response as a search result, which clears the list in
		// handleResponse, as resetList does.
		if (query != null) {
			searching = true;
			params.put("search", query);
		} else {
			searching = false;
		}
		if (type != null) {
			params.put("typ", type);
		}
		registry.loadData("getSM", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回按钮 */
		case R.id.title_bar_left_menu:
			this.finish();
			break;
		/** 搜索 */
		case R.id.iconSearch:
			// 检测网络连接状态
			boolean isNetworkConnected = AppOpenUtil.isNetworkConnected();
			if (!isNetworkConnected) {
				Toast.makeText(this, "请打开网络连接", Toast.LENGTH_LONG).show();
				return;
			}
			String query = ((EditText) this.findViewById(R.id.searchContent)).getText().toString();
			// 搜索从第一页开始
			curPage = 1;
			// Both branches set resetList and clear showLoading, so the answer replaces the list
			// and the footer progress bar stays hidden; an empty query reloads the type's
			// unfiltered list.
			if (!ValueUtil.isEmpty(query)) {
				resetList = true;
				showLoading = false;
				loadMessages(query);
			} else {
				resetList = true;
				showLoading = false;
				loadMessages(null);
			}
			break;
		/** 加载更多数据 */
		case R.id.loadMore:
			/** 检测网络连接状态 */
			isNetworkConnected = AppOpenUtil.isNetworkConnected();
			if (!isNetworkConnected) {
				Toast.makeText(this, "请打开网络连接", Toast.LENGTH_LONG).show();
				return;
			}
			// The lock blocks repeated clicks until handleResponse clears it, so only one page
			// request is pending at a time.
			if (!loadingMoreLock) {
				if (curPage < totalPage) {
					// resetList false makes handleResponse add this page after the shown items
					// instead of replacing them.
					curPage++;
					resetList = false;
					showLoading = true;
					loadingMoreLock = true;
					loopToFirst = false;
					// 接下来应该分页读取
					loadMessages(null);
				} else {
					// Past the last page, load more only acts when loopToFirst was set by the
					// local fallback; page 1 is then fetched and added after the local items.
					if (loopToFirst) {
						// 回到第一页
						curPage = 1;
						resetList = false;
						showLoading = true;
						loadingMoreLock = true;
						loopToFirst = false;
						// 接下来应该分页读取
						loadMessages(null);
					}
				}
			}
			break;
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
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SmsItem item = (SmsItem) messageList.get(position);
		// Rows whose layout lacks the action panel are ignored.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.messageItemLayout);
		if (layout == null) {
			return;
		}
		// The first click shows the row's action panel, the next hides it.
		if (!item.isExpanded()) {
			AppOpenUtil.showView(layout);
			item.setExpanded(true);
			// 监听收藏面板
			if (layout.getTag() == null) {
				// 创建监听，只创建一次
				ImageView btnSend = (ImageView) layout.findViewById(R.id.footerBtnSend);
				ImageView btnForward = (ImageView) layout.findViewById(R.id.footerBtnForward);
				ImageView btnCopy = (ImageView) layout.findViewById(R.id.footerBtnCopy);
				ImageView btnFavorite = (ImageView) layout.findViewById(R.id.footerBtnFavorite);

				// The listener is bound to this item; because rows are cached per position, a
				// panel gets its listeners once, for the item first expanded in that row.
				ItemActionListener listener = new ItemActionListener(this, item);
				btnSend.setOnClickListener(listener);
				btnForward.setOnClickListener(listener);
				btnCopy.setOnClickListener(listener);
				btnFavorite.setOnClickListener(listener);
				layout.setTag(1);
			}
		} else {
			item.setExpanded(false);
			AppOpenUtil.hideView(layout);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
		return super.onMenuItemSelected(featureId, menuItem);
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

	@Override
	public void onStop() {
		super.onStop();
	}
}
