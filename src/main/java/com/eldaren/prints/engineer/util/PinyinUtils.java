/*
 * Turns the first character of a name into an uppercase letter, using one shared pinyin4j format
 * set to uppercase without tones.
 */
package com.eldaren.prints.engineer.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母（大写），用于联系人按首字母分组
 */
public class PinyinUtils {

    private static final PinyinUtils instance = new PinyinUtils();

    /**
     * Set only in the constructor and only read afterwards, so the single instance shares it
     * across calls.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinUtils() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinUtils getInstance() {
        return instance;
    }

    /**
     * 名字的拼音首字母（大写），用作联系人分组的字母和排序：取第一个字符，汉字取其第一个读音的首字母，
     * 其他字符转大写后原样返回，例如"张三"为"Z"、"abc"为"A"。null或空白返回空字符串
     */
    public String getPinyin(String text) {
        if (text == null || text.trim().length() == 0) {
            return "";
        }
        // Leading whitespace is skipped, so "  abc" gives "A" rather than a space.
        char first = text.trim().charAt(0);
        String[] pinyins = null;
        try {
            pinyins = PinyinHelper.toHanyuPinyinStringArray(first, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // pinyin4j returns null for a character with no Chinese reading, and the guards also cover
        // an empty entry; such characters fall through, so "3号" gives "3".
        if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
            return pinyins[0].substring(0, 1);
        }
        return String.valueOf(Character.toUpperCase(first));
    }
}
