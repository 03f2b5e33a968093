/*
 * Checks that dateDiff names only the largest whole unit of a gap and gives empty text for no gap
 * or a negative one, and that dateConvert reads the feed's date pattern, giving empty text for a
 * string it can't parse.
 */
package com.almevik.dantrinews.utilities;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void dateDiffShowsTheLargestNonzeroUnit() {
		Date start = new Date(0);
		// 90061000 ms is 1 day, 1 hour, 1 minute and 1 second; only the day is shown.
		assertEquals("1 ngày trước", DateUtils.dateDiff(start, new Date(90061000L)));
		assertEquals("2 giờ trước", DateUtils.dateDiff(start, new Date(2 * 3600000L + 5 * 60000L)));
		assertEquals("5 phút trước", DateUtils.dateDiff(start, new Date(5 * 60000L + 3000L)));
		// A 30-second gap still reads as 1 minute.
		assertEquals("1 phút trước", DateUtils.dateDiff(start, new Date(30000L)));
		// A zero gap, and on the next line an end before the start, both give empty text.
		assertEquals("", DateUtils.dateDiff(start, start));
		assertEquals("", DateUtils.dateDiff(new Date(60000L), start));
	}

	@Test
	public void dateConvertOfAnUnparsableStringIsEmpty() {
		assertEquals("", DateUtils.dateConvert("hôm qua"));
	}

	@Test
	public void dateConvertReadsAnAfternoonHour() {
		Calendar elevenPm = Calendar.getInstance();
		elevenPm.set(Calendar.HOUR_OF_DAY, 23);
		elevenPm.set(Calendar.MINUTE, 0);
		elevenPm.set(Calendar.SECOND, 0);
		elevenPm.set(Calendar.MILLISECOND, 0);
		// If 23:00 today is still ahead, yesterday's 23:00 is used so the date lies in the past.
		if (elevenPm.after(Calendar.getInstance())) elevenPm.add(Calendar.DATE, -1);
		String feedDate = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US).format(elevenPm.getTime());
		// With the hh and a fields, 11 PM must parse as hour 23, so dateConvert has to agree with
		// dateDiff on the same instant.
		assertEquals(DateUtils.dateDiff(elevenPm.getTime(), new Date()), DateUtils.dateConvert(feedDate));
	}
}
