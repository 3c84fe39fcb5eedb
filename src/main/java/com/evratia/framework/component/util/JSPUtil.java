package com.evratia.framework.component.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Base64;
import java.util.Iterator;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import com.oreilly.servlet.MultipartRequest;

/**
 * JSP Util Class
 */

@SuppressWarnings("unchecked")
public final class JSPUtil{
	
	private static transient Logger log = Logger.getLogger(JSPUtil.class);
	
	/** Date Format(yyyyMMdd) */
	public static final String DEFAULT_DATE_FORMAT = "yyyyMMdd";

	/** SLASH_DATE_FORMAT(yyyy/MM/dd) */
	public static final String SLASH_DATE_FORMAT = "yyyy/MM/dd";

	/** DASH_DATE_FORMAT(yyyy-MM-dd) */
	public static final String DASH_DATE_FORMAT = "yyyy-MM-dd";

	/** 기본구분자= "-" */
	public static final String DEFAULT_SEPARATOR = "-";

	/** 기본 table row */
	public static final int DEFAULT_TABLE_ROW = 15;

	/**
	 * Not instantiable; every member is static.
	 */
	private JSPUtil(){
	}// JSPUtil

	/**
	 * 구분자(|) 에 의해서 스트링을 구분하여 어레이리스트에 삽입한 뒤 리턴한다.
	 * @param strText
	 * @return ArrayList
	 */
	public static ArrayList convertStringToArrayList(String strText){
		ArrayList returnList = new ArrayList();
		strText = getNull(strText);
		int iPos = 0;
		// Splits on every "|" and keeps empty pieces: "a||b" gives ["a","","b"]. The result always
		// has at least one element; null, "" and "null" give [""].
		while(strText.indexOf("|") != -1){
			iPos = strText.indexOf("|");
			returnList.add(strText.substring(0, iPos));
			strText = strText.substring(iPos + 1);
		}
		returnList.add(strText);

		return returnList;
	}// end convertStringToArrayList

	/**
	 * ArrayList를 지정한 구분자로 연결된 String으로 변환한다.
	 * @param list
	 * @param strFlag
	 * @return String
	 */
	public static String convertArrayListToString(ArrayList list, String strFlag){
		String aSt[] = null;
		try{
			// A non-String element makes toArray throw ArrayStoreException, which is logged and
			// turned into "".
			aSt = (String[])list.toArray(new String[list.size()]);
		}catch(Exception e){
			e.printStackTrace();
			log.error("" + e.toString());
			return "";
		}
		return convertStringArrayToString(aSt, strFlag);
	}// end convertArrayListToString

	/**
	 * String[]를 지정한 구분자로 연결된 String으로 변환한다.
	 * @param strArray
	 * @param strFlag
	 * @return String
	 */
	public static String convertStringArrayToString(String strArray[], String strFlag){
		if(strFlag == null){
			strFlag = "|";
		}
		String strReturn = "";
		int len = strArray.length;

		for(int i = 0; i < len; i++){
			// Each element gets the separator, then the trailing one is cut: {"a","b"} with ","
			// gives "a,b".
			strReturn += strArray[i].concat(strFlag);
		}
		if(strFlag.length() > 0 && strReturn.length() > 0) strReturn = strReturn.substring(0, strReturn.length() - strFlag.length());
		return strReturn;
	}// end convertStringArrayToString

	/**
	 * 문자열의 구분자 "|"연결자에 ,( 컴마)를 반환하는 함수
	 * @param strText
	 * @return String
	 */
	public static String getTypeString(String strText){

		String strReturn = "";
		int iPos = 0;
		strText = getNull(strText);
		while(strText.indexOf("|") != -1){
			iPos = strText.indexOf("|");
			// "a|b" gives "'a','b'". A trailing empty piece is skipped; empty pieces in the middle
			// become ''.
			strReturn += "'" + strText.substring(0, iPos) + "',";
			strText = strText.substring(iPos + 1);
		}
		if(strText.length() > 0) strReturn += "'" + strText + "',";

		if(strReturn != null && strReturn.length() > 0) strReturn = strReturn.substring(0, strReturn.length() - 1);
		return strReturn;
	}// end getTypeString

	/**
     *
     * @param params Collection
     * @param strType String
     * @return String
     */
    public static String parsingParam(Collection params, String strType) {
    	StringBuffer s = new StringBuffer();
		for (Iterator i = params.iterator(); i.hasNext();) {
			String	token	= (String)i.next();
			// The separator follows every token, the last included: ["a","b"] with "," gives
			// "a,b,".
			s.append(token).append(strType);
		}
        return s.toString();
    }

	/**
     *
     * @param query String
     * @param params Collection
     * @param strType String
     * @return String
     */
    public static String parsingQuery(String query, Collection params, String strType) {
		StringBuffer s = new StringBuffer();
		// strType is a set of delimiter characters. Runs of delimiters collapse, and a leading one
		// gives no empty token. Query "a=? and b=?" with params [1, 2] gives "a=1 and b=2". The
		// query must yield one token per param or nextToken throws, and only one trailing token is
		// kept.
		StringTokenizer st = new StringTokenizer(query, strType);
		Iterator i = params.iterator();
		while (i.hasNext()) {
			String	token	= st.nextToken();
			s.append(token.substring(0, token.length())).append((String)i.next());
		}
		if (st.hasMoreTokens()) {
			s.append(st.nextToken());
		}
        return s.toString();
    }

	/**
	 * html tag로부터 넘어온 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String
	 */
	public static String getParameter(HttpServletRequest request, String pName){
		String tmp = request.getParameter(pName.trim());

		return tmp == null ? "" : tmp.trim();
	}// getParameter

	/**
	 * html tag로부터 넘어온 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String
	 */
	public static String getParameter(HttpServletRequest request, String pName, String pDefault){
		String tmp = request.getParameter(pName.trim());
		String returnString = "";

		// Missing, empty and whitespace-only values all fall back to pDefault.
		if(tmp != null){
			if(tmp.trim().equals("")){
				returnString = pDefault;
			}else{
				returnString = tmp.trim();
			}
		}else{
			returnString = pDefault;
		}

		return returnString;
	}// getParameter

	/**
	 * html tag로부터 넘어온 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String
	 */
	public static String getParameter(MultipartRequest request, String pName, String pDefault){
		String tmp = request.getParameter(pName.trim());
		String returnString = "";

		if(tmp != null){
			if(tmp.trim().equals("")){
				returnString = pDefault;
			}else{
				returnString = tmp.trim();
			}
		}else{
			returnString = pDefault;
		}

		return returnString;
	}// getParameter

