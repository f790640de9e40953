/*
 * Binds country rows to list item views, one row per entry. Each entry is a String array read by
 * index: element 0 is a grouping label, element 1 the country name and element 3 the dialing code.
 * getView reuses item views through a ViewHolder stored as the view tag. It calls
 * getPositionForSection so the label header appears only on the first row of each run of equal
 * labels.
 */
package com.fendetia.facesdk.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendetia.facesdk.common.MResource;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    ViewHolder viewHolder = null;
    /**
     * Raw list whose elements are cast to String[] on every read, so a non-array element throws
     * ClassCastException in getView.
     */
    private ArrayList countryList;
    private LayoutInflater inflater;
    private Context mContext;

    public CountryAdapter(Context context, ArrayList arrayList) {
        this.mContext = context;
        this.countryList = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.countryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row array.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Scans from the top for the first row whose label equals str and returns -1 when none does; a
     * null str throws NullPointerException.
     */
    public int getPositionForSection(String str) {
        for (int i = 0; i < getCount(); i++) {
            if (str.equals(((String[]) this.countryList.get(i))[0])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(MResource.getIdByName(this.mContext, "layout", "superid_item_countrypage"), null);
            this.viewHolder = new ViewHolder();
            this.viewHolder.catalogView = (TextView) convertView.findViewById(MResource.getIdByName(this.mContext, "id", "catalog"));
            this.viewHolder.catalogLine = convertView.findViewById(MResource.getIdByName(this.mContext, "id", "linecatalog"));
            this.viewHolder.nameView = (TextView) convertView.findViewById(MResource.getIdByName(this.mContext, "id", "countryname"));
            this.viewHolder.codeView = (TextView) convertView.findViewById(MResource.getIdByName(this.mContext, "id", "countrycode"));
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ViewHolder) convertView.getTag();
        }
        // The header shows only where this row is the first with its label: for labels A, A, B,
        // rows 0 and 2 show it and row 1 hides it.
        if (position == getPositionForSection(((String[]) this.countryList.get(position))[0])) {
            this.viewHolder.catalogView.setVisibility(View.VISIBLE);
            this.viewHolder.catalogLine.setVisibility(View.VISIBLE);
            this.viewHolder.catalogView.setText(((String[]) this.countryList.get(position))[0]);
        } else {
            this.viewHolder.catalogView.setVisibility(View.GONE);
            this.viewHolder.catalogLine.setVisibility(View.GONE);
        }
        this.viewHolder.nameView.setText(((String[]) this.countryList.get(position))[1]);
        // Prefixes a plus sign, so a stored code 86 displays as +86.
        this.viewHolder.codeView.setText("+" + ((String[]) this.countryList.get(position))[3]);
        return convertView;
    }

    static class ViewHolder {
        TextView catalogView;
        View catalogLine;
        TextView nameView;
        TextView codeView;
    }
}
