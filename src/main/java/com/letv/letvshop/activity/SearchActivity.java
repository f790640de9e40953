/*
 * Runs a search screen with three sources of keywords: suggestions fetched from a search service
 * as the user types, hot keywords fetched once at start, and a history list read from shared
 * preferences. onCreate reads the incoming bundle, wires the listeners and then starts the
 * history, hot-word and, when no hint was passed, default-word loads. Every way of picking a
 * keyword ends in jumpSearchResultPage, which opens ClassifyResultActivity. The isJump flag,
 * shared between the hot-word handler and the text watcher, stops a chosen word that is written
 * into the box from starting another suggestion request.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.FlowLayout;
import com.letv.shared.widget.slide.LeSlideInterface;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchActivity extends EAFragmentActivity {

    /**
     * Module name taken from the incoming bundle and passed unchanged to the result page.
     */
    private String moduleName;
    private LinkListAdapter adapter;
    /**
     * Text as the user typed it, sent to the result page alongside the chosen keyword. It is set
     * from the prefilled query in onCreate and from input when a list row is clicked.
     */
    private String searchTerm;
    private String defaultKeyWord;
    /**
     * Latest text seen by the watcher. It stays null until the watcher fires, so a history click
     * before any typing sends a null searchTerm.
     */
    private String input;
    /**
     * True only between a hot-word click writing its word into the box and jumpSearchResultPage
     * resetting it. While true, onTextChanged skips the suggestion request.
     */
    private boolean isJump;
    /**
     * Nothing in this class assigns this field, so the null checks in onRestoreInstanceState and
     * onBackPressed decide what those methods do.
     */
    LeSlideInterface slideInterface;

    @EAInjectView(id = R.id.search_title_panel)
    private RelativeLayout searchPanel;

    // 最上方搜索栏的返回按钮
    @EAInjectView(id = R.id.search_title_back_panel)
    private LinearLayout searchBack;
    // 最上方搜索栏的输入框
    @EAInjectView(id = R.id.search_frame_text)
    private EditText searchTitle;
    // 最上方搜索栏的取消按钮
    @EAInjectView(id = R.id.search_title_canel)
    private View searchCanel;
    // 最上方搜索栏的删除按钮
    @EAInjectView(id = R.id.search_frame_delete)
    private View searchDelete;
    // 除最上方输入框以下的全部内容
    @EAInjectView(id = R.id.search_home_view)
    private ScrollView searchHomeView;
    // 输入框下方显示搜索的关键字的列表
    @EAInjectView(id = R.id.search_link_list)
    private ListView searchLinkList;
    // 热门搜索出现的大panel
    @EAInjectView(id = R.id.search_hot_panel)
    private LinearLayout searchHotPanel;
    // 热门搜索的内容panel
    @EAInjectView(id = R.id.search_hot_content)
    private FlowLayout searchHotContent;
    // 用户历史搜索记录显示的内容panel
    @EAInjectView(id = R.id.search_history_panel)
    private LinearLayout searchHistoryPanel;
    // 用户历史搜索列表
    @EAInjectView(id = R.id.search_history_list)
    private ListView searchHistoryList;
    // 用户历史搜索列表清除按钮
    @EAInjectView(id = R.id.search_history_clear)
    private View searchClear;

    /**
     * Three lazily created clients, one per request type. Each request below still builds and
     * posts through a fresh local client.
     */
    private LetvShopAcyncHttpClient linkClient1, linkClient2, linkClient3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The injected views such as searchPanel are first used after the layout is set here.
        setContentView(R.layout.ac_search);
        searchPanel.setBackgroundResource(R.color.white_new_title);
        // Icon tinting is applied only on KITKAT and above, and only when ModelManager reports the
        // inlay model.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && ModelManager.getInstance().isLetvInlay()) {
            StatusBarTranslucentHelper.setStatusBarIconColor(getWindow(),
                    getApplicationContext().getResources().getColor(R.color.black));
        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Removing the extra after reading it means later reads of this same intent find no
        // bundle.
        getIntent().removeExtra("bundle");

        if (null != bundle) {
            // 第一个参数是从上一个页面传递过来的所属的模块名称
            moduleName = bundle.getString("moduleName");
            // A non-empty hint from the caller is used directly. Otherwise the default word is
            // fetched and set as the hint when it arrives.
            String searchDefault = bundle.getString("searchDefault");
            if (TextTools.isNotNULL(searchDefault)) {
                searchTitle.setHint(searchDefault);
            } else {
                getSearchDefault();
            }
            // 第二个参数是从上一个页面传递过来的所搜索的内容，显示在输入框内
            String resultSearch = bundle.getString("resultSearch");
            EALogger.i("resultSearch", resultSearch + "");
            // The text watcher is added later, in aboutSearchInput, so this setText does not
            // trigger it. That is why showLinkEffect is called explicitly to load suggestions for
            // the prefilled query.
            if (TextTools.isNotNULL(resultSearch)) {
                searchTitle.setText(resultSearch);
                searchTitle.setSelection(resultSearch.length());
                searchTerm = resultSearch;
                showLinkEffect(resultSearch);
            }
        }
        // The cancel click reports "A1-1-1" after finishing, and the report uses this activity as
        // its context.
        searchCanel.setVisibility(View.VISIBLE);
        searchCanel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.hideKeyBoard(SearchActivity.this, searchHomeView);
                finishPage();
                // 搜索页面取消搜索点击收集
                AgnesUtil.getInstance(SearchActivity.this).reportClickEvent("A1-1-1");
            }
        });
        // 当点击输入框以下的整体panel时，隐藏软键盘
        searchHomeView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtil.hideKeyBoard(SearchActivity.this, searchHomeView);
                // Returning false leaves the touch unconsumed, so scrolling and list clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });
        // 当点击搜索关键字的列表时，隐藏软键盘
        searchLinkList.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtil.hideKeyBoard(SearchActivity.this, searchHomeView);
                return false;
            }
        });
        // 用户历史记录列表删除按钮的点击方法
        searchClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchHistoryPanel.setVisibility(View.GONE);
                searchClear.setVisibility(View.GONE);
                // Deleting the "search" key empties the history for every later historyRead, not
                // just for the panel hidden above.
                SharedPrefUtils.remove(SearchActivity.this, "search");
                // 搜索页面历史搜索区域删除点击收集
                AgnesUtil.getInstance(SearchActivity.this).getDeletesearch("A1-1-D");
            }
        });

        // 用于输入框中数据的输入
        aboutSearchInput();

        // 历史记录列表的读取与显示
        aboutSearchHistory();

        // 用于获取网络数据的热门搜索的显示
        getSearchHot();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (slideInterface != null) {
            slideInterface.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onBackPressed() {

        // Back is handled only when a slide interface exists and is not sliding. onKeyDown also
        // intercepts the back key and finishes the page.
        if (slideInterface != null && !slideInterface.isSliding()) {
            super.onBackPressed();
        }
    }

    // 当搜索按钮或者是列表中的任何一个关键字被点击选中后，则跳转到搜索结果页面
    private void jumpSearchResultPage(String searchWord, int position, String widgetid) {
        // Clearing isJump here ends the suppression window opened by a hot-word click, so typing
        // fetches suggestions again.
        isJump = false;
        Intent intent = new Intent(SearchActivity.this, ClassifyResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        // 点击收集的控件标识
        bundle.putString("widgetid", widgetid);
        bundle.putString("searchWord", searchWord);
        bundle.putString("searchTerm", searchTerm);
        // Position is sent as a string. It is 0 for a keyboard search and the 1-based index for
        // list or hot-word clicks, for example "3" for the third row.
        bundle.putString("position", position + "");
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    // 用于输入框中数据的输入以及实时关键字列表效果的展示
    private void aboutSearchInput() {
        searchTitle.setClickable(true);
        searchTitle.setFocusable(true);
        // 软键盘上搜索按钮的点击方法
        searchTitle.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled. With blank or whitespace-only text, the
                // hint (caller's or fetched default) becomes the keyword. With neither text nor
                // hint, nothing happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = searchTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(searchWord)) {
                        CharSequence hint = searchTitle.getHint();
                        if (!TextUtils.isEmpty(hint)) {
                            jumpSearchResultPage(hint.toString(), 0, "A1-1-2");
                        }
                        searchTitle.setFocusable(true);
                    } else {
                        // 根据关键字跳转相对应的页面
                        jumpSearchResultPage(searchWord, 0, "A1-1-2");
                    }
                }
                // Returning false lets the editor run its default handling for the action as well.
                return false;
            }
        });
        // 关键字实时列表效果的显示（当输入框内文字改变的时候）
        searchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Each text change, including deletions, sends a new suggestion request for the
                // whole current text unless isJump is set.
                if (!isJump) {
                    input = text.toString();
                    showLinkEffect(input);
                }
            }
        });
        // 关键字编辑框的删除按钮的点击效果
        searchDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, and an empty string makes showLinkEffect
                // hide the same two views again.
                searchTitle.setText("");
                searchLinkList.setVisibility(View.GONE);
                searchDelete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Empty input hides the suggestion list and delete button without a request. Any non-empty
     * input, even a single space, shows them and requests suggestions.
     */
    private void showLinkEffect(String input) {
        if (TextUtils.isEmpty(input)) {
            searchLinkList.setVisibility(View.GONE);
            searchDelete.setVisibility(View.GONE);
        } else {
            searchLinkList.setVisibility(View.VISIBLE);
            searchDelete.setVisibility(View.VISIBLE);
            getSearchLink(input);
        }
    }

    // 用于根据网络请求返回的热门搜索字符数组来展示热门搜索数据
    private void aboutSearchHot(String[] strings) {
        searchHotPanel.setVisibility(View.VISIBLE);
        // The panel is shown even for an empty array. Only a non-200 status, a parse failure or a
        // request failure hides it.
        if (null != strings) {
            for (int i = 0; i < strings.length; i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundResource(R.drawable.search_hot_item_selector);
                // Padding is in pixels, while setTextSize(12) below is in scaled units, so spacing
                // and text scale differently across screen densities.
                radioButton.setPadding(45, 28, 45, 28);
                radioButton.setText(strings[i]);
                radioButton.setTextSize(12);
                // 将标签设置为从1开始的位置标记，用于给页面统计热门的点击位置
                radioButton.setTag(i + 1);
                radioButton.setTextColor(Color.parseColor("#848484"));
                searchHotContent.addView(radioButton);
            }
        }
        // 将事件转递给自定义的里面的radiobutton内部（标签为点击位置，用于点击之后的数据统计）
        searchHotContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck at the end of this handler fires it again with -1. This return stops
                // that second call from acting on a missing button.
                if (checkedId == -1) {
                    return;
                }
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                String searchWord = rb.getText().toString();
                // Set before setText so the watcher skips the suggestion request for the hot word
                // being written into the box.
                isJump = true;
                searchTitle.setText(searchWord);
                // 搜索页面热门搜索区域点击收集
                jumpSearchResultPage(searchWord, Integer.parseInt(rb.getTag() + ""), "A1-1-3");
                // Unchecking lets the same hot word fire the listener again if it is tapped a
                // second time.
                group.clearCheck();
            }
        });

    }

    // 用户历史搜索关键字部分的内容信息
    private void aboutSearchHistory() {
        String[] strings = historyRead();
        // An empty or unreadable history gives a zero-length array, which hides both the panel and
        // its clear button.
        if (strings.length > 0) {
            searchHistoryPanel.setVisibility(View.VISIBLE);
            LinkListAdapter lAdapter = new LinkListAdapter();
            lAdapter.setList(strings, "A1-1-H");
            searchHistoryList.setAdapter(lAdapter);
        } else {
            searchHistoryPanel.setVisibility(View.GONE);
            searchClear.setVisibility(View.GONE);
        }
    }

    // 当点击取消按钮或者是点击手机物理返回键之后，搜索页面关闭
    private void finishPage() {
        // The fade transition must follow finish() so that it applies to this exit.
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the page here, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 为搜索关键字的浮动列表添加数据的适配器
    private class LinkListAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount returns 0 before setList is first called.
         */
        private String[] arrays = new String[0];
        private String widgetid;

        /**
         * Replaces the backing array, keeping the caller's reference, and records the widget id
         * that row clicks report. The list is then redrawn.
         */
        public void setList(String[] strings, String widgetid) {
            arrays = strings;
            this.widgetid = widgetid;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return arrays.length;
        }

        @Override
        public Object getItem(int position) {
            return arrays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is a new TextView, and convertView is not reused.
            final TextView textView = new TextView(parent.getContext());
            textView.setPadding(0, 40, 30, 40);
            textView.setText(arrays[position]);
            textView.setTextColor(getResources().getColor(R.color.gray_5E5B5B));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A history click reports "A1-1-H" and a suggestion click reports "A1-S". In
                    // both cases position + 1 makes the first row position 1.
                    if (arrays.length > 0) {
                        // 记录用户输入的原始关键字
                        searchTerm = input;
                        searchTitle.setText(arrays[position]);
                        // 根据关键字跳转相对应的页面
                        jumpSearchResultPage(arrays[position], position + 1, widgetid);
                    }
                }
            });
            return textView;
        }
    }

    /**
     * Reads the history string stored under "search" and splits it on underscores, so "phone_tv"
     * becomes ["phone", "tv"]. A missing or empty value, or any exception while reading, gives a
     * zero-length array.
     */
    private String[] historyRead() {
        String answer = "";
        try {
            answer = SharedPrefUtils.readStringFromSP(this, "search");
        } catch (Exception e) {
            answer = "";
        }
        String[] historyArray;
        if (!TextUtils.isEmpty(answer)) {
            historyArray = answer.split("_");
        } else {
            historyArray = new String[0];
        }
        return historyArray;
    }

    /**
     * Each getter creates its client only on the first call and keeps it afterwards.
     */
    private void getAcynHttpClient1() {
        if (null == linkClient1) {
            linkClient1 = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        }
    }

    private void getAcynHttpClient2() {
        if (null == linkClient2) {
            linkClient2 = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        }
    }

    private void getAcynHttpClient3() {
        if (null == linkClient3) {
            linkClient3 = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        }
    }

    // 网络请求之关键字联想内容数据的请求过程
    private void getSearchLink(String keyWord) {
        getAcynHttpClient1();
        String imei = CommonUtil.getDeviceCode();
        // A device code equal to that literal is sent as an empty imei, the same as an empty code.
        if (imei.equals("ThisIsaEmulator") || imei.equals("")) {
            imei = "";
        }
        LetvShopAcyncHttpClient linkClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = linkClient.getEncryBodyMap();
        bMap.put("inputWord", keyWord);
        bMap.put("imei", imei);
        // The eId sent here is the one stored from the previous suggestion response, so each
        // request carries the value the last reply returned.
        bMap.put("eId", AppApplication.RelatedWordeId);
        linkClient.postMethod("https://search.shop.example/api/query/v2/getRelatedWord.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                EALogger.i("LinkSearch", content);
                String[] linkArrays = new String[0];
                try {
                    JSONObject jsonAll = new JSONObject(content);
                    jsonAll.optString("message");
                    String status = jsonAll.optString("status");
                    // Status is compared as a string, so any value other than "200" clears the
                    // list.
                    if ("200".equals(status)) {
                        JSONObject result = jsonAll.optJSONObject("result");
                        // 更新参数信息
                        JSONObject jsonObject = result.optJSONObject("reprotInfo");
                        // These three shared fields are overwritten on every successful reply. A
                        // missing result or reprotInfo throws here and falls into the catch, which
                        // clears the list.
                        AppApplication.RelatedWordeId = jsonObject.optString("eid");
                        AppApplication.RelatedWordexperimentBucket = jsonObject.optString("experimentBucket");
                        AppApplication.RelatedWordtrigger = jsonObject.optString("trigger");
                        JSONArray jsonArray = result.optJSONArray("relatedWordList");
                        // A missing or empty relatedWordList leaves linkArrays empty, which also
                        // clears the list.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            linkArrays = new String[length];
                            for (int i = 0; i < length; i++) {
                                String answer = jsonArray.optString(i);
                                linkArrays[i] = answer;
                            }
                        }
                        getAdapter(linkArrays);
                    } else {
                        linkArrays = new String[0];
                        getAdapter(linkArrays);
                    }
                } catch (Exception e) {
                    // Any parse error leaves an empty list instead of the previous query's
                    // suggestions.
                    getAdapter(new String[0]);
                    e.printStackTrace();
                }
            }

            private void getAdapter(String[] linkArrays) {
                // One adapter is created on the first reply and bound to the list, and later
                // replies only swap its array.
                if (null == adapter) {
                    adapter = new LinkListAdapter();
                    searchLinkList.setAdapter(adapter);
                }
                adapter.setList(linkArrays, "A1-S");
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request also empties the list, so suggestions from an older query do
                // not remain.
                getAdapter(new String[0]);
                super.onFailure(error);
            }
        });
    }

    // 网络请求之热门搜索词汇的内容信息，用于初始化显示默认的热门数据
    private void getSearchHot() {
        getAcynHttpClient2();
        LetvShopAcyncHttpClient linkClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = linkClient.getEncryBodyMap();
        bMap.put("", "");
        linkClient.postMethod("https://search.shop.example/api/query/getHotWord.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                EALogger.i("HotSearch", content);
                String[] linkArrays = new String[0];
                try {
                    JSONObject jsonAll = new JSONObject(content);
                    jsonAll.optString("message");
                    String status = jsonAll.optString("status");
                    // A 200 reply whose hot-word list is missing or empty still reaches
                    // aboutSearchHot with an empty array, which shows the panel with no buttons.
                    if ("200".equals(status)) {
                        JSONObject result = jsonAll.optJSONObject("result");
                        JSONArray jsonArray = result.optJSONArray("hotWordList");
                        if (null != jsonArray && jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            linkArrays = new String[length];
                            for (int i = 0; i < length; i++) {
                                String answer = jsonArray.optString(i);
                                linkArrays[i] = answer;
                            }

                        }
                        aboutSearchHot(linkArrays);
                    } else {
                        // Any status other than "200" hides the whole hot panel.
                        searchHotPanel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    searchHotPanel.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                searchHotPanel.setVisibility(View.GONE);
                super.onFailure(error);
            }
        });

    }
    /**
     * Fetches the default search word only when the caller passed no hint. A blank word, a non-200
     * status, a parse error or a failure leaves the hint unchanged.
     */
    private void getSearchDefault() {
        getAcynHttpClient3();
        LetvShopAcyncHttpClient linkClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = linkClient.getEncryBodyMap();
        bMap.put("", "");
        linkClient.postMethod("https://search.shop.example/api/query/getDefaultWord.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                EALogger.i("DefaultSearch", content);
                try {
                    JSONObject jsonAll = new JSONObject(content);
                    jsonAll.optString("message");
                    String status = jsonAll.optString("status");
                    if ("200".equals(status)) {
                        JSONObject result = jsonAll.optJSONObject("result");
                        JSONArray jsonArray = result.optJSONArray("defaultWord");
                        if (null != jsonArray && jsonArray.length() > 0) {
                            // Only the first element of defaultWord is used, and it also becomes
                            // the keyword when the keyboard search action runs on an empty box.
                            defaultKeyWord = jsonArray.optString(0);
                            if(TextTools.isNotNULL(defaultKeyWord)){
                                searchTitle.setHint(defaultKeyWord);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }
}