	/**
	 * html tag의 multibox로부터 넘어온 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String[]
	 */
	public static String[] getParameter(HttpServletRequest request, String pName, int cnt){
		// The result always has exactly cnt entries: submitted values beyond cnt are dropped, and
		// missing ones become "".
		String[] tmp = new String[cnt];
		String[] paramValue = request.getParameterValues(pName.trim());

		for(int i = 0; i < cnt; i++){
			if(paramValue != null){ // parameter가 있는 경우
				if(i < paramValue.length){ // 배열의 크기 비교
					tmp[i] = paramValue[i] == null ? "" : paramValue[i].trim();
				}else{
					// 배열이 크다면 빈값을 넣어준다.
					tmp[i] = "";
				}
			}else{
				// parameter가 없으면 빈값을 넣어준다.
				tmp[i] = "";
			}
		}
		return tmp;
	}// getParameter

	/**
	 * html tag의 multibox로부터 넘어온 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String[]
	 */
	public static String[] getParameter(MultipartRequest request, String pName, int cnt){
		String[] tmp = new String[cnt];
		String[] paramValue = request.getParameterValues(pName.trim());

		for(int i = 0; i < cnt; i++){
			if(paramValue != null){ // parameter가 있는 경우
				if(i < paramValue.length){ // 배열의 크기 비교
					tmp[i] = paramValue[i] == null ? "" : paramValue[i].trim();
				}else{
					// 배열이 크다면 빈값을 넣어준다.
					tmp[i] = "";
				}
			}else{
				// parameter가 없으면 빈값을 넣어준다.
				tmp[i] = "";
			}
		}
		return tmp;
	}// getParameter

	/**
	 * html tag로부터 넘어온 parameter값을 UTF8로 넘어옴을 가정해서 convert시키고 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return String
	 */
	public static String getParameterUTFEncoding(HttpServletRequest request, String pName, String pDefaultValue){
		String tmp = request.getParameter(pName.trim());
		// Only a missing parameter gives the default; an empty value is converted and returned as
		// "".
		String returnString = tmp == null ? pDefaultValue : convertIso2Uni(tmp.trim());

		return returnString;
	}// getParameterUTFEncoding

	/**
	 * html tag로부터 넘어온 boolean type의 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return boolean
	 */
	public static boolean getParameterAsBoolean(HttpServletRequest request, String pName, boolean pDefaultValue){
		String tmp = request.getParameter(pName);
		if(null == tmp) return pDefaultValue;
		// Matching ignores case. Values other than TRUE, ON, 1, FALSE, OFF and 0 give the default.
		tmp = tmp.trim().toUpperCase();

		boolean resultBoolean;

		if(tmp.equals("TRUE") || tmp.equals("ON") || tmp.equals("1")){
			resultBoolean = true;
		}else if(tmp.equals("FALSE") || tmp.equals("OFF") || tmp.equals("0")){
			resultBoolean = false;
		}else{
			resultBoolean = pDefaultValue;
		}

		return resultBoolean;
	}// getParameterAsBoolean

	/**
	 * html tag로부터 넘어온 int type의 parameter값을 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return int
	 */
	public static int getParameterAsInt(HttpServletRequest request, String pName, int pDefaultValue){
		String tmp = request.getParameter(pName);
		// Whitespace-only and out-of-range values fail the parse and also give the default.
		if(null == tmp || "".equals(tmp)) return pDefaultValue;
		try{
			return Integer.parseInt(tmp.trim());
		}catch(NumberFormatException e){
			return pDefaultValue;
		}
	}// getParameterAsInt


	/**
	 * html multiple select tag로부터 넘어온 parameter값을  List로 받아 오되 null 處理한다.
	 * @param request
	 * @param pName
	 * @return List
	 */
	public static Collection getParametersList(HttpServletRequest request, String pName){

		Collection values = new ArrayList();

		try{

			// An absent parameter gives an empty collection. Any exception is logged, and the
			// values gathered so far are returned.
			if(request.getParameterValues(pName) != null){
				String[] pValues = request.getParameterValues(pName);
				for(int i = 0; i < pValues.length; i++)
					values.add(pValues[i]);
			}

		}catch(Exception e){
			log.error(e.getMessage());
		}

		return values;

	}

	/**
	 * String이 null 일때 ""을 반환하고, null이 아닐때 입력된 String, trim 을 반환한다.
	 * @param str
	 * @return String
	 */
	public static String getNull(String str) {
		String tmp = "";
		try{
			// The literal text "null" is treated like null. Other values are trimmed, so
			// whitespace-only input gives "".
			if(str == null || str.equals("") || str.equals("null")) tmp = ""; else tmp = str.trim();
		}catch(Exception e){
			log.error(e);
		}
		return tmp;
	}// getNull


	/**
	 * iso-8859_1 -> UTF-8 변환
	 * @param strText String
	 * @return String
	 */
	public static String convertIso2Ksc(String strText){
		String toString = "";
		if(strText != null){
			try{
				toString = new String(strText.getBytes("8859_1"), "UTF-8");
			}catch(UnsupportedEncodingException uee){
				log.error("JSPUtil.convertUni2Ksc() has message");
			}
		}
		return toString;
	}// end convertIso2Ksc

	/**
	 * iso-8859_1 -> UTF-8 변환
	 * @param strText String
	 * @return String
	 */
	public static String convertIso2Uni(String strText){
		String toString = "";
		if(strText != null){
			try{
				// Each character up to U+00FF becomes one byte, and the bytes are then read as
				// UTF-8. This undoes UTF-8 text that was decoded as ISO-8859-1.
				toString = new String(strText.getBytes("8859_1"), "UTF-8");
			}catch(UnsupportedEncodingException uee){
				log.error("JSPUtil.convertUni2Ksc() has message");
			}
		}
		return toString;
	}// end convertIso2Uni

	/**
	 * 문자열에서 구분자를 삭제한다.
	 * @param strText String
	 * @param Token String
	 * @return String
	 */
	public static String removeCharacter(String strText, String Token){

		if(strText == null) return strText;

		String resultString = "";
		// Token is a set of characters, and each of them is removed: ("a-b/c", "-/") gives "abc".
		StringTokenizer strToken = new StringTokenizer(strText, Token);

		while(strToken.hasMoreTokens()){
			resultString = resultString + strToken.nextToken();
		}

		return resultString;
	}// end removeCharacter

