package com.lecloud.interact.module.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lecloud.interact.R;
import com.lecloud.interact.core.manager.AppManager;
import com.lecloud.interact.entity.Announcement;
import com.lecloud.interact.entity.ProgramInfo;
import com.lecloud.interact.module.live.LeLiveActivity;
import com.lecloud.interact.request.ProgramListRequest;
import com.melrevia.common.http.listener.RequestListener;
import com.melrevia.common.utils.ToolsPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel tab of ChannelActivity: its program list and the running announcement. Choosing a
 * program opens its live room and puts it first in the watch history.
 */
public class ChannelPage {
    private final Activity activity;
    private final String channelId;
    private final View view;
    private final TextView announcementView;
    private final TextView emptyView;
    private final List<ProgramInfo> programs = new ArrayList<ProgramInfo>();
    private final ProgramAdapter adapter = new ProgramAdapter();
    private boolean loaded = false;

    public ChannelPage(Activity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
        view = LayoutInflater.from(activity).inflate(R.layout.le_hd_channel_page_layout, null);
        announcementView = (TextView) view.findViewById(R.id.channel_page_tv_announcement);
        emptyView = (TextView) view.findViewById(R.id.channel_page_tv_empty);
        ListView listView = (ListView) view.findViewById(R.id.channel_page_lv_programs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openProgram(programs.get(position));
            }
        });
    }

    public View getView() {
        return view;
    }

    public String getChannelId() {
        return channelId;
    }

    /** Loads the programs unless already loaded (force reloads), and shows the announcement. */
    public void refresh(boolean force, Announcement announcement) {
        setAnnouncement(announcement);
        if (loaded && !force) {
            return;
        }
        new ProgramListRequest(activity, channelId, new RequestListener() {
            @Override
            public void successBack(Object result) {
                loaded = true;
                programs.clear();
                if (result != null) {
                    programs.addAll((List<ProgramInfo>) result);
                }
                emptyView.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failBack(Object result) {
                emptyView.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Null hides the announcement bar. */
    public void setAnnouncement(Announcement announcement) {
        if (announcement == null) {
            announcementView.setVisibility(View.GONE);
        } else {
            announcementView.setText(announcement.getContent());
            announcementView.setVisibility(View.VISIBLE);
        }
    }

    private void openProgram(ProgramInfo program) {
        saveHistory(program);
        Intent intent = new Intent(activity, LeLiveActivity.class);
        intent.putExtra("programId", program.getProgramId());
        activity.startActivity(intent);
    }

    /** The history holds each program once, newest first; the banner flag is raised. */
    private void saveHistory(ProgramInfo program) {
        try {
            String key = AppManager.getInstance().getHistoryKey();
            String json = ToolsPreferences.getPreferences(key);
            JSONArray old = json != null && json.length() > 0 ? new JSONArray(json) : new JSONArray();
            JSONArray history = new JSONArray();
            history.put(program.getJSONObject());
            for (int i = 0; i < old.length(); i++) {
                JSONObject item = old.optJSONObject(i);
                if (item != null && !program.getProgramId().equals(item.optString("programId"))) {
                    history.put(item);
                }
            }
            ToolsPreferences.setPreferences(key, history.toString());
            ToolsPreferences.setPreferences(ToolsPreferences.KEY_program_history_new, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ProgramAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return programs.size();
        }

        @Override
        public Object getItem(int position) {
            return programs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.le_hd_channel_program_item, parent, false);
            }
            ProgramInfo program = programs.get(position);
            ((TextView) convertView.findViewById(R.id.channel_program_tv_title)).setText(program.getProgramTitle());
            ((TextView) convertView.findViewById(R.id.channel_program_tv_subtitle)).setText(program.getProgramSubtitle());
            return convertView;
        }
    }
}
