/*
 * An Android screen for choosing a show date, a show time, a ticket price and a ticket count for
 * the product detail passed in the bundle. initData groups the product's show times by month and
 * by day into dateTimeMap. It builds one calendar grid per month only when the shows span more
 * than one month and more than nine days; otherwise it fills the time and price grids from the
 * first show's day. Clicks on the calendar, time grid and price grid change the list fields that
 * the three adapters show, and notifyGridView turns one date into time cells plus the first time's
 * prices. The adapters must exist before initData runs, because notifyGridView calls them.
 */
package com.letv.letvshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.YongLeCalendarAdapter;
import com.letv.letvshop.adapter.YongleTicketItemAdapter;
import com.letv.letvshop.adapter.YongleTicketPirceItemAdapter;
import com.letv.letvshop.bean.entity.DateBean;
import com.letv.letvshop.entity.YPLProDetailBean;
import com.letv.letvshop.entity.YongLeTicketTimeBean;
import com.letv.letvshop.util.DateTimeUtil;
import com.letv.letvshop.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class YongLeTicketActivity extends BaseActivity {
    private LinearLayout calendar_layout; //Date widget layout
    private LinearLayout month; //Year and month
    private RelativeLayout pull_layout; //Drop down layout
    private ImageView pull; //Drop down box
    private GridView calendar; //Date
    private MyGridView time_grid; //Time period
    private MyGridView price_grid; //Price
    private ImageView eduction; //Minus
    private ImageView plus; //plus sign
    private TextView quantity; //Quantity

    private TextView price; //Price
    private Button submit; //Submit the button

    private YongLeCalendarAdapter yongLeCalendarAdapter;
    private YongleTicketItemAdapter yongleTicketItemAdapter;
    private YongleTicketPirceItemAdapter yongleTicketPirceItemAdapter;

    /**
     * Ticket count shown in quantity; it starts at 1, and the minus and plus buttons change it by
     * one.
     */
    private int num = 1;
    /**
     * Month label views, kept so that a month click can turn every label gray before marking the
     * clicked one red.
     */
    private ArrayList<TextView> months = new ArrayList<>();
    /**
     * Distinct "yyyy-MM" months of the shows, in the order they first appear; pTimeList below
     * holds the distinct "yyyy-MM-dd" days the same way.
     */
    private ArrayList<String> ticketTimeList = new ArrayList<>();
    private ArrayList<String> pTimeList = new ArrayList<>();
    /**
     * Month string to that month's calendar cells, blank lead cells included, filled in initData.
     */
    private Map<String, ArrayList<DateBean>> map = new HashMap<>();
    /**
     * Cells of the month currently shown; calendar clicks set selection flags by position in this
     * list, so it must be the list the calendar adapter was given.
     */
    private ArrayList<DateBean> dateBeans = new ArrayList<>();
    private String selMonth = "";
    /**
     * Key, the date
     * Values, the corresponding times
     */
    private Map<String, ArrayList<Map<String, ArrayList<YongLeTicketTimeBean>>>> dateTimeMap = new HashMap<>();

    /**
     * Each cell carries the date, an "HH:mm" time and that time's ticket list, which the time-grid
     * click hands to the price grid.
     */
    private ArrayList<DateBean> time_grid_list = new ArrayList<>(); //Time list

    /**
     * Reassigned to a time's ticket list rather than copied, so selection flags set here change
     * the beans held in dateTimeMap.
     */
    private ArrayList<YongLeTicketTimeBean> price_grid_list = new ArrayList<>(); //The price list

    // Product detail passed in through the bundle
    private YPLProDetailBean data;

    // Ids of the selected time and price
    private String time_grid_id;
    private String price_grid_id;

    // Purchase limits
    private String maxBuy;
    private String minBuy;

    // Price of the selected ticket
    private int buyPrice = 0;

    @Override
    protected void setLayout() {
        // Every widget is looked up by id from the inflated layout; the minus button starts
        // disabled because num starts at 1.
        setContentView(R.layout.layout_yongle_ticket);
        calendar_layout = (LinearLayout) findViewById(R.id.yongle_ticket_calendar_layout);
        month = (LinearLayout) findViewById(R.id.yongle_ticket_month);
        pull_layout = (RelativeLayout) findViewById(R.id.yongle_ticket_pull_layout);
        pull = (ImageView) findViewById(R.id.yongle_ticket_pull);
        calendar = (GridView) findViewById(R.id.yongle_ticket_calendar);
        time_grid = (MyGridView) findViewById(R.id.yongle_ticket_time_grid);
        price_grid = (MyGridView) findViewById(R.id.yongle_ticket_price_grid);
        eduction = (ImageView) findViewById(R.id.yongle_ticket_eduction);
        plus = (ImageView) findViewById(R.id.yongle_ticket_plus);
        quantity = (TextView) findViewById(R.id.yongle_ticket_quantity);
        price = (TextView) findViewById(R.id.yongle_ticket_price);
        submit = (Button) findViewById(R.id.yongle_ticket_submit);

        // By default, the reduction is turned off
        eduction.setEnabled(false);
    }

    @Override
    protected void initView() {
        // Each adapter is created with the list field it shows; later code changes those lists and
        // then calls notifyDataSetChanged or setData, or creates a new calendar adapter.
        titleUtil.setTitle(getString(R.string.yongle_ticket));
        yongLeCalendarAdapter = new YongLeCalendarAdapter(YongLeTicketActivity.this, dateBeans);
        calendar.setAdapter(yongLeCalendarAdapter);
        yongleTicketItemAdapter = new YongleTicketItemAdapter(YongLeTicketActivity.this, time_grid_list);
        time_grid.setAdapter(yongleTicketItemAdapter);
        yongleTicketPirceItemAdapter = new YongleTicketPirceItemAdapter(YongLeTicketActivity.this, price_grid_list);
        price_grid.setAdapter(yongleTicketPirceItemAdapter);
    }

    //Initialize the data
    @Override
    protected void initData() {
        quantity.setText("1");
        // The bundle must hold the detail bean under "data"; it is used below without a null
        // check.
        data = (YPLProDetailBean) getBundle().getSerializable("data");
        // Gets the date
        for (int i = 0; i < data.getTicketTimeBeans().size(); i++) {
            // Each pTime is parsed with the pattern "yyyy-MM-dd HH:mm" and reformatted once to its
            // month and once to its day, and these are the keys for every list and map below.
            String mm = DateTimeUtil.getFullDateTime(data.getTicketTimeBeans().get(i).getpTime(), "yyyy-MM-dd HH:mm", "yyyy-MM");
            String dd = DateTimeUtil.getFullDateTime(data.getTicketTimeBeans().get(i).getpTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
            if (!ticketTimeList.contains(mm)) {
                ticketTimeList.add(mm);
            }
            if (!pTimeList.contains(dd)) {
                pTimeList.add(dd);
            }
            // Every show adds a one-entry map to its day's list, with key "HH:mm" and value that
            // show's tickets, so shows keep their input order and two shows at the same minute
            // stay separate cells.
            if (dateTimeMap.containsKey(dd)) {
                ArrayList<Map<String, ArrayList<YongLeTicketTimeBean>>> list = dateTimeMap.get(dd);
                Map<String, ArrayList<YongLeTicketTimeBean>> map = new HashMap<>();
                map.put(DateTimeUtil.getFullDateTime(data.getTicketTimeBeans().get(i).getpTime(), "yyyy-MM-dd HH:mm", "HH:mm"), data.getTicketTimeBeans().get(i).getTicketTimeBeans());
                list.add(map);
            } else {
                ArrayList<Map<String, ArrayList<YongLeTicketTimeBean>>> list = new ArrayList<>();
                Map<String, ArrayList<YongLeTicketTimeBean>> map = new HashMap<>();
                map.put(DateTimeUtil.getFullDateTime(data.getTicketTimeBeans().get(i).getpTime(), "yyyy-MM-dd HH:mm", "HH:mm"), data.getTicketTimeBeans().get(i).getTicketTimeBeans());
                list.add(map);
                dateTimeMap.put(dd, list);
            }
        }
        // Example: shows on ten days across two months get the month bar and calendar; twenty days
        // within one month fall to the else branch.
        if (ticketTimeList.size() > 1 && pTimeList.size() > 9) {
            for (int i = 0; i < ticketTimeList.size(); i++) {

                View view = View.inflate(this, R.layout.layout_yongle_ticket_month, null);
                final TextView textView = (TextView) view.findViewById(R.id.yongle_ticket_month_item);
                // The first month starts red and selected, matching the calendar shown for it at
                // the end of the first pass.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.red_f053));
                    selMonth = ticketTimeList.get(i);

                }
                textView.setText(ticketTimeList.get(i));
                month.addView(view);
                months.add(textView);

                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A month click swaps in that month's prebuilt cells; a new adapter is
                        // created because the dateBeans field now points to a different list.
                        for (int i = 0; i < months.size(); i++) {
                            months.get(i).setTextColor(getResources().getColor(R.color.gray_999999));
                        }
                        textView.setTextColor(getResources().getColor(R.color.red_f053));
                        //Handling lists
                        dateBeans = map.get(ticketTimeList.get(finalI));
                        //Update data
                        yongLeCalendarAdapter = new YongLeCalendarAdapter(YongLeTicketActivity.this, dateBeans);
                        calendar.setAdapter(yongLeCalendarAdapter);
                        selMonth = ticketTimeList.get(finalI);
                    }
                });
                // Calculate the number of days
                ArrayList<String> days = DateTimeUtil.getDays(DateTimeUtil.getFirstday_Lastday_Month(ticketTimeList.get(i)).get("last"));
                // This local list shadows the field; only the first month's list is copied into
                // the field, at the end of the pass.
                ArrayList<DateBean> dateBeans = new ArrayList<>();
                // Blank cells before the first weekday of the month
                for (int j = 0; j < DateTimeUtil.getWeek(DateTimeUtil.getFirstday_Lastday_Month(ticketTimeList.get(i)).get("first")); j++) {
                    DateBean dateBean = new DateBean();
                    dateBean.setDay("");
                    dateBean.setDate("");
                    dateBean.setIsEnabled(false);
                    dateBean.setIsSelect(false);
                    dateBeans.add(dateBean);
                }

                // Only the first date with a show in each month is preselected; notifyGridView
                // runs only for the first month's, so the grids show the first show day of the
                // first month.
                boolean flag = true;
                for (int j = 0; j < days.size(); j++) {
                    DateBean dateBean = new DateBean();
                    dateBean.setDay(days.get(j));
                    dateBean.setDate(ticketTimeList.get(i) + "-" + days.get(j));
                    // A day is clickable only when "yyyy-MM-" plus the day string exactly matches
                    // one of the show days collected above, so the day strings must use the same
                    // format.
                    if (pTimeList.contains(ticketTimeList.get(i) + "-" + days.get(j))) {
                        dateBean.setIsEnabled(true);
                        if (flag) {
                            flag = false;
                            dateBean.setIsSelect(true);
                            if (i == 0) {
                                notifyGridView(dateBean);
                            }
                        } else {
                            dateBean.setIsSelect(false);
                        }
                    } else {
                        dateBean.setIsEnabled(false);
                        dateBean.setIsSelect(false);
                    }
                    dateBeans.add(dateBean);
                }
                // Every month's cells are stored for the month click handler, whichever month is
                // shown.
                map.put(ticketTimeList.get(i), dateBeans);
                if (i == 0) {
                    this.dateBeans = dateBeans;
                    yongLeCalendarAdapter = new YongLeCalendarAdapter(YongLeTicketActivity.this, dateBeans);
                    calendar.setAdapter(yongLeCalendarAdapter);
                }
            }
            // The calendar and its drop-down area are made visible only on this branch.
            calendar_layout.setVisibility(View.VISIBLE);
            pull_layout.setVisibility(View.VISIBLE);
        } else if (data.getTicketTimeBeans().size() > 0) {
            // Only the first show's day fills the time and price grids; with no shows at all,
            // neither branch runs and the grids stay empty.
            DateBean dateBean = new DateBean();
            dateBean.setDate(DateTimeUtil.getFullDateTime(data.getTicketTimeBeans().get(0).getpTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
            notifyGridView(dateBean);
        }

    }

    @Override
    protected void setListener() {
        eduction.setOnClickListener(clickListener);
        plus.setOnClickListener(clickListener);
        submit.setOnClickListener(clickListener);
        // Set Calendar click events
        calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only enabled cells move the selection, but notifyGridView runs on every click;
                // blank or disabled cells have dates that are not keys of dateTimeMap, so it
                // returns early and the grids keep their contents.
                DateBean dateBean = (DateBean) yongLeCalendarAdapter.getItem(position);
                if (dateBean.isEnabled()) {
                    for (int i = 0; i < dateBeans.size(); i++) {
                        dateBeans.get(i).setIsSelect(false);
                    }
                    // Indexing dateBeans by the clicked position relies on the adapter holding
                    // that same list.
                    dateBeans.get(position).setIsSelect(true);
                    yongLeCalendarAdapter.notifyDataSetChanged();
                }
                notifyGridView(dateBean);
            }
        });
        // Set the Grid time event
        time_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The price grid switches to the clicked time's ticket list; buyPrice is not
                // changed here.
                price_grid_list = time_grid_list.get(position).getYongLeTicketTimeBeans();
                // Select only the clicked time
                for (int i = 0; i < time_grid_list.size(); i++) {
                    time_grid_list.get(i).setIsSelect(false);
                }
                time_grid_list.get(position).setIsSelect(true);

                yongleTicketItemAdapter.setData(time_grid_list);
                yongleTicketItemAdapter.notifyDataSetChanged();

                yongleTicketPirceItemAdapter.setData(price_grid_list);
                yongleTicketPirceItemAdapter.notifyDataSetChanged();
            }
        });
        price_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only enabled tickets can be selected; the choice is recorded only in the beans'
                // selection flags.
                if (price_grid_list.get(position).isEnabled()) {
                    for (int i = 0; i < price_grid_list.size(); i++) {
                        price_grid_list.get(i).setIsSelect(false);
                    }
                    price_grid_list.get(position).setIsSelect(true);
                    yongleTicketPirceItemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Shared handler for the minus and plus buttons, keeping num, the quantity text and both
     * buttons' enabled state in step.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //minus sign
                case R.id.yongle_ticket_eduction:
                    // Decrement first, then show the value; minus is disabled once num reaches 1,
                    // so this button cannot push the count below 1.
                    quantity.setText(String.valueOf(--num));

                    // The plus button is enabled
                    plus.setEnabled(true);

                    if (num == 1) {
                        eduction.setBackgroundResource(R.drawable.reduce_btn1);
                        eduction.setEnabled(false);
                    } else {
                        eduction.setBackgroundResource(R.drawable.reduce_btn2);
                        eduction.setEnabled(true);
                    }
                    break;
                // plus sign
                case R.id.yongle_ticket_plus:
                    quantity.setText(String.valueOf(++num));

                    // Enable minus button
                    eduction.setEnabled(true);

                    // maxBuy is parsed on each click, and plus is disabled when num reaches it.
                    // Example: with maxBuy "4" and num 3, a click gives 4 and disables plus until
                    // minus is pressed. With maxBuy null there is no cap.
                    if (maxBuy != null && num == Integer.valueOf(maxBuy)) {
                        plus.setEnabled(false);
                        plus.setBackgroundResource(R.drawable.add_btn1);
                    } else {
                        plus.setEnabled(true);
                        plus.setBackgroundResource(R.drawable.add_btn2);
                    }
                    break;
            }
        }
    };

    /**
     * Refresh grid time and grid price
     * @param dateBean
     */
    private void notifyGridView(DateBean dateBean) {
        // The date string must match a "yyyy-MM-dd" key from initData; with no match, the method
        // returns and both grids keep what they showed.
        ArrayList<Map<String, ArrayList<YongLeTicketTimeBean>>> list = dateTimeMap.get(dateBean.getDate());
        if (list == null) {
            return;
        }
        // Cleared in place and refilled, so the time adapter, which was given this list, sees the
        // new cells.
        time_grid_list.clear();
        for (int i = 0; i < list.size(); i++) {
            Map<String, ArrayList<YongLeTicketTimeBean>> map = list.get(i);
            Iterator<Map.Entry<String, ArrayList<YongLeTicketTimeBean>>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<YongLeTicketTimeBean>> e = it.next();
                DateBean dateBeanTemp = new DateBean();
                dateBeanTemp.setDate(dateBean.getDate());
                dateBeanTemp.setTime(e.getKey());
                dateBeanTemp.setYongLeTicketTimeBeans(e.getValue());
                // Only the first show of the day starts selected; its tickets become the price
                // list, and the first ticket's price, read as an integer, becomes buyPrice.
                if (i == 0) {
                    dateBeanTemp.setIsSelect(true);
                    price_grid_list = e.getValue();
                    yongleTicketPirceItemAdapter.setData(price_grid_list);
                    // Default price from the first ticket
                    if (price_grid_list.size() > 0){
                        buyPrice = Integer.valueOf(price_grid_list.get(0).getPrice());
                    }

                } else {
                    dateBeanTemp.setIsSelect(false);
                }
                time_grid_list.add(dateBeanTemp);
            }
        }
        // Both adapters are refreshed at the end, so the price grid shows the ticket list set
        // inside the loop.
        yongleTicketItemAdapter.setData(time_grid_list);
        yongleTicketItemAdapter.notifyDataSetChanged();
        yongleTicketPirceItemAdapter.notifyDataSetChanged();
    }

}
