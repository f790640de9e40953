/*
 * First-level list of the category screen. Each row is styled by its ClassifyArray check flag: the
 * checked item is red on white with no right divider, and the others are gray with the divider
 * shown. Tapping an unchecked item asks IFClassify to load that category when classHome has no
 * entry for it or the entry's date is before now. Otherwise it reuses the cached entry: it checks
 * only this item, replaces the advertisement through IFClassify and sets a new
 * ClassifyRightAdapter on the right-hand ListView. checkedposition, updated by setList and by
 * taps, decides the padding of each row's rightline view.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.ClassifyArray;
import com.letv.letvshop.modelImpl.IFClassify;
import com.letv.letvshop.util.AgnesUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述：分类主界面的一级列表适配器
 *
 */
public class ClassifyLeftAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Activity context;
    /**
     * 一级列表
     */
    private List<ClassifyArray> leftlist;
    /**
     * 存储一级列表下面所有的信息
     */
    private Map<String, ClassifyArray> classHome;
    /**
     * ViewHolder
     */
    private ViewHolder holder;
    /**
     * 二级列表右界面
     */
    private ListView rightlistView;
    /**
     * 二级列表适配器
     */
    private ClassifyRightAdapter rightAdapter;
    /**
     * 二级列表接口
     */
    private IFClassify iFClassify;

    private LayoutInflater mInflater;

    /**
     * Both colors are resolved once in the constructor and reused for every row.
     */
    private int red;
    private int gray;
    /**
     * Index of the checked row; the row directly above it gets zero padding on its rightline view.
     */
    private int checkedposition;

    /**
     * Cleared by the first ViewHolder, so padding read from the first inflated row is used for
     * every row after it.
     */
    private boolean isOnce = true;
    private int paddingLeft;
    private int paddingRight;

    public ClassifyLeftAdapter(Activity context, ListView rightlistView, IFClassify iFClassify) {
        this.context = context;
        this.rightlistView = rightlistView;
        this.iFClassify = iFClassify;
        mInflater = LayoutInflater.from(context);
        red = context.getResources().getColor(R.color.red_f45353);
        gray = context.getResources().getColor(R.color.gray_5B);
    }

    /**
     * checkedposition should match the item whose check flag is set, and leftlist must not be null
     * before getCount runs.
     */
    public void setList(List<ClassifyArray> classifyList, Map<String, ClassifyArray> classHome, int checkedposition) {
        this.checkedposition = checkedposition;
        leftlist = classifyList;
        this.classHome = classHome;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return leftlist.size();
    }

    @Override
    public Object getItem(int position) {
        return leftlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classify_left_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassifyArray item = (ClassifyArray) getItem(position);
        holder.name.setText(item.getName());
        // Every attribute is set in both branches because recycled rows keep the last item's
        // styling.
        if (item.isCheck()) {
            holder.rightline.setPadding(0, 0, 0, 0);
            holder.name.setTextColor(red);
            holder.linearLayout.setBackgroundResource(R.color.white);
            holder.rightLine.setVisibility(View.GONE);
        } else {
            // Example: with item 3 checked, row 2 (position + 1 == 3) and the last row get zero
            // padding, and other unchecked rows get the padding read from the layout.
            if ((position + 1) == checkedposition) {
                holder.rightline.setPadding(0, 0, 0, 0);
            } else if (position == getCount() - 1) {
                holder.rightline.setPadding(0, 0, 0, 0);
            } else {
                holder.rightline.setPadding(paddingLeft, 0, paddingRight, 0);
            }
            holder.name.setTextColor(gray);
            holder.linearLayout.setBackgroundResource(R.color.gray_FFF);
            holder.rightLine.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果已选中，返回
                if (item.isCheck()) {
                    return;
                }
                long CurrentTime = new Date().getTime();//获得当前时间
                // Set before the cache check, so it changes even when the tap only starts a load;
                // the padding picks it up on the next redraw.
                checkedposition = position;
                // 上报点击事件
                AgnesUtil.getInstance(context).reportClickEvent("A10-1-"+(position+1));
                if (classHome.get(item.getId()) != null) {
                    // A stored date earlier than the current time in milliseconds marks the cached
                    // entry as stale and triggers a reload instead of reuse.
                    if (classHome.get(item.getId()).getDate() < CurrentTime) {
                        iFClassify.getItemHome(item.getId());
                    } else {
                        // All flags are cleared first so that only the tapped item stays checked.
                        for (ClassifyArray array : leftlist) {
                            array.setIsCheck(false);
                        }
                        item.setIsCheck(true);
                        // The old advertisement is removed before any new one is added, so a
                        // category without ads shows none.
                        iFClassify.getremoveadvertisement();
                        boolean isadv = false;
                        if (classHome.get(item.getId()).getAdvertisementList() != null && classHome.get(item.getId()).getAdvertisementList().size() > 0) {
                            isadv = true;
                            iFClassify.getaddadvertisement(classHome.get(item.getId()).getAdvertisementList());
                        }
                        // A new right adapter is built on every cached tap instead of updating the
                        // existing one.
                        rightAdapter = new ClassifyRightAdapter(context, iFClassify);
                        rightAdapter.setList(classHome.get(item.getId()).getThreeClasslist(), item.getId(), item.getName(), isadv);
                        rightlistView.setAdapter(rightAdapter);
                        notifyDataSetChanged();
                    }
                } else {
                    // With no cached entry, only the load is requested; check flags and styling
                    // are not changed on this path.
                    iFClassify.getItemHome(item.getId());
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        /**
         * 一级列表名称
         */
        private TextView name;
        /**
         * 包罗item
         */
        private RelativeLayout linearLayout;
        /**
         * item右边分割线
         */
        private View rightLine;

        private View rightline;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.classiflsText);
            linearLayout = (RelativeLayout) convertView.findViewById(R.id.classiflsll);
            rightLine = convertView.findViewById(R.id.item_classify_right_line);
            rightline = convertView.findViewById(R.id.item_classify_rightline);
            // Only the first holder reads the padding; later holders leave paddingLeft and
            // paddingRight as they are.
            if (isOnce) {
                paddingLeft = rightline.getPaddingLeft();
                paddingRight = rightline.getPaddingRight();
                isOnce = false;
            }
        }
    }

}
