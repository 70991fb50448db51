/*
 * Every public method goes through setKeyImages or imageText, and all images use
 * TextSizeImageSpan. The notice variants first run the emoticon and colour-bar passes, then colour
 * a bracketed tag at the start. They wrap the builder in a SpannableString when the caller wants
 * that type. Gift ids and levels become one image that covers the whole text.
 */
package com.ui.hr_face_emotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.ui.host_room.ColorBarUtils;
import com.ui.hr_gift.GetGiftByIdsUtils;
import com.utils.RankUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns keys in chat text into image spans (emoticons, colour bars, gifts, levels) and colours
 * notice tags. The text keeps its length, so callers can set spans at offsets of the input.
 */
public class StringUtils {

	/**
	 * A slash, "mr" and exactly three digits. In "/mr0123" only "/mr012" matches, and the trailing
	 * "3" stays as text.
	 */
	private static final Pattern EMOTION = Pattern.compile("/mr\\d{3}");
	/**
	 * Two slashes, "flower:" and one digit. In "//flower:12" the match ends at the 1.
	 */
	private static final Pattern COLOR_BAR = Pattern.compile("//flower:\\d");

	/** 表情 */
	public static SpannableString getEmotionContent(Context context, String source) {
		SpannableString span = new SpannableString(source);
		setKeyImages(context, span, EMOTION, false);
		return span;
	}

	/** 表情和颜色条 */
	public static SpannableString getEmotion_ColorBarContent(Context context, String source) {
		SpannableString span = getEmotionContent(context, source);
		// Both passes span the same text, so one message can hold emoticon and colour-bar images
		// together.
		setKeyImages(context, span, COLOR_BAR, true);
		return span;
	}

	/** 系统广播、车行公告 */
	public static SpannableStringBuilder getSystemGuangboContentReplace(Context context, String source) {
		return tagContent(context, source, Color.RED);
	}

	/** 临时公告 */
	public static SpannableString getLinShiContentReplace(Context context, String source) {
		return new SpannableString(tagContent(context, source, Color.rgb(255, 140, 0)));
	}

	/** 系统公告 */
	public static SpannableString getSystemContentReplace(Context context, String source) {
		return new SpannableString(tagContent(context, source, Color.RED));
	}

	/** 小喇叭、大喇叭 */
	public static SpannableString getLittleBarContentReplace(Context context, String source) {
		return new SpannableString(tagContent(context, source, Color.rgb(0, 149, 255)));
	}

	/** 礼物id显示为礼物图片 */
	public static SpannableStringBuilder replaceStringToGiftImage(Context context, String giftId) {
		return imageText(context, giftId, GetGiftByIdsUtils.getGiftImageID(giftId));
	}

	/** 等级显示为等级图片 */
	public static SpannableStringBuilder replaceLevelImage(Context context, String level) {
		return imageText(context, level, RankUtils.getImgByName(level));
	}

	private static void setKeyImages(Context context, Spannable span, Pattern pattern, boolean colorBar) {
		// A Spannable is a CharSequence, so the matcher scans the spanned text directly.
		Matcher m = pattern.matcher(span);
		while (m.find()) {
			int resId = colorBar ? ColorBarUtils.getImgByName(m.group()) : EmotionUtils.getImgByName(m.group());
			// A key whose lookup gives no positive resource id stays as plain text.
			if (resId > 0) {
				span.setSpan(new TextSizeImageSpan(context.getResources().getDrawable(resId)),
						m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/** The leading "[...]" tag in the given colour; keys in the rest become images. */
	private static SpannableStringBuilder tagContent(Context context, String source, int color) {
		SpannableStringBuilder span = new SpannableStringBuilder(getEmotion_ColorBarContent(context, source));
		// Index just past the first ']'. indexOf gives -1 when there is none, so end becomes 0 and
		// nothing is coloured. For "[Notice] hi", end is 8 and characters 0 to 7 get the colour.
		int end = source.indexOf(']') + 1;
		// The tag must open the text. A ']' in text that does not start with '[' is ignored.
		if (source.startsWith("[") && end > 0) {
			span.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	private static SpannableStringBuilder imageText(Context context, String text, int resId) {
		SpannableStringBuilder span = new SpannableStringBuilder(text);
		// Without a positive id the key text is returned unstyled, so an unknown gift or level
		// still reads as its key.
		if (resId > 0) {
			span.setSpan(new TextSizeImageSpan(context.getResources().getDrawable(resId)),
					0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** An image as high as 1.2 times the text, keeping its proportions. */
	static class TextSizeImageSpan extends ImageSpan {

		public TextSizeImageSpan(Drawable d) {
			super(d);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			// The height follows the paint's text size and the width keeps the aspect ratio. With
			// 20px text and a 40x30 drawable, h is 24 and w is 24*40/30 = 32.
			int h = (int) (paint.getTextSize() * 1.2f);
			// A drawable with no intrinsic height is drawn square, which avoids dividing by zero.
			int w = d.getIntrinsicHeight() > 0 ? h * d.getIntrinsicWidth() / d.getIntrinsicHeight() : h;
			d.setBounds(0, 0, w, h);
			// Bounds are set before super is called because ImageSpan measures from the drawable's
			// bounds.
			return super.getSize(paint, text, start, end, fm);
		}
	}
}