    /**
     * DecimalFormat 적용함수
     * @param num double
     * @param format String
     * @return String
     */
    public static String toDecimalFormat(double num, String format){
        DecimalFormat decform = (DecimalFormat) NumberFormat.getCurrencyInstance();
        String str = "";

        decform.setMinimumFractionDigits(2);
        decform.setMaximumFractionDigits(2);
        decform.setDecimalSeparatorAlwaysShown(true);
        decform.applyPattern(format);
        try{
            str = decform.format(num);
        }catch(IllegalArgumentException iae){
            log.error("JSPUtil.toDecimalFormat() has message");
        }
        return str;
    }// end toDecimalFormat

	/**
	 * 통화단위 format(통화기호를 제거한다.)
	 * @param    num double 문자열에 쓰일 숫자.
	 * @return           #,##0.00 형태의 문자열.
	 */
	public static String formatCurrency(double num){

		NumberFormat nf = NumberFormat.getCurrencyInstance();
		String str = "";
		try{
			str = nf.format(num);
			// Removes the currency symbol by position. This assumes the default-locale format puts
			// a one-character symbol first, after the minus sign when negative.
			if(str.charAt(0) == '-'){
				str = '-' + str.substring(2);
			}else{
				str = str.substring(1);
			}
		}catch(NumberFormatException nfe){
			log.error("JSPUtil.formatCurrency() has message");
		}

		return str;
	}// end formatCurrency

	/**
	 * 통화단위 format(통화기호를 제거한다.)
	 * @param    strNum String 문자열에 쓰일 숫자.
	 * @return           #,##0.00 형태의 문자열.
	 */
	public static String formatCurrency(String strNum){
		if(strNum == null || strNum.trim().length() == 0) return strNum;
		// Non-numeric input throws NumberFormatException here, outside the try.
		double num = Double.parseDouble(strNum);

		NumberFormat nf = NumberFormat.getCurrencyInstance();
		String str = "";
		try{
			str = nf.format(num);
			if(str.charAt(0) == '-'){
				str = '-' + str.substring(2);
			}else{
				str = str.substring(1);
			}
		}catch(NumberFormatException nfe){
			log.error("JSPUtil.formatCurrency() has message");
		}

		return str;
	}// end formatCurrency

	/**
	 * String Data에 지정한 Byte만큼 제한한 Data를 반환한다.
	 * @param strText String
	 * @param count int
	 * @return String
	 */
	public static String cutStringByLimit(String strText, int count){

		if(strText == null) return strText;

		int length = strText.length();
		int p = 0;

		if(length <= count){
			return strText;
		}else if(length > count){

			// 잘리는 위치부터 앞쪽으로 연속된 2바이트 문자 수를 센다.
			for(int i = count; i >= 0; i--){
				// Counts the run of characters at or above 127 that ends at index count. An even
				// run moves the cut one position left. An odd run, or none (p becomes 1), keeps
				// it. For count 5 with characters 4 and 5 at or above 127 and character 3 below, p
				// is 2 and the cut falls at 4. count is always less than length here, so
				// charAt(count) is in range.
				if(strText.charAt(i) >= 127){
					p++;
				}else{
					break;
				}
			}
			if(p == 0) p = 1;
			if(p % 2 == 0) count = count - 1;

		}
		return strText.substring(0, count);
	}// end cutStringByLimit

	/**
	 * String Data에 지정한 Byte만큼 제한한 Data를 반환한다.( ...처리)
	 * @param strText String
	 * @param count int
	 * @return String
	 */
	public static String cutStringByLimitWithSign(String strText, int count){

		if(strText == null) return strText;

		int length = strText.length();
		int p = 0;

		if(length <= count){
			return strText;
		}else if(length > count){

			// 잘리는 위치부터 앞쪽으로 연속된 2바이트 문자 수를 센다.
			for(int i = count; i >= 0; i--){
				// Same rule as cutStringByLimit; "..." is added only when the text was longer than
				// count.
				if(strText.charAt(i) >= 127){
					p++;
				}else{
					break;
				}
			}

			if(p == 0) p = 1;
			if(p % 2 == 0) count = count - 1;

		}

		return strText.substring(0, count) + "...";
	}// end cutStringByLimitWithSign

	/**
	 * balloon을 위한 String Format 처리
	 * @param strText String
	 * @param className 1:클릭후 마우직 이동시 없어짐 0:일반
	 * @param count 지정한 Byte만큼 추출
	 * @return String
	 */
	public static String cutStringForBalloon(String strText, int className, int count){

		if(strText == null) return strText;

		// At exactly count characters the text is still wrapped in the font tag, though the cut
		// leaves it whole.
		if(strText.length() < count){
			return strText;
		}else{

			// Double quotes are removed first, so the full text can sit inside the title attribute
			// without closing it.
			String toStr = removeCharacter(strText, "\"");
			String cutStr;

			if(className == 1){
				cutStr = cutStringByLimitWithSign(toStr, count);
			}else{
				cutStr = cutStringByLimit(toStr, count);
			}

			StringBuffer sbSign = new StringBuffer();

			sbSign.append("<font title=\"");
			sbSign.append(toStr);
			sbSign.append("\">");
			sbSign.append(cutStr);
			sbSign.append("</font>");

			return sbSign.toString();

		}
	}// end cutStringForBalloon

	/**
	 * newline(\n)을 br로 바꿔주는 Method
	 * @param str String
	 * @return String
	 */

	public static String n2Br(String str){
		if(str == null) return str;

		// Only '\n' is replaced; a preceding '\r' stays.
		int idx = str.indexOf('\n');

		while(idx >= 0){
			str = str.substring(0, idx) + "<br>" + str.substring(idx + 1);
			idx = str.indexOf('\n');
		}

		return str;
	}// end n2Br

	/**
	 * * 공백 데이터를 &nbsp;로 채우는 Method
	 * @param Object obj - bean or String or value object
	 */
	public static void fixBlank(Object obj){

		if(obj == null) return;
		Class cls = obj.getClass();
		if(cls.isPrimitive()) return;
		// Only fields declared by this exact class are visited, not inherited ones.
		Field[] fields = cls.getDeclaredFields();

		try{
			Object tmp;
			for(int i = 0; i < fields.length; i++){
				fields[i].setAccessible(true);
				tmp = fields[i].get(obj);

				// String type인 경우에만 값을 변경시켜준다.
				if(fields[i].getType().getName().equals("java.lang.String")){

					int mod = fields[i].getModifiers();
					// static final인 경우는 제외시켜 준다.
					if(Modifier.isStatic(mod) && Modifier.isFinal(mod)) continue;

					if(tmp == null || ((String)tmp).trim().equals("")){
						fields[i].set(obj, "&nbsp;");
					}
				}
			}// end for

		}catch(Exception e){
			log.error(e.getMessage());
		}
	}// end fixBlank

