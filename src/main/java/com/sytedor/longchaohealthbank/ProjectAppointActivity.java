/*
 * Lets the user book one service project at a shop. onCreate reads the project and shop ids from
 * the intent, prefills the callback phone from preferences and requests the technician list.
 * addTechnicianViews builds one clickable row per technician. personCount, selectionLabels and
 * selectedIds hold the booking state, which is shared with the listeners built here, each of which
 * is given this activity. On submit the arrival time and phone are checked in that order, then
 * every field, including the comma-joined technician ids, is posted as one form.
 */
package com.sytedor.longchaohealthbank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytedor.config.ApiUrls;
import com.sytedor.http.RequestHelper;
import com.sytedor.model.AppVersionInfo;
import com.sytedor.util.PaymentUtils;
import com.sytedor.util.PrefsUtil;
import com.sytedor.util.StringUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Books a service project: number of persons, technicians (at most one per person), arrival time
 * and the phone the shop calls back.
 */
public class ProjectAppointActivity extends BaseActivity implements View.OnClickListener {

	View headerLayout;
	EditText phoneEdit;
	/**
	 * Technicians in list order; the row built from index i passes that same i to its
	 * TechnicianSelectClickListener.
	 */
	List<AppVersionInfo> technicians = new ArrayList<AppVersionInfo>();
	// "未选"/"已选" per technician row, and the ids of the chosen technicians.
	List<String> selectionLabels = new ArrayList<String>();
	/**
	 * Joined with commas into the employeesIds parameter on submit; e.g. ids 12 and 15 give
	 * "12,15", and an empty list sends an empty string.
	 */
	List<String> selectedIds = new ArrayList<String>();
	/**
	 * Starts at one person and is posted as the number parameter.
	 */
	int personCount = 1;
	private ImageView backButton;
	private TextView projectNameText, personCountText;
	private Button addPersonButton, submitButton;
	private LinearLayout technicianContainer;
	private EditText arrivalEdit;
	private int projectId;
	private long shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_appoint);
		headerLayout = findViewById(R.id.appoint_header);
		backButton = (ImageView) findViewById(R.id.appoint_back);
		projectNameText = (TextView) findViewById(R.id.appoint_project_name);
		personCountText = (TextView) findViewById(R.id.appoint_person_count);
		addPersonButton = (Button) findViewById(R.id.appoint_add_person);
		technicianContainer = (LinearLayout) findViewById(R.id.appoint_technicians);
		arrivalEdit = (EditText) findViewById(R.id.appoint_arrival_time);
		phoneEdit = (EditText) findViewById(R.id.appoint_phone);
		submitButton = (Button) findViewById(R.id.appoint_submit);

		// A missing extra leaves projectId or shopId at 0, and that 0 is then used as is in the
		// list URL and the booking form.
		projectId = getIntent().getIntExtra("projectId", 0);
		shopId = getIntent().getLongExtra("shopId", 0);
		projectNameText.setText(getIntent().getStringExtra("projectName"));
		personCountText.setText("预约人数：" + personCount);
		// Prefilled with the phone stored under appointTel, or left empty when none is stored.
		phoneEdit.setText(PrefsUtil.getString(this, "appointTel", ""));

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addPersonButton.setOnClickListener(new RefreshTechnicianClickListener(this));

		// The URL template is filled with projectId and then shopId as its format arguments.
		RequestHelper.get(String.format(ApiUrls.technicianListUrl, projectId, shopId),
				new TechnicianCallback(this));
	}

	/**
	 * Adds one row per technician from index start on (TechnicianCallback asks for all of them).
	 */
	void addTechnicianViews(boolean refresh, int start) {
		// Each pass appends one "未选" label, so label i matches technician i only while start
		// equals selectionLabels.size() at the call, as on a first call with 0.
		for (int i = start; i < technicians.size(); i++) {
			AppVersionInfo item = technicians.get(i);
			View row = View.inflate(this, R.layout.appoint_technician_item, null);
			ImageView photoView = (ImageView) row.findViewById(R.id.technician_photo);
			ImageView selectIcon = (ImageView) row.findViewById(R.id.technician_select);
			TextView nameView = (TextView) row.findViewById(R.id.technician_name);
			// The id label keeps a 3-character prefix; the click listener strips it to get the id.
			TextView idView = (TextView) row.findViewById(R.id.technician_id);
			TextView statusView = (TextView) row.findViewById(R.id.technician_status);
			PaymentUtils.displayImage(item.getPhotoUrl(), photoView);
			nameView.setText(item.getName());
			idView.setText("工号：" + item.getId());
			// "0" shows free; any other status, null included, shows busy, because "0".equals
			// never throws on null.
			statusView.setText("0".equals(item.getStatus()) ? "状态：空闲" : "状态：忙碌");
			selectIcon.setImageResource(R.drawable.ic_service_person_select);
			selectionLabels.add("未选");
			// The listener gets the index and this row's icon, status and id views, so it can
			// change this row without searching the container.
			row.setOnClickListener(new TechnicianSelectClickListener(this, i, selectIcon, statusView, idView, item));
			technicianContainer.addView(row);
		}
	}

	void increasePersonCount() {
		// Count and label change together, so the number shown matches the one posted on submit.
		personCount++;
		personCountText.setText("预约人数：" + personCount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_back:
			finish();
			// Called right after finish so the closing uses these slide animations instead of the
			// default ones.
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		case R.id.appoint_submit:
			String arrivalTime = arrivalEdit.getText().toString().trim();
			String appointTel = phoneEdit.getText().toString().trim();
			// Both texts are trimmed, so a blank or whitespace-only time is rejected here before
			// the phone is checked, and only one toast shows per tap.
			if (TextUtils.isEmpty(arrivalTime)) {
				ToastUtil.show(this, "请填写到店时间");
			} else if (!StringUtil.isPhoneNumber(appointTel)) {
				ToastUtil.show(this, "请输入正确的手机号码");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				// A missing stored user id sends "0"; mobile comes from preferences and is
				// separate from appointTel typed on this screen.
				params.put("userId", String.valueOf(PrefsUtil.getInt(this, "userID", 0)));
				params.put("mobile", PrefsUtil.getString(this, "mobile", ""));
				params.put("machineCode", StringUtil.getDeviceIdMd5());
				params.put("shopId", String.valueOf(shopId));
				params.put("projectId", String.valueOf(projectId));
				params.put("employeesIds", TextUtils.join(",", selectedIds));
				params.put("number", String.valueOf(personCount));
				params.put("arrivalTime", arrivalTime);
				params.put("appointTel", appointTel);
				RequestHelper.post(ApiUrls.appointUrl, params, new AppointResultCallback(this));
			}
			break;
		}
	}
}
