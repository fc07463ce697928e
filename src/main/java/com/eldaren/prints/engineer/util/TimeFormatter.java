/*
 * Holds two number helpers. One truncates or pads a positive count to a fixed number of leading
 * digits. The other renders a count of seconds as hours plus zero-padded minutes, using localized
 * unit strings.
 */
package com.eldaren.prints.engineer.util;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;

/**
 * 时间格式化工具类,将86400000按照规则最大保留几位（digits），规则包括
 * 2位 -> 86
 * 3位 -> 864
 *
 */
public class TimeFormatter {
    /**
	 * @param ms 时长
	 * @param digits 时间数字保留位数
     */
	public static long keepSignificantDigits(long ms,int digits){
		if (ms <=0) return 0L;
		if(digits < 1) return 0L;
		int rank = String.valueOf(ms).length();
		long result = ms;
		int calculateRank = rank-digits;

		if(calculateRank >0){
			long doulbe1 = (long) Math.pow(10,Math.abs(calculateRank));
			result = result/doulbe1;
					}else if(calculateRank < 0){
			long doulbe1 = (long) Math.pow(10,Math.abs(calculateRank));
			result = result*doulbe1;
		}
		return result;
	}

	/**格式化时间显示
	 * @param ms 秒数*/
	public static String formatDuration(long ms){
        int hh = (int) (ms / 3600);
        int mm = (int) ((ms - hh * 3600) / 60);
        String str_mm = mm + "";
        if (mm < 10) {
            str_mm = "0" + str_mm;
        }
        return hh + MyApplication.getInstance().getResources().getString(R.string.text_hour) + str_mm + MyApplication.getInstance().getResources().getString(R.string.text_minute);
	}
}
