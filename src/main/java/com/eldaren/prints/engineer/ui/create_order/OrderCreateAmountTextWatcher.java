/*
 * Keeps the order amount field to a number with at most two decimals and no more than 40000000,
 * rewriting activity.amountEdit as the user types.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.text.Editable;
import android.text.TextWatcher;

class OrderCreateAmountTextWatcher implements TextWatcher
{
	final OrderCreateActivity activity;

	OrderCreateAmountTextWatcher(OrderCreateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		if (sequence.toString().contains("."))
		{
			// For example, in "12.345" the dot is at index 2, so there are 6 - 1 - 2 = 3 decimals
			// and the text is cut to "12.34".
			if (sequence.length() - 1 - sequence.toString().indexOf(".") > 2)
			{
				sequence = sequence.toString().subSequence(0, sequence.toString().indexOf(".") + 3);
				activity.amountEdit.setText(sequence);
				activity.amountEdit.setSelection(sequence.length());
			}
		}
		if (sequence.toString().trim().equals("."))
		{
			sequence = "0" + sequence;
			activity.amountEdit.setText(sequence);
			activity.amountEdit.setSelection(2);
		}

		// A leading 0 may only be followed by a dot, so "05" is reset to "0" with the cursor after
		// it.
		if (sequence.toString().startsWith("0") && sequence.toString().trim().length() > 1)
		{
			if (!sequence.toString().substring(1, 2).equals("."))
			{
				activity.amountEdit.setText(sequence.subSequence(0, 1));
				activity.amountEdit.setSelection(1);
				return;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		String text = editable.toString();

		if (".".equals(text))
			return;

		try
		{
			double dValue = Double.parseDouble(text);
			// Values above the cap are replaced by moneyFormat's rendering of 40000000. Unparsable
			// text, such as an empty field, only prints the exception.
			if (dValue > 40000000)
			{
				String newText = activity.moneyFormat.format(40000000D);
				activity.amountEdit.setText(newText);
				activity.amountEdit.setSelection(newText.length());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int index = text.indexOf(".");
		// A second guard on the decimals: in "1.234" the dot is at index 1 and there are 3
		// decimals, so the character at index 4 is deleted, giving "1.23".
		if (index > 0)
		{
			if ((text.length() - index - 1) > 2)
				editable.delete(index + 3, index + 4);
		}
	}
}
