/*
 * Fetches the country and area list through GetResponseTask, shows it in a full-width dropdown
 * popup, and passes the tapped entry to a PopWindowCallback as "id,name" before closing. The
 * constructor sets up the window and starts the fetch at once. A cached response and a network
 * response each install their own adapter and click listener, so whichever arrives later replaces
 * the earlier one. The adapter draws the entry whose id and name both match the ones given to the
 * constructor in a darker color. showPopupWindow opens the popup, or closes it if it is already
 * showing.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.PopWindowCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;

import java.util.ArrayList;

public class CountryCityPopwindow extends PopupWindow {
    Context mContext;
    ListView mListView;
    PopWindowCallback mPopWindowCallback;
    private View conentView;
    /**
     * The code and name of the current selection. The adapter calls equals on both for every row,
     * so they must not be null.
     */
    private String mSelectedCountryCode;
    private String mSelectedCountryName;

    /**
     * An Activity is needed rather than a plain Context because the popup width is read from its
     * WindowManager. mListView is assigned before initCountryCityData runs, because the response
     * handlers use it.
     */
    public CountryCityPopwindow(String code, String name, Activity context, PopWindowCallback popWindowCallback) {
        mContext = context;
        this.mSelectedCountryCode = code;
        this.mPopWindowCallback = popWindowCallback;
        this.mSelectedCountryName = name;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.country_city_popwindow, null);

        // The popup is as wide as the whole display, while its height follows its content.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        setWidth(w);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus, so the back key can dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A non-null background is set, with Color.TRANSPARENT, so the drawable adds
        // nothing visible. Together with setOutsideTouchable it lets a touch outside close the
        // window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwindow_animationPreview);
        mListView = (ListView) conentView.findViewById(R.id.country_city_listview);

        initCountryCityData();
    }

    /**
     * Sends the country and area request. There is no timeout or retry here, so the list stays
     * empty until a response that carries a list arrives.
     */
    private void initCountryCityData() {
        GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(
                new SimpleResponse<CountryAreaBeanList>() {

                    @Override
                    public void onNetworkResponse(
                            VolleyRequest<CountryAreaBeanList> request,
                            final CountryAreaBeanList list, DataHull hull,
                            VolleyResponse.NetworkResponseState state) {
                        // A failed network state only shows a toast. A successful state with a
                        // null list or null inner list leaves any earlier adapter in place.
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS) {
                            if (list != null) {
                                if (list.getCountryAreaBeanList() != null) {
                                    CountryCityPopwindowAdapter adapter = new CountryCityPopwindowAdapter(
                                            list.getCountryAreaBeanList());
                                    mListView.setAdapter(adapter);
                                    mListView
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view, int position, long id) {
                                                    // The id and name are joined with a comma. For
                                                    // example, id "1" and name "X" give "1,X", which the
                                                    // receiver has to split again.
                                                    mPopWindowCallback
                                                            .getCallBackData(list
                                                                    .getCountryAreaBeanList()
                                                                    .get(position)
                                                                    .getCountryAreaId()
                                                                    + ","
                                                                    + list.getCountryAreaBeanList()
                                                                            .get(position)
                                                                            .getCountryAreaName());
                                                    // The popup closes right after a pick, so the
                                                    // callback fires at most once for each time it is
                                                    // opened.
                                                    dismiss();
                                                }
                                            });
                                }
                            }
                        } else {
                            Toast.makeText(mContext, R.string.net_no, Toast.LENGTH_LONG).show();
                        }
                    }

                    // The cache path does not check its state and shows no toast. A usable cached
                    // list fills the popup before or without the network reply.
                    @Override
                    public void onCacheResponse(
                            VolleyRequest<CountryAreaBeanList> request,
                            final CountryAreaBeanList list, DataHull hull,
                            VolleyResponse.CacheResponseState state) {
                        if (list != null) {
                            if (list.getCountryAreaBeanList() != null) {
                                CountryCityPopwindowAdapter adapter = new CountryCityPopwindowAdapter(
                                        list.getCountryAreaBeanList());
                                mListView.setAdapter(adapter);
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                                        mPopWindowCallback.getCallBackData(list
                                                .getCountryAreaBeanList().get(position)
                                                .getCountryAreaId()
                                                + ","
                                                + list.getCountryAreaBeanList().get(position)
                                                        .getCountryAreaName());
                                        dismiss();
                                    }
                                });
                            }
                        }
                    }
                });

    }

    /**
     * Toggles the popup. Only opening notifies the callback, through
     * getPopWindowShowOrDismiss(true); closing from here does not call it with false.
     */
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            // 以下拉方式显示popwindow
            int xOffset = parent.getLayoutParams().width / 2;
            // The popup is shifted 18 pixels below the anchor's bottom edge.
            this.showAsDropDown(parent, xOffset, 18);
            mPopWindowCallback.getPopWindowShowOrDismiss(true);
        } else {
            this.dismiss();
        }
    }

    /**
     * Holds the list it was given and reads it on every call. The callers in this class only build
     * it after checking that the list is not null.
     */
    class CountryCityPopwindowAdapter extends BaseAdapter {
        ArrayList<CountryAreaBeanList.CountryAreaBean> mCountryAreaBeanList;

        CountryCityPopwindowAdapter(ArrayList<CountryAreaBeanList.CountryAreaBean> list) {
            this.mCountryAreaBeanList = list;
        }

        @Override
        public int getCount() {
            // Unlike getItem, this has no null check. It relies on the constructor always
            // receiving a list.
            return mCountryAreaBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCountryAreaBeanList == null ? null : mCountryAreaBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, because the entries carry no numeric key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // once for each inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.country_city_listview_item, null);
                holder.mCountryCityIdTv = (TextView) convertView
                        .findViewById(R.id.country_city_item_id);
                holder.mCountryCityNameTv = (TextView) convertView
                        .findViewById(R.id.country_city_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A row is highlighted only when both its id and its name match the current selection.
            // Two entries that share an id but differ in name are told apart.
            if (mSelectedCountryCode.equals(mCountryAreaBeanList.get(position).getCountryAreaId())
                    && mSelectedCountryName.equals(mCountryAreaBeanList.get(position)
                            .getCountryAreaName())) {
                holder.mCountryCityIdTv.setTextColor(mContext.getResources().getColor(
                        R.color.letv_color_333333));
                holder.mCountryCityNameTv.setTextColor(mContext.getResources().getColor(
                        R.color.letv_color_333333));
            } else {
                // The color is set on both branches because a recycled row may still carry the
                // highlight from an earlier position.
                holder.mCountryCityIdTv.setTextColor(mContext.getResources().getColor(
                        R.color.letv_color_999999));
                holder.mCountryCityNameTv.setTextColor(mContext.getResources().getColor(
                        R.color.letv_color_999999));
            }

            // The id is set as text, so it goes through setText's CharSequence overload rather
            // than being looked up as a resource id.
            holder.mCountryCityIdTv.setText(mCountryAreaBeanList.get(position).getCountryAreaId());
            holder.mCountryCityNameTv.setText(mCountryAreaBeanList.get(position)
                    .getCountryAreaName());

            return convertView;
        }

        /**
         * Caches the two TextViews of a row so they can be reused when the row is recycled.
         */
        final class ViewHolder {
            TextView mCountryCityIdTv;
            TextView mCountryCityNameTv;
        }

    }

}
