/*
 * Fills each award record row with user name, order id, creation and send times, points earned and
 * order status. Rows are drawn as a vertical timeline whose top and bottom connector lines depend
 * on the row position within the same list passed to the base adapter. The send status picks the
 * status text and the colour of the points figure. A view's original point colour is saved in its
 * tag, so a recycled row can return to it before a new status is applied.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.adapter.base.CommonAdapter;
import com.letv.letvshop.entity.AwardBeanInfo;
import com.letv.letvshop.util.CommonViewHolder;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.List;

public class  MemberAwardAdapter extends CommonAdapter<AwardBeanInfo> {
    /**
     * Same list object handed to the base adapter; it is used only to find the last position when
     * drawing the connector lines.
     */
    private List<AwardBeanInfo> list=new ArrayList<AwardBeanInfo>();
    private Activity activity;
    public MemberAwardAdapter(Activity context, List<AwardBeanInfo> datas,
                              int layoutId) {
        super(context, datas, layoutId);
        list=datas;
        activity=context;
    }
    @Override
    public void convert(CommonViewHolder holder, AwardBeanInfo awardBean) {

           TextView top=(TextView)holder.getView(R.id.myward_line_top);
           TextView bottom=(TextView)holder.getView(R.id.myward_line);
           TextView userName=(TextView)holder.getView(R.id.myaward_username);
           TextView orderId=(TextView)holder.getView(R.id.myaward_orderId);
           TextView createTime=(TextView)holder.getView(R.id.myaward_createTime);
           TextView sendTime=(TextView)holder.getView(R.id.myaward_sendTime);
           TextView order_desc=(TextView)holder.getView(R.id.myaward_desc);
           TextView order_status=(TextView)holder.getView(R.id.myaward_status);
           TextView myaward_num=(TextView)holder.getView(R.id.myaward_num);
          // When the record is null, every text field keeps whatever the recycled view showed
          // before, and only the connector lines are updated.
          if(awardBean!=null){
              userName.setText(activity.getString(R.string.myward_order_username)+awardBean.getUserName());
              orderId.setText(activity.getString(R.string.myward_orderid)+awardBean.getOrderId());
              createTime.setText(activity.getString(R.string.myward_order_time)+awardBean.getOrderCreateTime());
              // Points are always prefixed with a plus sign, for example 50 becomes +50.
              myaward_num.setText("+"+awardBean.getSendPoint());
           if(TextTools.isNotNULL(awardBean.getSendTime())){
               sendTime.setVisibility(View.VISIBLE);
               sendTime.setText(activity.getString(R.string.myward_send_time)+awardBean.getSendTime());
           }else{
               sendTime.setVisibility(View.GONE);
           }
              // Cleared first so that a status other than 1 or 2 leaves no text from an earlier
              // binding.
              order_desc.setText("");
              // On the first binding the layout's own colour list is stored in the tag. Every
              // later binding restores it, so a row that was red for status 1 does not stay red
              // when reused for a row without a status.
              if(myaward_num.getTag()==null){
                  myaward_num.setTag(myaward_num.getTextColors());
              }
              myaward_num.setTextColor((ColorStateList)myaward_num.getTag());
              if(TextTools.isNotNULL(awardBean.getSendStatus())){
                  // Integer.valueOf throws NumberFormatException on a non-numeric status; any
                  // value other than 1 or 2 shows no status text and the default point colour.
                  int status=Integer.valueOf(awardBean.getSendStatus());
                  if(status==1){
                      order_desc.setText(R.string.myward_finish);
                      myaward_num.setTextColor(activity.getResources().getColor(R.color.red_f053));
                  }else if(status==2){
                      order_desc.setText(R.string.myward_unfinish);
                      myaward_num.setTextColor(activity.getResources().getColor(R.color.guide_cart));
                  }
              }
              order_status.setText(awardBean.getOrderStatusDesc());
          }

          // Index of the last row, for example 3 for a list of four records.
          int len=list.size()-1;

          // First row hides the top line; with four records row 3 hides the bottom line and rows 1
          // and 2 show both. A single record is only row 0, so it shows just the bottom line.
          if(holder.getPosition()==0){
              bottom.setVisibility(View.VISIBLE);
              top.setVisibility(View.INVISIBLE);
          }else{
              if(list.size()>1){
                  if(len==holder.getPosition()){
                      bottom.setVisibility(View.INVISIBLE);
                      top.setVisibility(View.VISIBLE);
                  }else{
                      bottom.setVisibility(View.VISIBLE);
                      top.setVisibility(View.VISIBLE);
                  }
              }else{
                  bottom.setVisibility(View.VISIBLE);
                  top.setVisibility(View.VISIBLE);
              }
          }

    }


}
