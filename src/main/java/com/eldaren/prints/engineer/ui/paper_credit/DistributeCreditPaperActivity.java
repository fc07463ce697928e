/*
 * Form for issuing a paper credit ticket to a customer. initViews prefills days, amount and
 * customer from the extras, which a renewal passes together with "extra_is_send_again". It also
 * defaults the effective date to today and wires the date picker, the customer chooser and the
 * amount field. The amount field shows formatted cash while it is not focused and a plain number
 * while it is edited, and the stripped text is kept in limitAmountText. The confirm button runs
 * validateInput, which converts that text into hundredths in limitAmount; showConfirmDialog then
 * summarizes the form, and its confirm calls requestDistribute. limitDays, limitAmount,
 * limitAmountText and the effective date fields carry values between these steps, so validation
 * has to come before the dialog and the request.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.StringFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class DistributeCreditPaperActivity extends BaseActivity implements
		View.OnClickListener, ApiCallback {

	/**
	 * Action flag that onSuccess matches before treating a 0 result as a completed distribution.
	 */
	private static final String REQUEST_DISTRIBUTE_CREDIT_CARD = "request_distribute_credit_card";
	private TextView takeEffectDateText, factoryNameText;

	EditText creditTotalEt;

	/**
	 * -1 means the extra was absent; factoryId can later be replaced by the customer chooser
	 * result.
	 */
	private int limitDays, factoryId;
	/**
	 * Amount in hundredths: taken from the extra on a renewal, or written by validateInput; -1
	 * means nothing was passed.
	 */
	private long limitAmount;

	private String factoryName;
	private EditText limitDaysEt, remarkEt;

	private ConfirmDialog datePickerDialog, confirmDialog;
	/**
	 * Follow the picker's current selection through onDatePicked and are applied only when the
	 * picker dialog is confirmed.
	 */
	private int pickerYear, pickerMonth, pickerDay;
	/**
	 * Start of the range shown in the confirm dialog; effectDate is the same day as yyyy-MM-dd
	 * text, shown on screen and sent to the server.
	 */
	private Date effectDateValue;
	private String effectDate;
	private boolean isSendAgain;
	private ScrollView scrollView;
	/**
	 * Amount text with commas and "¥" removed; it is written only in onTotalFocusChanged, and
	 * validateInput reads this instead of the field.
	 */
	String limitAmountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribute_credit_paper);
		Intent intent = getIntent();
		if (intent != null) {
			limitDays = intent.getIntExtra("extra_limit_days", -1);
			limitAmount = intent.getLongExtra("extra_limit_amount", -1L);
			factoryName = intent.getStringExtra("extra_fac_name");
			factoryId = intent.getIntExtra("extra_fac_id", -1);
			isSendAgain = intent.getBooleanExtra("extra_is_send_again",
					false);
		}
		// A renewal must carry a non-blank customer name and an id; finish() only schedules
		// closing, so onCreate still goes on into initViews.
		if (isSendAgain) {
			if (factoryName == null || TextUtils.isEmpty(factoryName.trim()) || factoryId == -1) {
				ToastUtils.showToastRes(R.string.text_extra_error);
				DistributeCreditPaperActivity.this.finish();
			}
		}

		initViews();
	}

	private void initViews() {
		setPrintsTitle(R.string.text_credit_distribute_title);

		setNextButton_Button(R.string.text_help, this);
		findViewById(R.id.back_layout).setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		takeEffectDateText = (TextView) findViewById(R.id.take_effect_date_tv);
		findViewById(R.id.choose_date_layout).setOnClickListener(this);
		findViewById(R.id.choose_customer_layout).setOnClickListener(this);

		limitDaysEt = (EditText) findViewById(R.id.credit_paper_days_et);
		creditTotalEt = (EditText) findViewById(R.id.credit_paper_total_et);
		creditTotalEt.addTextChangedListener(new DistributeAmountTextWatcher(this));
		creditTotalEt.setOnFocusChangeListener(this::onTotalFocusChanged);
		remarkEt = (EditText) findViewById(R.id.credit_paper_remark_et);

		factoryNameText = (TextView) findViewById(R.id.credit_factory_name_tv);
		if (!TextUtils.isEmpty(factoryName)) {
			factoryNameText.setText(factoryName);
		}

		// The calendar is built from year, month and day only, so the time is midnight; the Date
		// and its yyyy-MM-dd text are both kept.
		GregorianCalendar cal = new GregorianCalendar(
				DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),
				DateUtils.getCurrentDay());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		effectDateValue = cal.getTime();
		effectDate = format.format(effectDateValue);
		takeEffectDateText.setText(effectDate);

		if (limitDays != -1) {
			String limitDayString = String.valueOf(limitDays);
			limitDaysEt.setText(limitDayString);
			limitDaysEt.setSelection(limitDayString.length());
		}
		// A passed amount in hundredths is shown through formatCents inside the money template; -1
		// leaves the field empty.
		String creditTotal = limitAmount == -1 ? "" : getString(R.string.text_input_money, StringFormatter.formatCents(limitAmount));
		creditTotalEt.setText(creditTotal);

		findViewById(R.id.confirm_distribute_credit_paper_btn)
				.setOnClickListener(this);
	}

	/**
	 * A failing dismiss is caught so the chosen date is still applied; if the picker was never
	 * moved, the fields hold today's values set by showDatePicker.
	 */
	void onDatePickerConfirm(View view) {
		try {
			datePickerDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		GregorianCalendar cal = new GregorianCalendar(pickerYear, pickerMonth,
				pickerDay);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		effectDateValue = cal.getTime();
		effectDate = format.format(effectDateValue);
		takeEffectDateText.setText(effectDate);
	}

	void onTotalFocusChanged(View view, boolean hasFocus) {
		// When focus leaves, the separators and currency sign are stripped, the result is kept in
		// limitAmountText, and the field shows it formatted, e.g. "1,234.5" is stored as "1234.5"
		// and then redisplayed through formatCash.
		if (!hasFocus) {
			limitAmountText = creditTotalEt.getText().toString().trim();
			if (!TextUtils.isEmpty(limitAmountText)) {
				limitAmountText = StringFormatter.replacePattern(limitAmountText, ",", "");
				limitAmountText = StringFormatter.replacePattern(limitAmountText, "¥", "");
				try {
					creditTotalEt.setText(StringFormatter.formatCash(
							DistributeCreditPaperActivity.this,
							Double.parseDouble(limitAmountText)));
				} catch (NumberFormatException e) {
					// not a complete number; the field is left as typed
				}
			}
		} else {
			// When focus returns, this works on the stored limitAmountText rather than the field,
			// removes the separators and the decimal point, and shows the whole-number division by
			// 100; the stored text keeps that dot-free form until focus leaves again.
			if (!TextUtils.isEmpty(limitAmountText)) {
				limitAmountText = StringFormatter.replacePattern(limitAmountText, ",", "");
				limitAmountText = StringFormatter.replacePattern(limitAmountText, "¥", "");
				// 除100
				limitAmountText = StringFormatter.replacePattern(limitAmountText, "\\.", "");
				try {
					creditTotalEt.setText(String.valueOf(Long.parseLong(limitAmountText) / 100));
				} catch (NumberFormatException e) {
					// not a complete number; the field is left as typed
				}
			}
		}
	}

	/**
	 * Only records the picker's values; the shown date changes when the dialog's confirm runs
	 * onDatePickerConfirm.
	 */
	void onDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		pickerYear = year;
		pickerMonth = monthOfYear;
		pickerDay = dayOfMonth;
	}

	/**
	 * The request is sent before the dialog is dismissed, so an exception from dismiss cannot stop
	 * the submission.
	 */
	void onConfirmSubmit(View view) {
		try {
			requestDistribute();
			confirmDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks customer, date, days and amount in that order; the first failure shows its message
	 * and returns false, and on success limitDays and limitAmount hold the values to send.
	 */
	private boolean validateInput() {
		boolean validateSuccess = true;
		if (TextUtils.isEmpty(factoryNameText.getText().toString().trim())
				|| factoryId == -1) {
			validateSuccess = false;
			ToastUtils.showToastRes(R.string.text_pls_choose_customer);
			return validateSuccess;
		}
		if (TextUtils.isEmpty(takeEffectDateText.getText().toString().trim())) {
			validateSuccess = false;
			ToastUtils.showToastRes(R.string.text_pls_choose_date);
			return validateSuccess;
		}

		String limitDaysInput = limitDaysEt.getText().toString().trim();
		if (TextUtils.isEmpty(limitDaysInput)) {
			validateSuccess = false;
			ToastUtils.showToastRes(R.string.text_pls_input_days);
			return validateSuccess;
		}
		limitDays = Integer.parseInt(limitDaysInput);
		// Zero and negative day counts are rejected.
		if (limitDays <= 0) {
			validateSuccess = false;
			ToastUtils.showToastRes(R.string.text_pls_input_days_illegal);
			return validateSuccess;
		}

		if (TextUtils.isEmpty(limitAmountText)) {
			validateSuccess = false;
			ToastUtils.showToastRes(R.string.text_input_credit_limit_tip);
			return validateSuccess;
		}

		// The allowed range is above 0 and up to 10,000,000.
		// Text that is not a number counts as 0.
		double total;
		try {
			total = Double.parseDouble(limitAmountText);
		} catch (NumberFormatException e) {
			total = 0;
		}
		if (total <= 0) {
			ToastUtils.showToastRes(R.string.text_credit_limit_illegal_1);
			return false;
		} else if (total > 10000000) {
			ToastUtils.showToastRes(R.string.text_credit_limit_illegal_2);
			return false;
		}
		// Converted to hundredths. For example, 1234.5 becomes 123450. Any further digits are
		// rounded to the nearest hundredth.
		limitAmount = Math.round(total * 100);
		// Reached only when every check passed, so the flag is still true here.
		return validateSuccess;
	}

	/**
	 * The dialog object is reused, but its content view is inflated again on each call, so it
	 * always shows the current form values.
	 */
	private void showConfirmDialog() {
		if (confirmDialog == null)
			confirmDialog = ConfirmDialog.create(this);

		View dialogView = View.inflate(this,
				R.layout.dialog_distribute_credit_paper, null);
		TextView factoryNameTv = (TextView) dialogView
				.findViewById(R.id.dialog_credit_fac_name_tv);
		TextView limitDateTv = (TextView) dialogView
				.findViewById(R.id.dialog_credit_limit_date_tv);
		TextView limitDaysTv = (TextView) dialogView
				.findViewById(R.id.dialog_credit_limit_days_tv);
		TextView limitAmountTv = (TextView) dialogView
				.findViewById(R.id.dialog_credit_limit_amount_tv);
		// 根据 生效日期和条 天数 算出 会签日期
		Date toDate = DateUtils.addDays(effectDateValue, limitDays);

		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

		factoryNameTv.setText(factoryName);
		limitDateTv.setText(getString(R.string.text_range,
				format.format(effectDateValue), format.format(toDate)));
		limitDaysTv.setText(getString(R.string.text_day, limitDays));

		// validateInput turns unparsable text into 0 and rejects it, and this runs only after it
		// passed, so the parse works on a positive number.
		String m=getString(R.string.text_money, StringFormatter.formatCash(this,Double.parseDouble(limitAmountText)));
		limitAmountTv.setText(m);

		confirmDialog.setCustomView(dialogView, this);
		confirmDialog.setTitle("").setConfirmListener(this::onConfirmSubmit);

		confirmDialog.show();
	}

	/**
	 * Sends effectDate as yyyy-MM-dd, limitDays, limitAmount in hundredths, the remark exactly as
	 * typed, and factoryId.
	 */
	private void requestDistribute() {
		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.distributeCreditPaper(this, effectDate, limitDays
				, limitAmount, remarkEt.getText().toString(), factoryId,
				this,
				REQUEST_DISTRIBUTE_CREDIT_CARD);
	}

	/**
	 * Each opening resets the picker to today instead of the previously chosen date.
	 */
	private void showDatePicker() {
		if (datePickerDialog == null)
			datePickerDialog = ConfirmDialog.create(this);
		this.pickerYear = DateUtils.getCurrentYear();
		this.pickerMonth = DateUtils.getCurrentMonth();
		this.pickerDay = DateUtils.getCurrentDay();

		View dateView = View.inflate(this, R.layout.dialog_prints_date_picker,
				null);
		DatePicker datePicker = (DatePicker) dateView
				.findViewById(R.id.datePicker1);
		datePicker.setCalendarViewShown(false);
		datePicker.init(pickerYear, pickerMonth, pickerDay,
				this::onDatePicked);


		datePickerDialog.setCustomView(dateView, this);
		datePickerDialog.setTitle(R.string.text_choose_booking_date).setConfirmListener(this::onDatePickerConfirm);
		datePickerDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the customer chooser started with request code 1; the id falls back to 0 if
		// the result lacks it.
		if (resultCode == RESULT_OK && requestCode == 1) {
			factoryId = data.getIntExtra("return_extra_company_id", 0);
			factoryName = data.getStringExtra("return_extra_company_name");
			factoryNameText.setText(factoryName);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_customer_layout:
			Intent intent = new Intent(this, CustomerActivity.class);
			intent.putExtra("extra_use_in", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.choose_date_layout:
			showDatePicker();
			break;
		case R.id.confirm_distribute_credit_paper_btn:
			if (!validateInput()) {
				break;
			}
			showConfirmDialog();
			break;
		case R.id.back_layout:
			finish();
			break;
		// 跳转到纸质票发放指南
		case R.id.next_step_layout:
			Intent intent2 = new Intent(this, PaperCreditObjectActivity.class);
			startActivity(intent2);
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObj, int resultCode, String error,
			String actionFlag) {
		closeDialog();
		if (resultCode == 0) {
			if (REQUEST_DISTRIBUTE_CREDIT_CARD.equals(actionFlag)) {
				ToastUtils
						.showToastRes(R.string.text_credit_paper_distribute_success);

				// RESULT_OK tells the caller that a ticket was issued; the detail screen uses it
				// to close itself.
				setResult(RESULT_OK);
				finish();
			}
		} else {
			// Non-zero codes -4 to -1 each map to a fixed message; any other code shows the
			// server's error text when there is one, and the form stays open for another attempt.
			switch (resultCode) {
			case -4:
				// 会签日期有重复
				ToastUtils
						.showToastRes(R.string.text_date_repeat);
				break;
			case -3:
				// 安全库存不足
				ToastUtils
						.showToastRes(R.string.text_amount_short);
				break;
			case -2:
				// 还有未还欠款
				ToastUtils
						.showToastRes(R.string.text_credit_paper_in_debt);
				break;
			case -1:
				// 此客户已经有正在使用的票
				ToastUtils
						.showToastRes(R.string.text_credit_paper_in_use);
				break;
			default:
				if (!TextUtils.isEmpty(error)) {
					ToastUtils.showToast(error);
				}
				break;
			}

		}

	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the return from the customer chooser, scrolls the form back to
		// the top.
		scrollView.smoothScrollTo(0, 0);
	}
}
