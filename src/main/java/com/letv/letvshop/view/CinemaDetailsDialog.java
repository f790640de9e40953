/*
 * Fills a BaseSlipDialog with a cinema's address, phone, business hours, and subway and bus
 * directions from a CinemaDetails object given to the constructor. onCreate first binds the five
 * TextViews through getView, so they exist before any setText, then copies the fields across.
 * Subway or bus text that is empty or reads null is shown as a blank line.
 */
package com.letv.letvshop.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.CinemaDetails;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.BaseSlipDialog;

public class CinemaDetailsDialog extends BaseSlipDialog {
	private Context context;
	private CinemaDetails cinemaDetails;
	private TextView address;
	private TextView phone;
	private TextView endtiem;
	private TextView subinfo;
	private TextView businfo;

	/**
	 * Leaves cinemaDetails null, so onCreate sets no text.
	 */
	public CinemaDetailsDialog(Context context) {
		super(context);
	}

	public CinemaDetailsDialog(Context context, CinemaDetails cinemaDetails) {
		super(context);
		this.context = context;
		this.cinemaDetails = cinemaDetails;
	}

	@Override
	public View getLayout() {
		return getLayoutInflater().inflate(
				R.layout.cinemadetails_dialog, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getView();
		// Guards the single-argument constructor, where no details are supplied.
		if (cinemaDetails != null) {
			address.setText(cinemaDetails.getCinemaAddress());
			phone.setText(cinemaDetails.getCinemaTelephone());
			endtiem.setText(cinemaDetails.getBusinessTime());
			// A value of null, empty or the word null clears the line instead of printing it.
			if (TextTools.isNotNULL(cinemaDetails.getSubwayInfo())) {
				subinfo.setText(cinemaDetails.getSubwayInfo());
			} else {
				subinfo.setText("");
			}
			if (TextTools.isNotNULL(cinemaDetails.getBusInfo())) {
				businfo.setText(cinemaDetails.getBusInfo());
			} else {
				businfo.setText("");
			}
		}
	}
	private void getView(){
		address = (TextView) findViewById(R.id.cinemadetails_address);
		phone = (TextView) findViewById(R.id.cinemadetails_call);
		endtiem = (TextView) findViewById(R.id.cinemadetails_endtime);
		subinfo = (TextView) findViewById(R.id.cinemadetails_sub);
		businfo = (TextView) findViewById(R.id.cinemadetails_bus);
	}

}
