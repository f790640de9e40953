/*
 * Shows the user's viewing history and opens a program when its row is tapped. Each time the
 * screen resumes, loadData reads a JSON array string from preferences under AppState's history key
 * and turns each element into a ProgramInfo in the shared history list. It then shows either the
 * list or the empty view. initView must run before loadData, because loadData uses listView,
 * emptyView and adapter. A tap indexes the same list and starts LeLiveActivity with the program
 * id.
 */
package com.letv.interact.module.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.letv.interact.R;
import com.letv.interact.common.data.AppState;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.utils.PrefUtils;
import com.letv.interact.common.view.base.BaseActivity;
import com.letv.interact.entity.ProgramInfo;
import com.letv.interact.module.live.LeLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private LinearLayout emptyView;
    private HistoryAdapter adapter;
    /**
     * The adapter and onItemClick both use this same list, so row positions always match its
     * indexes.
     */
    private List history = new ArrayList();

    /**
     * Only the program id is passed, under the "programId" key, so the live screen must look the
     * rest up itself.
     */
    public void openProgram(ProgramInfo programInfo){
        Intent intent = new Intent(this, LeLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("programId", programInfo.getProgramId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.le_hd_activity_history_list_layout;
    }

    @Override
    protected void initView() {
        ImageButton back = (ImageButton) findViewById(R.id.le_activity_history_ib_back);
        back.setOnClickListener(new HistoryBackClickListener(this));
        emptyView = (LinearLayout) findViewById(R.id.history_list_layout_ll_no_data);
        listView = (ListView) findViewById(R.id.activity_history_list_layout_lv);
        listView.setDivider(new ColorDrawable(0xffE3E3E3));
        listView.setDividerHeight(DisplayUtils.dpToPx(0.0F));
        listView.setOnItemClickListener(this);
        adapter = new HistoryAdapter(this, history);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The list is cleared first because onResume calls loadData again on every return, and old
        // rows would otherwise repeat.
        history.clear();
        try {
            String string = PrefUtils.getString(AppState.getInstance().getHistoryKey());
            // A null or empty string means no history, so the list stays empty and the empty view
            // is shown.
            if(string!=null && string.length()>0){
                JSONArray array = new JSONArray(string);
                for(int i=0;i<array.length();i++){
                    // A non-object element makes this cast throw. The catch below keeps the
                    // entries parsed before it and drops the rest.
                    JSONObject object = (JSONObject) array.opt(i);
                    ProgramInfo programInfo = new ProgramInfo(object);
                    history.add(programInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets new data only when at least one entry was parsed. Otherwise the empty
        // view is made visible.
        if(history.size()>0){
            listView.setVisibility(View.VISIBLE);
            adapter.setData(history);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position i maps straight to history because no header views are added to this list.
        ProgramInfo programInfo =  (ProgramInfo) history.get(i);
        openProgram(programInfo);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means programs watched in the meantime appear when the user comes back.
        loadData();
    }
}
