/*
 * Formats money amounts through a shared DecimalFormat and string resources, generates random
 * lowercase alphanumeric strings and validates user names and e-mail addresses. The validators
 * show a toast for the first rule that fails.
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;
import android.text.TextUtils;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatter {
    /**
     * Groups thousands and always shows two decimals with half-even rounding. For example, 1234.5
     * gives "1,234.50" and 0.125 gives "0.12".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

    public static String formatMoney(double money) {
        return decimalFormat.format(money);
    }

    /**
     * 生成指定长度的英文字符和数字的混合字符串
     */
    public static String randomString(int count) {
        Random random = new Random();
        StringBuffer strBuffer = new StringBuffer();
        String regex = "abcdefghijklmnopqrstuvwxyz0123456789";
        for(int i=0;i<count;i++){
            strBuffer.append(regex.charAt(random.nextInt(regex.length())));
        }
        return strBuffer.toString();
    }

    /**
     * Divides by 100 as a double before formatting, so 123456 becomes 1234.56, which gives
     * "1,234.56".
     */
    public static String formatCents(long cents) {
        return decimalFormat.format(cents/100d);
    }
    /**
     * 格式化显示余额
     */
    public static String formatCash(Context context, double money) {
        if (context==null){
            context= MyApplication.getInstance();
        }
        if (context==null){
            return String.valueOf(money);
        }
        return context.getString(R.string.text_cc_cash_format, formatMoney(money));
    }

    /**
     * 格式化转账金额的显示格式
     */
    public static String formatChargeCash(Context context, long cents) {
        if (context==null){
            context= MyApplication.getInstance();
        }
        if (context==null){
            return String.valueOf(cents);
        }
        return context.getString(R.string.text_cc_cash_format_charge, formatCents(cents));
    }

    /**
     * Both arguments are regex syntax; in reg, "$" and "\" are special in the replacement.
     */
    public static String replacePattern(String str,String regex,String reg) {
        return str.replaceAll(regex, reg);
    }

    /**
     * Checks run in order and the first failure toasts and returns false: empty; both a Latin
     * letter and a CJK ideograph in 4E00-9FA5; any digit; then any character other than those
     * letters, ideographs, ".", "·" or whitespace. For example, "Ab·Cd" passes and "Ab2" fails on
     * the digit.
     */
    public static boolean isValidUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToastRes(R.string.text_not_allow_empty);
            return false;
        }
        Pattern patternLetter = Pattern.compile(".*[a-zA-Z].*");
        Pattern patternHanzi = Pattern.compile(".*[\u4e00-\u9fa5].*");
        Matcher matcherLetter = patternLetter.matcher(username);
        Matcher matcherHanzi = patternHanzi.matcher(username);
        if (matcherLetter.matches() && matcherHanzi.matches()) {
            ToastUtils.showToastRes(R.string.text_not_allow_letter_and_Hanzi);
            return false;
        }

        String regEx1 = ".*[0-9].*";//数字
        if(Pattern.compile(regEx1).matcher(username).matches()){
            ToastUtils.showToastRes(R.string.text_not_allow_num);
            return false;
        }
        String regEx = ".*[^a-zA-Z\u4e00-\u9fa5.·\\s].*";//特殊字符
        if(Pattern.compile(regEx).matcher(username).matches()){
            ToastUtils.showToastRes(R.string.text_not_allow_special_mark);
            return false;
        }
        return true;
    }

    /**
     * Same output resource as formatCash, but the amount is given in cents. Without a context the
     * fallback returns the cents as plain digits.
     */
    public static String formatCashCents(Context context, long cents) {
        if (context==null){
            context= MyApplication.getInstance();
        }
        if (context==null){
            return String.valueOf(cents);
        }
        return context.getString(R.string.text_cc_cash_format, formatCents(cents));
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToastRes(R.string.text_not_allow_empty_email);
            return false;
        }

        String eL = "[a-zA-Z0-9][a-zA-Z0-9._-]*[a-zA-Z0-9]@[a-zA-Z0-9]+\\.[a-zA-Z0-9]+";
        boolean b = Pattern.matches(eL, email);
        return b;
    }



    private static String[][] units ={{"元","万","亿"},{"","拾","佰","仟"}};
    private static String[] digits={"零","壹","贰","叁","肆","伍","陆","柒","捌","玖"};
    private static String[] angleUnits = {"角", "分"};


}
