/*
 * Runs a keyword search screen: the text typed into the box, or the hint taken from the "hotWord"
 * intent extra, goes to a ConfigService as a keyword, and results come back through a
 * FeedDataListener into a CpuFeedAdapter list. onCreate wires the views and listeners, then calls
 * startSearch, which shows the loading layout and hides the list until onFirstPageLoaded swaps
 * them back. The hotWord field is shared state: search triggers overwrite it, and startSearch and
 * load-more read it. Later pages come from the adapter's onNearEnd callback and the refresh
 * layout's load-more, and they are appended.
 */
package com.alvaza.cmmagnify.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.alvaza.cmmagnify.R;
import com.model.base.base.BaseActivity;

import java.util.List;

import app.magnify.cpu.ConfigService;
import app.magnify.cpu.CpuAdHelper;
import app.magnify.cpu.FeedDataListener;
import app.core.AppFactory;
import app.binding.RecommendChannelBinding;
import app.decoration.CpuFeedAdapter;
import app.decoration.DividerDecoration;
import app.util2.CommonUtils;

import org.jetbrains.annotations.NotNull;

//推荐页面
public class RecommendChannelActivity extends BaseActivity<RecommendChannelBinding> {
    public EditText editText;
    public TextView searchView;
    public boolean isDarkMode;
    public ImageView imageView;
    public String hotWord;
    public ConfigService cpuManager;
    public CpuFeedAdapter adapter;
    /**
     * Passed with the "channel" tag to cpuManager.start before any keyword is sent.
     */
    public int placeId = 1022;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTransparentStatusBar(this);
        cpuManager = AppFactory.getFactory().createInstance(ConfigService.class);
        cpuManager.start(placeId, "channel");
        // May be null if the extra is missing; the first startSearch at the end of onCreate still
        // sends it as is.
        hotWord=getIntent().getStringExtra("hotWord");
        isDarkMode =getIntent().getBooleanExtra("isdark", false);
        editText=findViewById(R.id.recom_ed);
        searchView=findViewById(R.id.recom_search);
        imageView=findViewById(R.id.hot_text_delete);
        // Hidden until the box has text; afterTextChanged keeps it in step after that.
        imageView.setVisibility(View.GONE);
        //添加清除事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                imageView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText.setHint(hotWord);

        //添加点击事件
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no hint set, the click does nothing even if text was typed.
                if (editText.getText()==null||editText.getHint()==null){
                    return;
                }
                // Typed text wins, and blank text falls back to the hint: typed "  " trims to "",
                // so with hint "weather" the search uses "weather".
                hotWord=editText.getText().toString().trim();
                if (TextUtils.isEmpty(hotWord)){
                    hotWord=editText.getHint().toString().trim();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                startSearch();

            }
        });
        //添加搜索事件
        editText.setOnKeyListener(new View.OnKeyListener() {

           @Override

           public boolean onKey(View v, int keyCode, KeyEvent event) {

               // Runs on every key event, not just Enter, so hotWord changes on each key press
               // even when no search starts; load-more later reads that value.
               if (editText.getText()==null||editText.getHint()==null){
                   return false;
               }
               hotWord=editText.getText().toString().trim();
               //如果编辑框里面空  则搜索 点击的热词
               if (TextUtils.isEmpty(hotWord)){
                   hotWord=editText.getHint().toString().trim();
               }
               // Only Enter's ACTION_DOWN searches and consumes the event; ACTION_UP and other
               // keys return false, so the EditText handles them normally.
               if( keyCode == KeyEvent.KEYCODE_ENTER) {

                   if(event.getAction() == KeyEvent.ACTION_DOWN){

                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                       // Writes the chosen keyword back into the box, so a hint search shows the
                       // hint as text, and afterTextChanged then shows the clear icon.
                       editText.setText(hotWord);
                       startSearch();
                      return true;

                   }
               }
               return false;
           }
       });

        //编辑框监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        //列表适配器
        adapter = new CpuFeedAdapter(this, "channel","bd_news");
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.addItemDecoration(new DividerDecoration(this, 1,
                (int) getResources().getDimension(R.dimen.baidu_divider_height), 0x333333,
                (int) getResources().getDimension(R.dimen.baidu_divider_padding)));
        //适配器事件管理
        adapter.setActionListener(new CpuFeedAdapter.FeedActionListener() {
            @Override
            public void onNearEnd() {
                // Near the end of the list, asks the manager for more data, which arrives in
                // onNextPageLoaded.
                cpuManager.onPageRefresh();
            }

            @Override
            public void onItemClick() {

            }
        });
        //cpu管理内部监听
        cpuManager.addListener(this, new FeedDataListener() {
            @Override
            public void onFirstPageLoaded(List<IBasicCPUData> newItems) {
                // Undoes startSearch's loading state; it also hides the clear icon even if the box
                // still has text.
                viewBinding.loadingLayout.setVisibility(View.GONE);
                viewBinding.refreshLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                if (adapter != null) {
                    // The first page replaces the list, while onNextPageLoaded appends to it.
                    adapter.setItems(newItems);
                }

                if (viewBinding.refreshLayout != null) {
                    viewBinding.refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNextPageLoaded(List<IBasicCPUData> newItems) {
                if (adapter != null) {
                    adapter.appendItems(newItems);
                }
                if (viewBinding.refreshLayout != null) {
                    viewBinding.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void error() {
                // Stops both indicators, but the loading layout stays visible because only
                // onFirstPageLoaded hides it.
                if (viewBinding.refreshLayout != null) {
                    viewBinding.refreshLayout.finishRefresh();
                    viewBinding.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onDislike(int dislikeId, String reason) {
                // Here this is the anonymous listener, not the activity.
                CpuAdHelper.notifyCpuEvent(this, dislikeId, reason);
            }
        });
        //下拉分页
        viewBinding.refreshLayout.setEnableRefresh(false);
        // Sends the current hotWord, including any text typed since the last search, to
        // onKeywordChange.
        viewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> cpuManager.onKeywordChange(hotWord));
        startSearch();
    }
    //开始搜索
    private void startSearch(){
        // Sends the keyword, then shows loading until onFirstPageLoaded brings the list back.
        cpuManager.onKeywordSearch(hotWord);
        viewBinding.loadingLayout.setVisibility(View.VISIBLE);
        viewBinding.refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewBinding.refreshLayout != null) {
            // Removes every child view of the refresh layout.
            viewBinding.refreshLayout.removeAllViews();//销毁广告容器
        }

        // Cancels pending requests on the adapter's aQuery; exceptions are printed and swallowed
        // so teardown continues.
        if (adapter!= null && adapter.aQuery != null) {
            try {
                adapter.aQuery.ajaxCancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @NotNull
    public RecommendChannelBinding inflateBinding(@NotNull LayoutInflater inflater) {
        // Inflates the binding whose recyclerView, loadingLayout and refreshLayout onCreate
        // reaches through viewBinding.
        return RecommendChannelBinding.inflate(inflater);
    }

}
