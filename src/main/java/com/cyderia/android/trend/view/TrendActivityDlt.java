/*
 * Builds a two-tab trend chart screen whose red and blue omission grids come from a JSON response.
 * initActionBar stores the radio group and buttons. initView attaches a listener to them, so it
 * needs them set first. initData sizes the grids at 35 red and 12 blue columns and fills them with
 * empty strings. buildNewStaData parses the response into new grids and a period label list, and
 * swaps them into the shared fields only when the whole parse succeeds.
 */
package com.cyderia.android.trend.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoDLT;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivityDlt extends TrendActivityBase implements
		TrendCommonCtrl {

	@Override
	protected void initActionBar() {
		View view = getActionBarDelegate().getActionBarView();
		// initView later attaches its listener to mRg, so this lookup must already have run.
		mRg = (RadioGroup) view.findViewById(R.id.colorful_ball_radiogroup);
		redRb = (RadioButton) view.findViewById(R.id.redball_trend);
		redRb.setText(R.string.red_ball_trend);
		blueRb = (RadioButton) view.findViewById(R.id.blueball_trend);
		blueRb.setText(R.string.blue_ball_trend);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_trend_dlt);
		mainContent = (LinearLayout) findViewById(R.id.main_content);

		mRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The checked id selects tab 0 for red or 1 for blue. The chosen button
						// gets choosen_tab color, the other gets unchoosen_tab, and changeBallType
						// receives the same index.
						if (checkedId == R.id.redball_trend) {
							tabIdx = 0;
							redRb.setTextColor(getResources().getColor(
									R.color.choosen_tab));
							blueRb.setTextColor(getResources().getColor(
									R.color.unchoosen_tab));
							changeBallType(0);// 红球
						} else if (checkedId == R.id.blueball_trend) {
							tabIdx = 1;
							redRb.setTextColor(getResources().getColor(
									R.color.unchoosen_tab));
							blueRb.setTextColor(getResources().getColor(
									R.color.choosen_tab));
							changeBallType(1); // 蓝球
						}
					}
				});
		mainView = (ChartMainFrameView) findViewById(R.id.main_frame);
		mainView.setCommonCtrl(this);
		cp = (CustomProgress) findViewById(R.id.trend_progressdialog);

		btnClose = (TextView) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller receives RESULT_CANCELED when the screen is closed.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		endTimeInfo = (TextView) findViewById(R.id.text_end_time);
	}

	@Override
	protected int getLotteryType() {
		return 8;
	}

	protected void buildEmptyData() {
		// Appends one blank period per line without clearing periodList first. It also expects
		// both grids to already have getTotalLineNumber() rows.
		for (int i = 0; i < getTotalLineNumber(); i++) {
			periodList.add("");
			for (int j = 0; j < RED_LEN; j++) {
				newStaDataFirst[i][j] = "";
			}

			for (int j = 0; j < BLUE_LEN; j++) {
				newStaDataSecond[i][j] = "";
			}
		}
	}

	@Override
	protected void initData() {
		stakeInfo = (StakeInfoBase) getIntent().getParcelableExtra("stakeInfo");
		// A new StakeInfoDLT is used when the intent carries no stakeInfo extra.
		if (stakeInfo == null) {
			stakeInfo = new StakeInfoDLT();
		}

		RED_LEN = 35;
		BLUE_LEN = 12;
		// 35 + 12 = 47 is the count every comma-separated row must have, with the red values
		// first.
		TOTAL_LEN = RED_LEN + BLUE_LEN;
		periodList = new ArrayList<String>();
		newStaDataFirst = new String[getTotalLineNumber()][RED_LEN];
		newStaDataSecond = new String[getTotalLineNumber()][BLUE_LEN];

		for (int i = 0; i < getTotalLineNumber(); i++) {
			periodList.add("");
			Arrays.fill(newStaDataFirst[i], "");
			Arrays.fill(newStaDataSecond[i], "");
		}
	}

	@Override
	protected boolean buildNewStaData(String curData, int len) {
		ArrayList<String> list = new ArrayList<>();

		String[][] dataFirst = new String[len + 4][RED_LEN];
		String[][] dataSecond = new String[len + 4][BLUE_LEN];
		try {
			JSONObject json = new JSONObject(curData);
			JSONArray omitArray = json.getJSONArray("lotteryOmitList");
			// index counts the leading rows that have no data. For example, len 30 with 25 items
			// gives index 5: rows 5 to 29 come from items 0 to 24, and rows 0 to 4 are padded.
			// More items than len makes index negative and fails the build.
			int index = len - omitArray.length();
			if (index < 0) {
				throw new Exception();
			}
			for (int i = index; i < len; i++) {
				JSONObject omitJson = omitArray.getJSONObject(i - index);
				String period = omitJson.getString("issue");
				// Keeps only the last three characters of the issue, so "1234567" becomes "567期".
				// Shorter issues are kept whole.
				if (period != null && period.length() >= 3) {
					list.add(period.substring(period.length() - 3,
							period.length()) + "期");
				} else {
					if (period != null) {
						list.add(period + "期");
					} else {
						list.add("未知期次");
					}
				}
				String luckyOmit = omitJson.getString("luckyOmit");

				// An absent or empty luckyOmit fills every column of the row with "10000".
				if (luckyOmit == null || "".equals(luckyOmit)) {
					for (int q = 0; q < RED_LEN; q++) {
						dataFirst[i][q] = "10000";
					}

					for (int q = 0; q < BLUE_LEN; q++) {
						dataSecond[i][q] = "10000";
					}
				} else {
					String[] chartDataStr = luckyOmit.split(",");
					// A row of the wrong length aborts the whole build.
					if (chartDataStr.length != TOTAL_LEN) {
						throw new Exception();
					}

					for (int q = 0; q < RED_LEN; q++) {
						dataFirst[i][q] = chartDataStr[q];
					}

					for (int q = RED_LEN; q < TOTAL_LEN; q++) {
						dataSecond[i][q - RED_LEN] = chartDataStr[q];
					}
				}
			}

			for (int i = 0; i < index; i++) {
				for (int q = 0; q < RED_LEN; q++) {
					dataFirst[i][q] = "10000";
				}

				for (int q = 0; q < BLUE_LEN; q++) {
					dataSecond[i][q] = "10000";
				}
				// Inserting at the front keeps these blank labels aligned with padded rows 0 to
				// index-1, ahead of the parsed labels.
				list.add(0, "");
			}

			// Rows len to len+3 hold four summary rows. Each takes its title from staTitle and its
			// data from the JSON key in staTitleKey at the same offset.
			for (int i = len; i < len + 4; i++) {
				list.add(staTitle[i - len]);
				String chartDataTotal = json.getString(staTitleKey[i - len]);
				String[] array = chartDataTotal.split(",");
				if (array.length != TOTAL_LEN) {
					throw new Exception();
				}

				for (int q = 0; q < RED_LEN; q++) {
					dataFirst[i][q] = array[q];
				}

				for (int q = RED_LEN; q < TOTAL_LEN; q++) {
					dataSecond[i][q - RED_LEN] = array[q];
				}
			}
		} catch (Exception e) {
			// On any failure the method returns false, and the old periodList and grids stay
			// untouched because they are replaced only after the try.
			e.printStackTrace();
			return false;
		}

		// periodList is refilled in place, while the grids are swapped for the new arrays.
		periodList.clear();
		periodList.addAll(list);
		newStaDataFirst = dataFirst;
		newStaDataSecond = dataSecond;
		return true;
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
