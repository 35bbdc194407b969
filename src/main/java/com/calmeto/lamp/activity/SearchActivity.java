/*
 * Shows a search box above a list of earlier queries and returns the chosen query to the caller as
 * an activity result. The caller's intent supplies the hint, the input type and the preferences
 * key under which history is stored, and initData loads that history into searchHistoryList, which
 * the adapter displays. A submitted query, a tap on a history row and the back button all end in
 * backToSearch. backToSearch adds a new non-empty query to the history, persists it, and finishes
 * with RESULT_OK.
 */
package com.calmeto.lamp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.me.recharge.ShoppingCarAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	/**
	 * These values are read from the SEARCH_INPUT_TYPE extra; INPUT_TYPE_CHART (-1) is the default
	 * when the extra is absent, and only INPUT_TYPE_NUMBER changes the keyboard.
	 */
	public static final int INPUT_TYPE_NUMBER = 0;
	public static final int INPUT_TYPE_LETTER_NUMBER = 1;
	/**
	 * 搜索时输入法的类型，参考 {@link #INPUT_TYPE_LETTER_NUMBER}和{@link #INPUT_TYPE_NUMBER}
	 */
	public static final String SEARCH_INPUT_TYPE = "SEARCH_INPUT_TYPE";
	public static final int INPUT_TYPE_CHART = -1;//输入字符
	/**
	 * 搜索的Hintedittext值
	 */
	public static final String EXTRA_SEARCH_PARAM_TITLE = "SEARCH_QUERY_HINT";
	/**
	 * 搜索历史记录的key
	 */
	public static final String SEARCH_RECODE_NAME = "SEARCH_RECODE_NAME";
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	/**
	 * Backing list of the history adapter, kept in the order queries were first searched; it is
	 * changed in place so adapter notifications reflect it.
	 */
	private List<String> searchHistoryList = new ArrayList<>();
	@BindView(R.id.search_view)
	SearchView searchView;
	@BindView(R.id.search_history_tv)
	TextView searchHistoryTv;
	private List<String> searchSavedList;
	private ShoppingCarAdapter adapter;
	//Hintedittext值
	private String hint;
	/**
	 * Preferences key for the history; when the caller passes none, no history is loaded at
	 * startup.
	 */
	private String recoderName = null;
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		SharedPreferencesUtils.get(mContext, "AC_NAME");
		// The adapter must exist before the history is loaded below, because that load calls
		// adapter.notifyDataSetChanged().
		initHistoryAdapter();
		if (intent != null) {
			hint = intent.getStringExtra(EXTRA_SEARCH_PARAM_TITLE);
			//输入法类型
			int isNumberInput = intent.getIntExtra(SEARCH_INPUT_TYPE, INPUT_TYPE_CHART);
			recoderName = intent.getStringExtra(SEARCH_RECODE_NAME);
			searchView.setQueryHint(hint);
			// INPUT_TYPE_LETTER_NUMBER and the default INPUT_TYPE_CHART leave the SearchView's
			// input type as it was.
			switch (isNumberInput) {
				case INPUT_TYPE_NUMBER:
					searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
				case INPUT_TYPE_LETTER_NUMBER:
					break;
			}
		}
		
		searchView.setOnQueryTextListener(this);
		searchView.setOnCloseListener(this);
		
		if (!TextUtils.isEmpty(recoderName)) {
			List<String> list = SharedPreferencesUtils.getList(this, recoderName);
			if (list != null && list.size() > 0) {
				searchHistoryList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_search_layout;
	}
	
	@OnClick({R.id.back_ib})
	public void onClickListener(View view) {
		backToSearch(null);
	}
	
	private void initHistoryAdapter() {
		adapter = new ShoppingCarAdapter(searchHistoryList);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL, 3, R.color.layout_bg));
		recyclerView.setAdapter(adapter);
		// itemId is used as the row position in searchHistoryList. A tap on the row's DELETE view
		// removes the entry and persists the list, and any other tap returns that entry as the
		// result.
		adapter.setOnItemClickListener((view, childCount, itemId) -> {
			String content = searchHistoryList.get(itemId);
			if (childCount == ShoppingCarAdapter.ViewName.DELETE) {
				searchHistoryList.remove(itemId);
				// Every row is bound again, so the rows below get their new positions.
				adapter.notifyDataSetChanged();
				SharedPreferencesUtils.setList(mContext, recoderName, searchHistoryList);
				return;
			}
			backToSearch(content);
		});
	}
	
	
	/**
	 * 输入文本发生变化时触发该方法.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		
		return false;
	}
	
	
	/**
	 * 点击软键盘的搜索/回车/换行等按钮就会触发该方法.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty submit does not finish the screen; it shows the caller's hint as a toast, or a
		// default tip when no hint was passed.
		if (TextUtils.isEmpty(query)) {
			String toastContent = hint == null ? getResources().getString(R.string.search_activity_empty_tips) : hint;
			ToastUtils.longToast(SearchActivity.this, toastContent);
		} else {
			backToSearch(query);
		}
		return false;
	}
	
	private void backToSearch(String str) {
		// A null or empty query saves nothing but still finishes with RESULT_OK.
		if (!TextUtils.isEmpty(str)) {
			if (searchHistoryList.size() > 0) {
				boolean isSave = false;
				// Duplicates are found with exact equals, so "abc" and "abc " are stored as two
				// entries.
				for (String item : searchHistoryList) {
					if (item.equals(str)) {
						isSave = true;
						break;
					}
				}
				if (!isSave) {
					saveListData(str);
				}
			} else {
				saveListData(str);
			}
		}
		Intent intent = new Intent();
		// The result is keyed by the simple class name, "SearchActivity", and is null when the
		// back button was used.
		intent.putExtra(this.getClass().getSimpleName(), str);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	/**
	 * Appends to the end, refreshes the list, then writes the whole list under recoderName.
	 */
	private void saveListData(String str) {
		searchHistoryList.add(str);
		adapter.notifyDataSetChanged();
		SharedPreferencesUtils.setList(this, recoderName, searchHistoryList);
	}
	
	@Override
	public boolean onClose() {
		finish();
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
