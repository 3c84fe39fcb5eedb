package com.evratia.framework.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 날짜, 시간 관련 Utility.
 */
public class DateTime {

	private DateTime() {
	}

	/**
	 * 현재 날짜와 시간을 yyyy-MM-dd HH:mm:ss 형식으로 반환한다.
	 *
	 * @return String
	 */
	public static String getDateString() {
		// Uses the JVM default time zone, unlike daysBetween. A new formatter is built on each
		// call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * from 에서 to 까지의 일수를 반환한다. 두 날짜는 format 으로 읽는다.
	 *
	 * @param from 시작 날짜
	 * @param to 끝 날짜
	 * @param format 날짜 형식
	 * @return int
	 * @throws ParseException 날짜를 읽을 수 없을 때
	 */
	public static int daysBetween(String from, String to, String format) throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// 일광절약시간이 없는 UTC 로 읽어야 하루가 항상 24시간이다.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Strict parsing rejects out-of-range fields, such as a 30th of February, instead of
		// rolling them over.
		formatter.setLenient(false);
		long diff = formatter.parse(to).getTime() - formatter.parse(from).getTime();
		// Division truncates toward zero. If to is two days before from, the result is -2. With
		// hours in the format, 36 hours gives 1.
		return (int) (diff / (24L * 60 * 60 * 1000));
	}
}
