package com.evratia.framework.component.util;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * 문자열 전체를 구분자로 쓰는 Tokenizer.
 * 두 구분자 사이의 빈 값도 하나의 token 으로 돌려줄 수 있다.
 */
public class JStringTokenizer {

	/** token 목록 */
	private ArrayList tokens = new ArrayList();

	/** 다음 token 위치 */
	private int position = 0;

	/**
	 * @param str 나눌 문자열 (null 이면 token 이 없다)
	 * @param delim 구분자 문자열
	 * @param returnDelims 구분자도 token 으로 돌려줄지 여부
	 * @param returnEmptyTokens 빈 token 도 돌려줄지 여부
	 */
	public JStringTokenizer(String str, String delim, boolean returnDelims, boolean returnEmptyTokens) {
		// A null string leaves the token list empty, so hasMoreTokens is false at once.
		if (str == null) {
			return;
		}
		int start = 0;
		int found;
		while (true) {
			// The delimiter is matched as a whole string, not as a set of characters.
			found = str.indexOf(delim, start);
			String token = found < 0 ? str.substring(start) : str.substring(start, found);
			// "a,,b" split on "," gives a, "", b when empty tokens are wanted, and a, b otherwise.
			// A trailing "," adds a final empty token.
			if (returnEmptyTokens || token.length() > 0) {
				tokens.add(token);
			}
			if (found < 0) {
				break;
			}
			if (returnDelims) {
				tokens.add(delim);
			}
			// The search resumes after the whole delimiter.
			start = found + delim.length();
		}
	}

	public boolean hasMoreTokens() {
		return position < tokens.size();
	}

	/**
	 * @return String
	 * @throws NoSuchElementException 남은 token 이 없을 때
	 */
	public String nextToken() {
		if (!hasMoreTokens()) {
			throw new NoSuchElementException();
		}
		return (String) tokens.get(position++);
	}

	/**
	 * 남은 token 의 수를 반환한다.
	 *
	 * @return int
	 */
	public int countTokens() {
		return tokens.size() - position;
	}
}
