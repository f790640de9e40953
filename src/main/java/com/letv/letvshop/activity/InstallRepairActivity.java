/*
 * Menu screen with two entries, installation and repair. Each entry opens
 * AppointmentInstallActivity with a mode flag and then closes this screen.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;

/**
 * 预约安装维修服务
 * 
 */
public class InstallRepairActivity extends BaseActivity {
	@EAInjectView(id = R.id.repair_rl)
	private RelativeLayout repairRL;
	@EAInjectView(id = R.id.installion_rl)
	private RelativeLayout installRL;
	@EAInjectView(id = R.id.repair_tv)
	private TextView repairTV;
	@EAInjectView(id = R.id.installion_tv)
	private TextView installionTV;
	@EAInjectView(id = R.id.installrepair_ly)
	private LinearLayout installRepairLy;
	@EAInjectView(id = R.id.arrow_right_img1)
	private ImageView arrow_right_img1;
	@EAInjectView(id = R.id.arrow_right_img2)
	private ImageView arrow_right_img2;

	@Override
	public void PhoneAdaptive() {
		// The container is made visible before the base class's own adaptation runs.
		installRepairLy.setVisibility(View.VISIBLE);
		super.PhoneAdaptive();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.installrepair);

	}

	@Override
	protected void initView() {
		setTitle(R.string.instrepair_title);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		installRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				// INSTALL selects installation and REPAIR selects repair.
				// AppointmentInstallActivity reads them under the "Appointment" key.
				bundle.putInt("Appointment", AppointmentInstallActivity.INSTALL);
				intoActivity(AppointmentInstallActivity.class, bundle);
				// Finishing this screen right after starting the next one means Back from the
				// appointment screen does not land here.
				onlyFinish();
			}
		});

		repairRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("Appointment", AppointmentInstallActivity.REPAIR);
				intoActivity(AppointmentInstallActivity.class, bundle);
				// Same hand-off as the install entry, differing only in the flag.
				onlyFinish();
			}
		});

	}
}