	/**
	 * help resource 번호를 받아서 String resource로 바꿔주는 method
	 * @param helpNo String Resource3으로 변환해준다.
	 */
	public static String findHelpURL(String helpNo){

		String helpURL = "";
		String cmp = "";

		// A third character of "4" selects a three-character key (the "PG4" entry); otherwise four
		// characters are compared, which needs at least four. No match returns "".
		if("4".equals(helpNo.substring(2, 3)))
			cmp = helpNo.substring(0, 3);
		else
			cmp = helpNo.substring(0, 4);

		String[] args1 = {"PG11", "PG12", "PG13", "PG20", "PG30", "PG4"};
		String[] args2 = {"ROIEvaluationHelp", "ROIEvaluationRptHelp", "ROIElementHelp", "ROIWkHelp", "ROISurveyHelp", "ROISystemHelp"};
		int size = args1.length;

		for(int i = 0; i < size; i++){
			if(args1[i].equals(cmp)){
				helpURL = args2[i];
				break;
			}
		}

		return helpURL;

	}// end findHelpURL

	/**
	 * 특정 포멧( 년월일시분초 YYYYMMDDHHmmss 또는 년월일 만) 을 요청시 한국식으로 변환해주는 함수
	 * @param pAttern String
	 * @return String(format에 해당하는 시간)
	 *
	 */
	public static String getKST(String pAttern){

		SimpleDateFormat sdfKST = new SimpleDateFormat(pAttern);
		// Nine hours in milliseconds is 32,400,000. This is a fixed offset with no daylight-saving
		// rule.
		int off = 1000 * 60 * 60 * 9;
		sdfKST.setTimeZone(new SimpleTimeZone(off, "KST"));
		long msec = System.currentTimeMillis();
		Date timeKST = new Date(msec);
		return sdfKST.format(timeKST);

	}// end getKST

	/**
	 * 현재시간을  (년월일에 대해서 ) 한국식으로 변환해주는 함수
	 * @param void
	 * @return String(현재시간의 년월일)
	 *
	 */
	public static String getKSTDate(){

		// Uses the JVM default time zone, unlike getKST.
		SimpleDateFormat sdfKST = new SimpleDateFormat(SLASH_DATE_FORMAT);
		Date timeKST = new Date();
		return sdfKST.format(timeKST);

	}// end getKSTDate


	/**
	 * 현재시간을  (년월일.시분초에 대해서 ) 한국식으로 변환해주는 함수
	 * @param void
	 * @return String(현재시간의 년월일 시분초)
	 *
	 */
	public static String getKSTDateTime(){

		SimpleDateFormat sdfKST = new SimpleDateFormat(SLASH_DATE_FORMAT + " HH:mm:ss");
		Date timeKST = new Date();
		return sdfKST.format(timeKST);

	}// end getKSTDateTime

	/**
	 * 지정한 자리 이하에서 반올림하여 반환한다.
	 * @param d
	 * @param iPos
	 * @return double
	 */
	public static double round(double d, int iPos){

	    long l = 1;
	    for(int i = 0; i < Math.abs(iPos); i++){
		    l = l * 10;
		}

	    if(iPos > 0){

	    	// For positive iPos the value is rounded to a multiple of 10^iPos: round(1234.5, 2)
	    	// gives 12.345, then 12, then 1200.
	    	l = Math.round(d / l) * l;
	    	d = l;
	    	return d;

	    }else{
		    // For zero or negative iPos, |iPos| decimal places are kept: round(3.14159, -2) gives
		    // 314.159, then 314, then 3.14. iPos 0 is plain Math.round.
		    d = Math.round(d * l) / (double) l;
		}

	    return d;

	}// end round

	/**
	 * 지정한 자리 이하에서 버린다.
	 * @param d
	 * @param iPos
	 * @return double
	 */
	public static double cut(double d, int iPos){

	    long l = 1;
	    for(int i = 0; i < Math.abs(iPos); i++){
		    l = l * 10;
		}

	    if(iPos > 0){

	    	// The long cast truncates toward zero: cut(1299, 2) gives 1200.
	    	l = ((long) (d / l)) * l;
	    	d = l;

	    }else{
		    // cut(-3.789, -1) gives -37.89, then -37, then -3.7.
		    d = ((long) (d * l)) / (double) l;
		}

	    return d;

	}// end cut

	/**
	 * 주민등록번호의 유효성을 검사한다.
	 * @param     PRN 주민등록번호
	 * @return    true, false
	 */
	public static boolean isValidPersonalId(String PRN){
		if(PRN == null) return false;
		int PRLen = PRN.length();
		if(PRLen != 13) return false;

		int i, check = 0;
		// Slot 0 is unused; slots 1 to 13 hold the digits, so indices match positions in the
		// number.
		int[] PRN_int = new int[14];

		for(i = 1; i <= PRLen; i++)
			PRN_int[i] = Character.digit(PRN.charAt(i - 1), 10);

		int[] w = new int[14];
		// The weights for the first twelve digits come out as 2 to 9 and then 2 to 5. For example,
		// i=9 gives 10, which becomes 10 % 10 + 2 = 2.
		for(i = 1; i <= 12; i++){
			w[i] = i + 1;
			if(w[i] >= 10)
				w[i] = w[i] % 10 + 2;
		}

		for(i = 1; i <= 12; i++)
			check += PRN_int[i] * w[i];

		// The check digit is (11 - sum mod 11) mod 10. A remainder of 1 gives 10, stored as 0; a
		// remainder of 0 gives 1.
		check = (11 - check % 11) % 10;

		// Positions 3-4 and 5-6 are checked only against upper bounds, and position 7 must be 1 to
		// 4.
		int MT = PRN_int[3] * 10 + PRN_int[4];
		int DY = PRN_int[5] * 10 + PRN_int[6];

		if(check == PRN_int[13] && MT < 13 && DY < 32 && 1 <= PRN_int[7] && PRN_int[7] <= 4)
			return true;
		else
			return false;

	}// end isValidPersonalId

