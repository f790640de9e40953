package com.letv.loginsdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the saved accounts (login name) on the saved-accounts screen.
 */
public class ShowAccountNumberAdapter extends BaseAdapter {

    private List<Map<String, String>> mList;
    private final Context mContext;

    public ShowAccountNumberAdapter(List<Map<String, String>> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setList(List<Map<String, String>> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.letvloginsdk_item_showaccount, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.button_item_showaccount)).setText(mList.get(position).get("KEY_LOGIN_NAME"));
        return convertView;
    }
}
