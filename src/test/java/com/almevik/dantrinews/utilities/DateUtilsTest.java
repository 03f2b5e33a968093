package com.almevik.dantrinews.utilities;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void dateDiffShowsTheLargestNonzeroUnit() {
		Date start = new Date(0);
		assertEquals("1 ngày trước", DateUtils.dateDiff(start, new Date(90061000L)));
		assertEquals("2 giờ trước", DateUtils.dateDiff(start, new Date(2 * 3600000L + 5 * 60000L)));
		assertEquals("5 phút trước", DateUtils.dateDiff(start, new Date(5 * 60000L + 3000L)));
		assertEquals("1 phút trước", DateUtils.dateDiff(start, new Date(30000L)));
		assertEquals("", DateUtils.dateDiff(start, start));
		assertEquals("", DateUtils.dateDiff(new Date(60000L), start));
	}

	@Test
	public void dateConvertOfAnUnparsableStringIsEmpty() {
		assertEquals("", DateUtils.dateConvert("hôm qua"));
	}
}
