/*
 * Shows the saved favourite messages. initViews loads every row from the favourites DAO into the
 * favorites list that backs FavListAdapter; when the database is empty it hides the list behind a
 * second add button. The add buttons open an SmsSendDialog to compose a new favourite unless 15
 * are already saved. Tapping a row toggles its action panel, whose copy, delete, send and edit
 * buttons go to a FavItemClickListener for that item. Other classes update the screen through
 * removeFavorite and through sendMessage, which posts to a FavListHandler bound to this activity.
 */
package com.android.app.chunjie.activity;

import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.app.chunjie.BaseActivity;
import com.android.app.chunjie.R;
import com.android.app.chunjie.SmsItem;
import com.android.app.chunjie.database.DatabaseManager;
import com.android.app.chunjie.database.FavMessageDao;
import com.android.app.chunjie.ui.FooterTabView;
import com.android.app.chunjie.ui.SmsSendDialog;
import com.android.app.open.util.AppOpenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信收藏夹列表;
 * 
 */
public class FavListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	
	private ImageButton addButton;

	/**
	 * Holds SmsItems, newest first.
	 */
	List favorites;
	/**
	 * Package-private; removeFavorite clears its viewCache, so initViews must have run before any
	 * removal.
	 */
	FavListAdapter adapter;

	/**
	 * Messages posted through sendMessage are handled by FavListHandler, which is bound to this
	 * activity.
	 */
	private Handler handler = new FavListHandler(this);

	/**
	 * 从列表中移除指定id的短信,并清空列表缓存.
	 */
	void removeFavorite(long messageId) {
		// Only the first row with a matching id is removed; a null list is tolerated by the loop
		// guard.
		for (int i = 0; favorites != null && i < favorites.size(); i++) {
			if (((SmsItem) favorites.get(i)).getMessageId() == messageId) {
				favorites.remove(i);
				break;
			}
		}
		// Cached row views are cleared because positions shift after removal.
		adapter.viewCache.clear();
	}

	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.favListView);
		addButton = (ImageButton) findViewById(R.id.addButton);
		listView.setOnItemClickListener(this);
		addButton.setOnClickListener(this);
		FooterTabView tabView = new FooterTabView(this,(TabHost) findViewById(R.id.tabhost));
		tabView.setupTabs(2);
		tabView.selectTab(2);
		initDatabase();
		FavMessageDao dao = DatabaseManager.getDao();
		List dbList = dao.findAll();
		// An existing list is cleared and refilled in place, so references already held to it stay
		// valid.
		if (favorites == null) {
			favorites = new ArrayList<SmsItem>();
		} else {
			favorites.clear();
		}
		favorites.addAll(dbList);
		adapter = new FavListAdapter(this, FavListActivity.this, favorites);
		listView.setAdapter(adapter);
		// With an empty database the list is hidden and the second add button shown until the
		// first favourite is added.
		if (dbList.size() > 0) {
			AppOpenUtil.show(listView);
		} else {
			// This local Button shadows the addButton field; it refers to the second button,
			// addButton2.
			Button addButton = (Button) findViewById(R.id.addButton2);
			addButton.setOnClickListener(this);
			AppOpenUtil.show(addButton);
			AppOpenUtil.hide(new View[]{listView});
			// As the empty view, the button is shown by the ListView whenever the adapter has no
			// rows.
			listView.setEmptyView(addButton);
			Toast.makeText(FavListActivity.this, "收藏夹没有内容,请添加",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each call builds a new Message with only what set, so the handler receives no arguments or
	 * object.
	 */
	public final void sendMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fav_list_layout;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// addButton2 falls through to the same case, so both add buttons behave alike.
		case R.id.addButton2:
		case R.id.addButton:
			super.initDatabase();
			FavMessageDao dao = DatabaseManager.getDao();
			// The same limit of 15 as favoriteSms: the dialog opens only while fewer are saved.
			if (dao.count() < 15) {
				FavCreateCallback listener=new FavCreateCallback(this);
				SmsSendDialog dialog = new SmsSendDialog(FavListActivity.this,
						getScreenWidth());
				// FavAddCallback receives the dialog's send event, and FavCreateCallback is the
				// action for the confirm button.
				dialog.setSendSmsListener(new FavAddCallback(this));
				dialog.showConfirm("创建个性化短信", "", "新建", listener,
						"取消　");
			} else {
				Toast.makeText(FavListActivity.this, "短信收藏夹已满15条，要添加请先删除部分。",
						Toast.LENGTH_LONG).show();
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
		// The click position indexes favorites directly.
		SmsItem item = (SmsItem) favorites.get(position);
		LinearLayout actionView = (LinearLayout) view
				.findViewById(R.id.IncludeView);
		if (actionView != null) {
			if (!item.isExpanded()) {
				AppOpenUtil.show(actionView);
				// 把自己包含的元素显示出来
				item.setExpanded(true);
				// The tag marks a panel whose listeners are already set, so listeners are attached
				// only on its first expansion and stay bound to the item from that time.
				if (actionView.getTag() == null) {
					ImageView copy = (ImageView) actionView.findViewById(R.id.menu_home_copy);
					ImageView del = (ImageView) actionView.findViewById(R.id.menu_fav_del);
					ImageView send = (ImageView) actionView.findViewById(R.id.menu_home_send);
					ImageView fav = (ImageView) actionView.findViewById(R.id.menu_fav_edit);
					FavItemClickListener listener = new FavItemClickListener(
							this, item);
					copy.setOnClickListener(listener);
					del.setOnClickListener(listener);
					send.setOnClickListener(listener);
					fav.setOnClickListener(listener);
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
