/*
 * Turns each Chinese character into the first letter of its pinyin through Pinyin; digits and
 * other characters are copied unchanged.
 */
package cn.zaltador.metro.comm;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音
 */
public class PinYinUtils {
	/** 每个字的拼音首字母（非汉字原样保留） */
	public static String getFirstLetter(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(Pinyin.isChinese(c) ? Pinyin.toPinyin(c).charAt(0) : c);
		}
		return sb.toString();
	}
}
