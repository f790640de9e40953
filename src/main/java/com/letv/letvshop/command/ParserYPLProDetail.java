/*
 * Parses a JSON show-detail response into a BaseList that carries a MessageInfo and, when the
 * response has product info, one YPLProDetailBean. executeCommand reads the raw JSON string from
 * the request and copies status and message. It then copies the productInfo string fields and
 * builds a two-level list: one entry per ticket time, each holding that time's price entries. Once
 * the try block starts, the BaseList is passed to sendSuccessMessage from the finally block even
 * if parsing throws, so the receiver must check the message info and the data itself.
 */
package com.letv.letvshop.command;

import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EARequest;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MessageInfo;
import com.letv.letvshop.entity.YPLProDetailBean;
import com.letv.letvshop.entity.YongLeTicketTimeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 乐游派演出详情
 *
 */
public class ParserYPLProDetail extends EACommand {

    @SuppressWarnings("unchecked")
    @Override
    protected void executeCommand() {
        EARequest request = getRequest();
        String strJson = (String) request.getData();

        // Created before the try so the finally block always has an object to send; on malformed
        // JSON it goes out with neither message info nor data set.
        BaseList baseList = new BaseList();
        try {
            JSONObject jo = new JSONObject(strJson);

            MessageInfo msgInfo = new MessageInfo();
            // optInt yields 0 when status is missing or not numeric, and optString yields an empty
            // string for a missing message; neither throws.
            msgInfo.setStatus(jo.optInt("status"));
            msgInfo.setMessage(jo.optString("message"));
            baseList.setMsgInfo(msgInfo);

            // A missing result or productInfo leaves the data unset, while the message info is
            // still delivered.
            JSONObject result = jo.optJSONObject("result");
            if (result != null) {
                JSONObject productInfo = result.optJSONObject("productInfo");
                if (productInfo != null) {
                    YPLProDetailBean yplProDetailBean = new YPLProDetailBean();
                    yplProDetailBean.setProductId(productInfo.optString("productId"));
                    yplProDetailBean.setProductName(productInfo.optString("productName"));
                    yplProDetailBean.setProductImg(productInfo.optString("productImg"));
                    yplProDetailBean.setDescription(productInfo.optString("description"));

                    yplProDetailBean.setStatusId(productInfo.optString("statusId"));
                    yplProDetailBean.setStatusText(productInfo.optString("statusText"));
                    yplProDetailBean.setStartTime(productInfo.optString("startTime"));
                    yplProDetailBean.setEndTime(productInfo.optString("endTime"));
                    yplProDetailBean.setVenueLocation(productInfo.optString("venueLocation"));
                    yplProDetailBean.setProductPrices(productInfo.optString("productPrices"));
                    yplProDetailBean.setCategory1(productInfo.optString("category1"));
                    yplProDetailBean.setCategory2(productInfo.optString("category2"));
                    yplProDetailBean.setTimeLength(productInfo.optString("timeLength"));
                    yplProDetailBean.setEnterTime(productInfo.optString("enterTime"));
                    yplProDetailBean.setArter(productInfo.optString("arter"));
                    yplProDetailBean.setTips(productInfo.optString("tips"));
                    yplProDetailBean.setPrices(productInfo.optString("prices"));
                    yplProDetailBean.setVenueId(productInfo.optString("venueId"));
                    yplProDetailBean.setSeatPicture(productInfo.optString("seatPicture"));
                    yplProDetailBean.setVenueName(productInfo.optString("venueName"));

                    // Each outer bean holds only a time (pTime) and its inner list; the inner
                    // beans reuse the same class to hold one price each.
                    ArrayList<YongLeTicketTimeBean> yongLeTicketTimeBeans = new ArrayList<YongLeTicketTimeBean>();
                    JSONArray jsonArray = productInfo.optJSONArray("ticketTimeList");
                    // The null check in the loop condition makes a missing ticketTimeList produce
                    // an empty, non-null list.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        YongLeTicketTimeBean yongLeTicketTimeBean = new YongLeTicketTimeBean();
                        yongLeTicketTimeBean.setpTime(jsonObject.optString("pTime"));
                        ArrayList<YongLeTicketTimeBean> ticketTimeBeans = new ArrayList<YongLeTicketTimeBean>();
                        JSONArray array = jsonObject.optJSONArray("priceInfoList");
                        // flag records whether a price in this time slot has already been
                        // pre-selected; it starts again as true for every slot.
                        boolean flag = true;
                        for (int j = 0; array != null && j < array.length(); j++) {
                            JSONObject object = array.optJSONObject(j);
                            YongLeTicketTimeBean timeBean = new YongLeTicketTimeBean();
                            timeBean.setPrice(object.optString("price"));
                            timeBean.setPriceId(object.optString("priceId"));
                            timeBean.setPriceInfo(object.optString("priceInfo"));
                            timeBean.setPriceStatus(object.optString("priceStatus"));
                            timeBean.setPriceType(object.optString("priceType"));
                            timeBean.setTicketNum(object.optString("ticketNum"));
                            timeBean.setTicketLimitPerTime(object.optString("ticketLimitPerTime"));
                            // Statuses "1" and "4" count as buyable: those prices are enabled, and
                            // only the first of them in the slot is marked selected. Example:
                            // statuses 2, 1, 4 give disabled; enabled and selected; enabled but
                            // not selected.
                            if (timeBean.getPriceStatus().equals("1") || timeBean.getPriceStatus().equals("4")) {
                                if (flag) {
                                    flag = false;
                                    timeBean.setIsSelect(true);
                                }

                                timeBean.setIsEnabled(true);
                            } else {
                                timeBean.setIsEnabled(false);
                            }
                            ticketTimeBeans.add(timeBean);
                        }
                        // Set even when priceInfoList is missing, in which case the slot gets an
                        // empty list.
                        yongLeTicketTimeBean.setTicketTimeBeans(ticketTimeBeans);

                        //添加时分信息
                        yongLeTicketTimeBeans.add(yongLeTicketTimeBean);
                    }
                    yplProDetailBean.setTicketTimeBeans(yongLeTicketTimeBeans);

                    // The product is attached only after all of its fields and ticket lists have
                    // been parsed without an exception.
                    baseList.setData(yplProDetailBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sendSuccessMessage(baseList);
        }

    }
}