	/**
	 * 주민등록번호의 생년월일로 만 age세 이상인지 확인
	 * @param     registeredID 주민등록번호/생년월일
	 * @param     age 만나이
	 * @return    true, false
	 */
	public static boolean isValidAge(String registeredID, int age){
		if(registeredID == null) return false;


		boolean allowed = true;
		String year = "";
		Calendar today = null;
		SimpleDateFormat sdf = null;
		//8자리 생년월일인 경우 검사안함
		if(registeredID.length() == 10){
			allowed = true;
		}else{
			// The character at index 6 selects the century: 1 or 2 gives 19xx, and 3 or 4 gives
			// 20xx. "900515" with '1' becomes "19900515" for the yyyyMMdd parse. Any other
			// character leaves year empty, so the parse fails and the result is false. Input
			// shorter than 7 characters throws here.
			if(registeredID.charAt(6) == '1' || registeredID.charAt(6) == '2'){
				year = "19" + registeredID.substring(0, 6);
			}else if(registeredID.charAt(6) == '3' || registeredID.charAt(6) == '4'){
				year = "20" + registeredID.substring(0, 6);
			}

			today = Calendar.getInstance();
			today.add(Calendar.YEAR, -age);
			sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
			try{
				// Today minus age years is the latest birth date allowed; a later birth date means
				// younger than age.
				if(today.getTime().getTime() < sdf.parse(year).getTime()) allowed = false;
			}catch(ParseException e){
				log.error(e.getMessage(), e);
				allowed = false;
			}
		}
		return allowed;
	}// end isValidAge

	/**
	 * String Data를 받아서 뒤에서 pos 자리만큼 잘라낸 문자열을 반환한다.
	 * @param     str String
	 * @param     pos int
	 * @return    String
	 */
	public static String getCutString(String str, int pos){
		if(str == null) return str;
		String result = "";
		try{
			// Drops the last pos characters, so ("abcdef", 2) gives "abcd". An out-of-range pos is
			// caught and the literal "message" is returned.
			result = str.substring(0, str.length() - pos);
		}catch(Exception e){
			log.error(e.getMessage(), e);
			result = "message";
		}
		return result;
	}// end getCutString

	/**
	 * int Data로 받은 숫자를 지정한 자리수에 맞게 "0"을 채워서 return한다.
	 * @param     number int
	 * @param     size int
	 * @return    String
	 */
	public static String customString(int number, int size){
		String customNo = Integer.toString(number);
		int customNoSize = customNo.length();
		// Left-pads with "0" up to size; input already at or above size comes back unchanged.
		for(int loop = 0; loop < size - customNoSize; loop++){
			customNo = "0" + customNo;
		}
		return customNo;
	}// end customString

	/**
	 * String Data로 받은 문자열을 지정한 자리수에 맞게 "0"을 채워서 return한다.
	 * @param     customNo String
	 * @param     size int
	 * @return    String
	 */
	public static String customString(String customNo, int size){
		if(customNo == null) return customNo;
		int customNoSize = customNo.length();
		for(int loop = 0; loop < size - customNoSize; loop++){
			customNo = "0" + customNo;
		}
		return customNo;
	}// end customString

	/**
	 * source String에서 oldStr을 찾아 newStr으로 변환한다.
	 * @param     source
	 * @param     oldStr
	 * @param     newStr
	 * @return    String으로 반환
	 */
	public static String replace(String source, String oldStr, String newStr){
		if(source == null) return source;
		StringBuffer buf = new StringBuffer("");
		int cur = 0;
		int pos = 0;
		int oldStrLen = oldStr.length();
		int sourceLen = source.length();

		// oldStr must be non-empty. Matches do not overlap because scanning resumes after each
		// match, so replacing "aa" with "b" in "aaa" gives "ba".
		while((pos = source.indexOf(oldStr, cur)) >= 0){
			buf.append(source.substring(cur, pos));
			buf.append(newStr);
			cur = pos + oldStrLen;
		}

		if(cur < sourceLen){
			buf.append(source.substring(cur, sourceLen));
		}

		return buf.toString();
	}// end replace

	/**
	 * String에서 HTML 특수문자를 변환한다.
	 * @param     String message
	 * @return    String으로 반환
	 */
	public static String replaceForHTML(String message){

		// The "#" entry must stay first. A later entry inserts "&#40;", and its "#" would be
		// rewritten again if "#" were replaced after it.
		String[] find = {"#", "<", "\"", ">", "("};
		String[] replace = {"&#35;", "&lt;", "&quot;", "&gt;", "&#40;"};

		String message2 = replace(message, find[0], replace[0]);
		message2 = replace(message2, find[1], replace[1]);
		message2 = replace(message2, find[2], replace[2]);
		message2 = replace(message2, find[3], replace[3]);
		message2 = replace(message2, find[4], replace[4]);

		return message2;

	}// end replaceForHTML

	/**
	 * 특정 확장자 파일에 대한 변환.
	 * @param strFileName
	 * @return String으로 반환
	 */
	public static String appendSuffixForFileName(String strFileName){
		if(strFileName == null) return null;

		int pos = strFileName.lastIndexOf(".");
		if(pos < 0) return strFileName;
		String[] ext1 = {".jsp", ".asp", ".bat", ".sh"};
		String[] ext2 = {".exe", ".msi"};

		for(int idx = 0; idx < ext1.length; idx++){
			// The extension is everything from the last '.', compared case-sensitively: "run.jsp"
			// becomes "run.jsp.txt" and "setup.exe" becomes "setup.exe_".
			if(ext1[idx].equals(strFileName.substring(pos))) strFileName += ".txt";
		}

		for(int idx = 0; idx < ext2.length; idx++){
			if(ext2[idx].equals(strFileName.substring(pos))) strFileName += "_";
		}

		return strFileName;
	}// end appendSuffixForFileName

