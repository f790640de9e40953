package com.letv.letvshop.bean.entity;

import com.easy.android.framework.common.EABaseEntity;
import com.letv.letvshop.entity.YongLeTicketTimeBean;
import java.util.ArrayList;

public class DateBean extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String date;
	private String day;
	private boolean isEnabled;
	private boolean isSelect;
	private String time;
	private ArrayList<YongLeTicketTimeBean> yongLeTicketTimeBeans;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<YongLeTicketTimeBean> getYongLeTicketTimeBeans() {
		return yongLeTicketTimeBeans;
	}

	public void setYongLeTicketTimeBeans(ArrayList<YongLeTicketTimeBean> yongLeTicketTimeBeans) {
		this.yongLeTicketTimeBeans = yongLeTicketTimeBeans;
	}

	public String getDay() {
		return day;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public String getTime() {
		return time;
	}
}