	/**
	 * 페이지를 빌드한다.
	 * @param pageCount 전체 row 수
	 * @param pageNo
	 * @param db_rows_read 한 페이지의 row 수
	 * @return String
	 */
	public static String getPageList(int pageCount, int pageNo, int db_rows_read) {

		StringBuffer plist = new StringBuffer("");
		int rowLength = 10; //한 번에 보여질 페이지 번호의 갯수
		try {
			String leftimg = "<img src='img/prototype/ad/bttn_left.gif' border='0'>";
			String rightimg = "<img src='img/prototype/ad/bttn_right.gif' border='0'>";

			// Total pages round up: 95 rows at 10 per page give 9 full pages plus one for the
			// 5-row remainder, so 10. A zero db_rows_read throws here before anything is appended,
			// so the catch returns an empty string.
			int totalpageindex = pageCount / db_rows_read;
			int s = pageCount % db_rows_read; // touch page exist
			if (s > 0) {
				totalpageindex += 1;
			}

			// With rowLength 10 and 25 total pages, pageNo 13 gives startleft 2, so left is 11 and
			// right is 20. The previous-block link then targets page 1 and the next-block link
			// targets page 21.
			int startleft = pageNo / rowLength;
			startleft = startleft + 1;

			int left = startleft * rowLength;
			left = left - (rowLength - 1);
			int right = startleft * rowLength;

			// A page number that is a multiple of rowLength belongs to the block that ends at it.
			// Without this, pageNo 20 would get the block 21 to 30.
			if(pageNo % rowLength == 0){
				left = pageNo - (rowLength - 1);
				right = pageNo;
			}


			if(right  > totalpageindex){
				right = totalpageindex;
			}

			plist.append("<table border='0' align='center' cellpadding='0' cellspacing='2'>\n");
		    plist.append("  <tr>\n");
		    plist.append("    <td width='20'>\n");


		    /* 처음[◀이전] 버튼 처리 */
		    if (left > rowLength) {
		    	plist.append("<a href=\"javascript:fnGoPage('" + String.valueOf((left - 1) - (rowLength - 1)) + "');\">" + leftimg + "</a></td>\n");
		    } else {
		        plist.append("" + leftimg + "</td>\n");
		    }

		    plist.append("<td align='center' class='PageNavi'> |");
		    for (int i = left; i <= right; i++) {
		    	 if(i == pageNo){
		    		 plist.append("<span class='PageNow'> " + i + " </span>|\n");
		    	 }else{
		    		 plist.append("<a href=\"javascript:fnGoPage('" + i + "')\" class='PageNavi'> " + i + " </a>|\n");
		    	 }
		    }
		    plist.append("</td>");

		    /* 다음 [마지막▶] 버튼 처리  */
		    plist.append("    <td width='20'>\n");
		    if (right < totalpageindex) {
		    	plist.append("<a href=\"javascript:fnGoPage('" + String.valueOf(right + 1) + "');\">" + rightimg + "</a></td>\n");
		    } else {
		    	plist.append("" + rightimg + "</td>\n");
		    }
		    plist.append("    </td>\n");
		    plist.append("  </tr>\n");
		    plist.append("</table>\n");

		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return plist.toString();
	}// end getPageList


	/**
	 * 주민번호를 포멧에 맞게 구분자를 넣어서 리턴한다.
	 * @param strText
	 * @param fontColor
	 * @return String
	 */
	public static String getSeperatorJuminNo(String strText, String fontColor){
		String temp = null;
		if(strText == null) return strText;
		temp = removeCharacter(strText, "-");
		if(temp.length() != 13){
			// fontColor must be non-null when the digit count is not 13; its value follows '#' in
			// the color attribute.
			if(fontColor.length() == 0){
				return temp;
			}else{
				return "<font color=\"#" + fontColor + "\">" + temp + "</font>";
			}
		}else{
			// Thirteen digits split 6-7.
			return temp.substring(0, 6) + "-" + temp.substring(6);
		}
	}// end getSeperatorJuminNo

    /**
	 * 계좌번호를 포멧에 맞게 구분자를 넣어서 리턴한다.
	 * @param strText
	 * @param fontColor
	 * @return String
	 */
	public static String getSeperatorAccountNo(String strText, String fontColor){
		String temp = null;
		if(strText == null) return strText;
		temp = removeCharacter(strText, "-");
		if(temp.length() != 11){
			if(fontColor.length() == 0){
				return temp;
			}else{
				return "<font color=\"#" + fontColor + "\">" + temp + "</font>";
			}
		}else{
			// Eleven digits split 3-2-6: "12345678901" gives "123-45-678901".
			return temp.substring(0, 3) + "-" + temp.substring(3, 5) + "-" + temp.substring(5);
		}
	}// end getSeperatorAccountNo

	/**
	 * 전화번호를 포멧에 맞게 구분자를 넣어서 리턴한다.
	 * @param strText
	 * @return String
	 */
	public static String getSeperatorTelNo(String strText){
		String temp = null;
		if(strText == null) return strText;
		temp= removeCharacter(strText, "-");
		// The last four digits always form the final group. "0212345678" gives "02-1234-5678" and
		// "0311234567" gives "031-123-4567". Eight digits or fewer are split only before the last
		// four, as in "1234-5678".
		int seperator = temp.length() - 4;
		try{
			// The parse only checks that the text is numeric; anything else is returned without
			// separators. An empty string fails here too and comes back as "".
			new BigInteger(temp);
		}catch(NumberFormatException nfe){
			log.error(nfe.getMessage(), nfe);
			return temp;
		}

		if(temp.length() > 8){
			if("02".equals(temp.substring(0, 2))){
				return temp.substring(0, 2) + "-" + temp.substring(2, seperator) + "-" + temp.substring(seperator);
			}else{
				return temp.substring(0, 3) + "-" + temp.substring(3, seperator) + "-" + temp.substring(seperator);
			}
		}else{
			return temp.substring(0, seperator) + "-" + temp.substring(seperator);
		}
	}// end getSeperatorTelNo

	/**
	 * String Type의 데이터를 Right Padding한다.
	 * @param str
	 * @param size
	 * @param chrFill
	 * @return String
	 */
	// RPAD function
		public static String getRPAD(String str, int size, String chrFill){
			String s = "" ;
			if(str == null )  s = "";
			else  s = str ;
			int ln = s.length();
			StringBuffer  source = new StringBuffer();
			String  res = "";
			// Longer input is truncated to size. Otherwise one chrFill is added per missing
			// character, so a multi-character fill makes the result longer than size.
			if ( size <= ln ) {
				res = s.substring(0, size);
			} else {
	                 source.append(s);
					 for ( int i = 0; (size - ln > i) ; i++) {
						source.append(chrFill);
					}
	                res = source.toString();
		   	}
	   return res;
	}// end getRPAD

	/**
	 * String Type의 데이터를 Left Padding한다.
	 * @param str
	 * @param size
	 * @param chrFill
	 * @return String
	 */
	// LPAD function
	public static String getLPAD(String str, int size, String chrFill){
		String s = "" ;
		if(str == null )  s = "";
		else  s = str ;
		int ln = s.length();
		StringBuffer  source = new StringBuffer();
		String  res = "";
		if ( size <= ln ) {
			res = s.substring(0, size);
		} else {
			// getLPAD("7", 3, "0") gives "007".
			for ( int i = 0; (size - ln > i) ; i++) {
				source.append(chrFill);
				}
				res = source.append(s).toString();
			}
	   return res;
	}// end getLPAD

	/**
	 * 한글 또는 영문 String Type의 데이터를 Left Padding한다.
	 * @param str
	 * @param size
	 * @param chrFill
	 * @return String
	 */
	// LPAD function  한글 문자열 지정길이 div.에 출력가능한 크기로 리턴
	public static String getLPADForHangul(String str, int size, String chrFill){
		String s = "" ;
		if(str == null )  s = "";
		else  s = str ;

		StringBuffer  source = new StringBuffer();
		StringBuffer  source1 = new StringBuffer();


		if(size<s.length()){
			s=s.substring(0, size);
			log.debug("substring:"+s);
		}
		// Byte length uses the platform default charset, so results depend on that charset.
		int ln =s.getBytes().length;


		String  res = "";
		String temp;
		int real = 0;
		if ( size < ln ) {
			 // Builds at most size bytes in the platform charset, character by character. A
			 // character that would end one byte past size is replaced by a space, so the width
			 // stays at size.
			 for (int i=0 ; i<size ; i++)
			   {
			     temp=String.valueOf(s.charAt(i));
			     real = real + temp.getBytes().length;

			  	if(real-1==size){
			        	source1.append(" ");
			        	break;
				}
				else if(real==size){
			  	        source1.append(temp);
			  	        break;
				}else {
			  		source1.append(temp);
				}
		 			 }
			 	res=source1.toString();
		} else {
				 for ( int i = 0; (size - ln > i) ; i++) {
					source.append(chrFill);
					}
				res = source.append(s).toString();
		   	}
	   return res;
	}// end getLPADForHangul

	  // RPAD function  한글 문자열 지정길이 div.에 출력가능한 크기로 리턴
		public static String getRPADForHangul(String str, int size, String chrFill){
					  String s = "" ;
			if(str == null )  s = "";
			else  s = str ;
			StringBuffer  source = new StringBuffer();
			StringBuffer  source1 = new StringBuffer();
			if(size<s.length()){
				s=s.substring(0, size);
				log.debug("substring:"+s);
			}

			int ln =s.getBytes().length;
			String  res = "";
			String temp;
			int real = 0;


			if ( size < ln ) {
				 for (int i=0 ; i<size ; i++)
				   {
				     temp=String.valueOf(s.charAt(i));
				     real = real + temp.getBytes().length;

				  	if(real-1==size){
				        	source1.append(" ");
				        	break;
					}
					else if(real==size){
				  	        source1.append(temp);
				  	        break;
					}else {
			  	        source1.append(temp);
					}

				 }
				res=source1.toString();
			} else {
		                 source.append(s);
						 for ( int i = 0; (size - ln > i) ; i++) {
							source.append(chrFill);
						}
		                res = source.toString();
			   	}

		   return res;
		}

	/**
	 * 운용기간을 포멧에 맞게 구분자를 넣어서 리턴한다.
	 * @param strOperPeriod
	 * @return String
	 */
	public static String getOperPeriod(String strOperPeriod){
		if(strOperPeriod == null) return "";
		// Converts months to years and months: "27" gives "2년 3개월". Non-numeric input throws.
		int v = Integer.parseInt(strOperPeriod);
		int quot = v / 12;
		int mod = v % 12;
		return Integer.toString(quot) + "년 " + Integer.toString(mod) + "개월";
	}// end getOperPeriod


	public static String getPopupSettingData(String id, String formName) {
		return getPopupSettingDataOrigin(id, 0, formName);
	}

	public static String getPopupSettingData(String id, int gubun, String formName) {
		return getPopupSettingDataOrigin(id, gubun, formName);
	}

	private static String getPopupSettingDataOrigin(String id, int gubun, String formName) {
		StringBuffer sb = new StringBuffer(1024);
		String setFormName = "form";
		if (formName != null) {
			setFormName = formName;
		}

		if( id == null)	return sb.toString();

		StringTokenizer st = new StringTokenizer(id, ",");
		int	a = 0;
		int	cnt = st.countTokens();
		StringBuffer pms = new StringBuffer("");


		// There is one parameter per comma-separated token, so "0,1" gives
		// settingData(returnObjectValue1,returnObjectValue2). countTokens does not consume tokens,
		// so the loop below still sees all of them.
		for(int i=1; i<=cnt; i++)
		{
			pms.append("returnObjectValue" + i);

			if (i < cnt)
			{
				pms.append(",");
			}
		}

		sb.append("function settingData(" + pms.toString() + "){ \n");

		String strIndex = "";
		while (st.hasMoreTokens())
		{
			a++;
			strIndex = st.nextToken();
			// Each token is written inside eval() as the element index in the opener form.
			sb.append("    opener.document.forms[\""+setFormName+"\"].elements[eval(" + strIndex + ")].value=returnObjectValue" + a + "; \n");
		}

		// 마지막 항목에 focus를 준다.
		if (gubun == 1) {
			// Focus goes to the element of the last token.
			sb.append("     if(opener.document.forms[\""+setFormName+"\"].elements[eval(" + strIndex + ")] != null ){ \n");
			sb.append("             opener.document.forms[\""+setFormName+"\"].elements[eval(" + strIndex + ")].focus();  \n");
			sb.append("      }  \n");
		}

		// Only gubun 2 keeps the popup open; every other value closes it.
		if (gubun != 2) {
			sb.append("    self.close(); \n} \n");
		} else {
			sb.append("    \n} \n");
		}

		return sb.toString();
	}// end getPopupSettingDataOrigin


	public static String getPopupSettingDataNoClose(String id, String formName) {
		StringBuffer sb = new StringBuffer(1024);
		String setFormName = "form";
		if (formName != null) {
			setFormName = formName;
		}

		if( id == null)	return sb.toString();

		StringTokenizer st = new StringTokenizer(id, ",");
		int	a = 0;
		int	cnt = st.countTokens();
		StringBuffer pms = new StringBuffer("");


		for(int i=1; i<=cnt; i++)
		{
			pms.append("returnObjectValue" + i);

			if (i < cnt)
			{
				pms.append(",");
			}
		}

		sb.append("function settingData(" + pms.toString() + "){ \n");


		while (st.hasMoreTokens())
		{
			a++;
			sb.append("    opener.document.forms[\""+setFormName+"\"].elements[eval(" + st.nextToken() + ")].value=returnObjectValue" + a + "; \n");

		}
		// The generated function never closes the popup.
		sb.append("  } \n");


		return sb.toString();
	}// end getPopupSettingDataNoClose

		/**
	 * 조회창에서 선택한 data를 opener의 IBSheet에 자동 세팅하는 스크립트를 만든다.
	 * 형식 : 창열때 넘기는 파라미터 \
	 * (ex. "'[' + row + ']'", "'[' + row + ']'", "'[' + row + ']'")
	 * @param id String
	 * @return String
	 */
	public static String getPopupSettingDataIBSheet(String id, int gubun, String PGM_NO, String col) {
		StringBuffer sb = new StringBuffer("");
		String SheetName = "sheet1";
		if (PGM_NO != null) {
			SheetName = PGM_NO;
		}

		if( id == null)	return sb.toString();

		StringTokenizer st = new StringTokenizer(id, ",");
		int	a = 0;
		int	cnt = st.countTokens();
		StringBuffer pms = new StringBuffer("");


		for(int i=1; i<=cnt; i++)
		{
			pms.append("returnObjectValue" + i);

			if (i < cnt)
			{
				pms.append(",");
			}
		}

		//function name
		sb.append("function settingDataIBSheet("+ pms.toString() + "){ \n");

		String strIndex = "";
		while (st.hasMoreTokens())
		{
			a++;
			strIndex = st.nextToken();
			// col is passed as the first CellValue argument, and each token as the second.
			sb.append("    opener.document.all." + SheetName + ".CellValue("+col+"," + strIndex + ")=returnObjectValue" + a + "; \n");
		}

		if (gubun != 2) {
			sb.append("    self.close(); \n} \n");
		} else {
			sb.append("    \n} \n");
		}

		return sb.toString();
	}// end getPopupSettingDataIBSheet


	public static String getSelectDateList(String name, int min, int max) {
		// -1 marks no option as selected, unless -1 lies within min..max.
		return getSelectDateList(name, min, max, -1);
	}

	public static String getSelectDateList(String name, int min, int max, int selected) {
		StringBuffer sb = new StringBuffer(1024);
		// A null name or a zero min or max gives an empty string.
		if (null != name && 0 != min && 0 != max) {
			sb.append("\n <SELECT name=\"" + name +"\" SIZE=\"1\" style=\"width:60px;\">");
			for (int i=min ; i<=max ; i++) {
				sb.append("\n\t\t <OPTION VALUE=\"" + i + "\"");
				if (i == selected) {
					sb.append("SELECTED>" + i + "</OPTION>");
				} else {
					sb.append(">" + i + "</OPTION>");
				}
			}
			sb.append("\n </SELECT>");
			return sb.toString();
		} else {
			return sb.toString();
		}
	}// end getSelectDateList

	public static synchronized String printFormat(String InputDecimal, int FloatLen){
		boolean boolMinus=false, boolFloatPoint=false;
		StringBuffer temp_Decimal = new StringBuffer("");
		StringBuffer temp_Decimal1 = new StringBuffer("");
		int index=0, decimal=FloatLen;

		if(InputDecimal == null){
			InputDecimal = "0.0";
		}

		if (InputDecimal.trim().equals(""))
            InputDecimal = "0.0";

		// 음수이면 -를 제외하고 출력한다.
		if(InputDecimal.substring(0 , 1).equals("-")){

			// A lone "-" is treated as "-0.0", and the sign is then stripped.
			if (InputDecimal.length() == 1) InputDecimal = "-0.0";

			InputDecimal=InputDecimal.substring(1);
			boolMinus = true;
		}

		// 숫자만 걸러낸다.
		for(int i=0;i<InputDecimal.length();i++){
			char ch = InputDecimal.charAt(i);

			// Only digits and the first '.' survive, so "1,234.5" becomes "1234.5" and "1.2.3"
			// becomes "1.23".
			if((Character.isDigit(ch)) || (ch == '.' && boolFloatPoint == false)) {
				if(ch == '.') boolFloatPoint = true;
					temp_Decimal.append(ch);
			}
		}

			String tmp_dec = temp_Decimal.toString();

			// 소숫점을 찾는다.
			for(int i=0;i<tmp_dec.length();i++)
				if(tmp_dec.charAt(i) == '.'){
					index = i;
					break;
				}else if(i == tmp_dec.length()-1){
					// 소숫점이 없는경우 .00으로 표시
					temp_Decimal1.append(tmp_dec).append(".");

					// Without a point, "1234" with FloatLen 2 becomes "1234.00".
					for(int j=0;j < decimal;j++) temp_Decimal1.append("0");

					if(boolMinus) return "-"+temp_Decimal1.toString();
						else return temp_Decimal1.toString();
				}

			// 소숫점 이하 자리수가 넘어가면 반올림하여 표시
			if(tmp_dec.length() - index > decimal + 1){
				// More fraction digits than FloatLen are rounded half-up: "3.145" with FloatLen 2
				// gives "3.15".
				tmp_dec = new BigDecimal(tmp_dec).setScale(decimal, RoundingMode.HALF_UP).toPlainString();

				if(boolMinus)
					return "-"+tmp_dec;
				else return tmp_dec;

			}else{
				// 소숫점 이하 부족한 0을 채운다.
				temp_Decimal1.append(tmp_dec);

				// Short fractions are zero-padded: "3.1" with FloatLen 2 has one fraction digit,
				// so one "0" is added, giving "3.10".
				for(int i=0;i < decimal-(tmp_dec.length()-index-1);i++)
				  temp_Decimal1.append("0");

				if(boolMinus) return "-"+temp_Decimal1.toString();
					else return temp_Decimal1.toString();
			}
	}// end printFormat


	public static int getHangulCount(String s) {
		byte b[] = s.getBytes();
		int answer = 0;
		for(int i=0; i<b.length; i++) {
			// Counts negative bytes in the platform charset and halves the total, assuming two
			// bytes per non-ASCII character.
			if(b[i] < 0) {
				answer++;
			}
		}
		return answer / 2;
	}// end getHangulCount



	/**
	 * 문자열 뒤에 현재시각의 끝 4자리를 붙여 Base64로 인코딩한다.
	 *
	 * @param   idx	문자열
	 *
	 * @return	문자열
	 */
	public static String encode(String idx){		
		// MIME encoding wraps output at 76 characters with '\n' between lines; the MIME decoder in
		// decode skips those separators.
		Base64.Encoder enc = Base64.getMimeEncoder(76, new byte[] {'\n'});
	
		String s = Long.toString(System.currentTimeMillis());
		// The last four digits of the current millisecond clock are appended, so encoding the same
		// value twice usually gives different output.
		idx = idx + s.substring(s.length() - 4);					
		byte[] b = idx.getBytes();

		return new String(enc.encode(b) );		
	}

	/**
	 * Base64로 디코딩한 뒤 끝 4자리를 제거하여 반환한다.
	 *
	 * @param   idx	문자열
	 *
	 * @return	문자열
	 */
	public static String decode(String idx){			
		Base64.Decoder decoder = Base64.getMimeDecoder();
		
		byte[] b = null;		
		try{
			b  =  decoder.decode(idx);
		}catch(IllegalArgumentException ioe){			
			log.error("JSPUtil.convertKsc2Uni() has error");
		}

		String s = new String(b);
		
		// The four removed characters are the clock digits encode appended. Decoded text shorter
		// than four characters throws here.
		return s.substring(0, s.length() - 4);
	}
	
}// end JSPUtil
