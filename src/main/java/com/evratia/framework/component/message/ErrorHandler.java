package com.evratia.framework.component.message;

import com.evratia.framework.component.util.JStringTokenizer;

import java.sql.SQLException;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Error Handling Class 입니다. 주어진 Message Key(FRM10001) 에 따라 대응되는 Error Message가 추출되어 진다.
 *
 */
public final class ErrorHandler {

	// LogFile
	private transient Logger log = Logger.getLogger(getClass().getName());

	/**
	 * The marshal and unmarshal pair depends on DELIMITER. A user or debug message that contains
	 * "<||>" shifts the fields when the string is parsed back.
	 */
	private static final String SHEET_DELIMITER      = "\n";
	private static final String DELIMITER            = "<||>";
	private static final String DELIMITER_WITH_SPACE = "<||>     ";
	private static final int    WRAP_LENGTH          = 50;
	private static final String LINE_SEPARATOR       = "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501  ";

	public static final String SPACE                 = "\u3000 \u3000\u3000\u3000\u3000\u3000 ";
	public static final String INFO                  = "I";
	public static final String ERROR                 = "E";

	private String type                              = "";
	private String kind;
	private String code;
	private String userMessage;
	private String debugMessage                      = "";
	private String progId;

	public static class ErrorKind {
		public static final String INFO = "I";
		public static final String ERROR = "E";
	}

	public static class ErrorType {
		public static final String USR = "USR";
		public static final String FRM = "FRM";
		public static final String ORA = "ORA";
		public static final String EAI = "EAI";
		public static final String APP = "APP";
		public static final String GEN = "GEN";
	}

	/**
	 * Blank 생성자.
	 */
	public ErrorHandler() {}

	/**
	 * 지정한 messageKey에 의해 사용자 메시지를 설정한다.
	 *
	 * @param messageKey  Message를 Loading하기 위한 Key.
	 */
	public ErrorHandler(String messageKey) {
		log.debug("code::::" + messageKey);
		MessageLoader msgLoader = null;

		if(messageKey != null) {
			// The key prefix picks the loader: "FRM" uses properties, "USR" uses the user loader,
			// and anything else uses the database loader, where type becomes ORA only for keys
			// starting with "ORA".
			if(messageKey.startsWith(ErrorType.FRM)) {
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_PROPERTY);
				type      = ErrorType.FRM;
			} else if(messageKey.startsWith(ErrorType.USR)) {
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_USERMESSAGE);
				type      = ErrorType.USR;
			} else {
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_DATABASE);

				if(messageKey.startsWith("ORA")) {
					type = ErrorType.ORA;
				}
				else {
					type = ErrorType.APP;
				}
			}
			kind        = msgLoader.getMessageType(messageKey);
			userMessage = msgLoader.getMessage(messageKey);
		}

		this.code         = messageKey;
		// This runs even when messageKey is null, in which case kind and userMessage stay null.
		this.debugMessage = " ";
	}

	/**
	 * 지정한 messageKey에 의해 사용자 메시지와 debugMessage를 설정한다.
	 *
	 * @param messageKey  Message를 Loading하기 위한 Key.
	 * @param debugMessage	DebugMessage.
	 */
	public ErrorHandler(String messageKey, String debugMessage) {
		MessageLoader msgLoader = null;
		
		if(messageKey != null) {
			if(messageKey.startsWith(ErrorType.FRM)) {
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_PROPERTY);
				type      = ErrorType.FRM;
			} else if(messageKey.startsWith(ErrorType.USR)) {
				log.debug("LOADER_OF_USERMESSAGE");
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_USERMESSAGE);
				// The caller's debug text becomes the stored entry. getMessage drops its first two
				// characters and getMessageType reads the first, so the text should start with a
				// kind letter and one separator, for example "E:Saved" gives type "E" and message
				// "Saved".
				msgLoader.messageMap.put(messageKey, debugMessage);
				type      = ErrorType.USR;
			} else {
				msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_DATABASE);

				if(messageKey.startsWith("ORA")) {
					type = ErrorType.ORA;
				}
				else {
					type = ErrorType.APP;
				}
			}
			kind        = msgLoader.getMessageType(messageKey);
			userMessage = msgLoader.getMessage(messageKey);
		}

		this.code         = messageKey;
		this.debugMessage = debugMessage;
	}

	/**
	 * key replacement message constructor.
	 * 적용되는 MessageLoader 는 DatabaseMessageLoader 로 고정되었다.
	 *
	 * @param messageKey     key
	 * @param templates        대체한 문자열
	 */
	public ErrorHandler(String messageKey, String[] templates) {
		MessageLoader msgLoader = null;
		
		if(messageKey != null) {
			// The loader is always the database loader, whatever the key prefix.
			msgLoader = MessageLoader.getInstance();
			type      = ErrorType.APP;

			kind        = msgLoader.getMessageType(messageKey);
			log.debug("kind::::" + kind);
			userMessage = msgLoader.getMessage(messageKey);
			debugMessage = " ";
			log.debug("userMessage:::" + userMessage);
			// Each "$s" is replaced in turn by the next template entry. Extra placeholders are
			// dropped, and the exception for them is only logged.
			userMessage = replace(userMessage, "$s", templates);
			log.debug("userMessage:::" + userMessage);
		}

		this.code = messageKey;
	}

	/**
	 * 생성자. SQLException의 Error Code에 대응되는 메시지를 설정한다.
	 *
	 * @param se     SQLException.
	 */
	public ErrorHandler(SQLException se) {
		log.debug("ErrorHandler:::SQLException::" + se );

		type         = ErrorType.ORA;
		// The code is the raw vendor number, for example "942"; kind and message are looked up by
		// the padded key, for example "ORA00942".
		code         = String.valueOf(se.getErrorCode());
		debugMessage = se.getMessage();

		String key;

		switch(se.getErrorCode()) {
			case 1 :
				key = "ORA00001";
				break;
			case 904 :
				key = "ORA00904";
				break;
			case 918 :
				key = "ORA00918";
				break;
			case 942 :
				key = "ORA00942";
				break;
			default :
				key = "ORA09999";
				break;
		}

		MessageLoader msgLoader = MessageLoader.getInstance(MessageLoader.LOADER_OF_DATABASE);
		kind        = msgLoader.getMessageType(key);
		userMessage = msgLoader.getMessage(key);
	}

	/**
	 * 생성자. Exception의 메시지로부터 Error 정보를 추출한다.
	 *
	 * @param  e             Exception.
	 */
	public ErrorHandler(Exception e) {
		log.debug("ErrorHandler:::Exception::" + e );
		// Expects a message built by getMessage(). A malformed message falls back to FRM99999,
		// with the raw text kept as the debug message.
		unmarshal(e.getMessage());
	}

	/**
	 * 메시지를 저장한다.
	 *
	 * @param      stDebugMsg    debugging Message
	 */
	public void setDebugMessage(String stDebugMsg) {
		this.debugMessage = stDebugMsg;
	}

	/**
	 * Error Message 의 'I'(INFO), 'E'(ERROR)를 Return한다.
	 *
	 * @return kind
	 */
	public String getKind() {
		return kind;
	}

	/**
	 * Error Message의 Type(FRM, APP, ORA)을 Return한다.
	 *
	 * @return type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Error Message의 Code를 Retunr한다.
	 *
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Error Message 를 Return한다.
	 *
	 * @return userMessage     Error Message
	 */
	public String getUserMessage() {
		return userMessage;
	}

	/**
	 * debug message 를 return한다.
	 *
	 * @return debugMessage  debugging 메시지
	 */
	public String getDebugMessage() {
		return debugMessage;
	}

	/**
	 * 팝업용 메시지를 return한다.
	 * Error Message 형식으로 변경하여 MessageBox에 Display할 수 있는 형태로 return한다.
	 *
	 * @return popupMsg 변경된 Error Message
	 */
	public String loadPopupMessage() {
		return loadPopupMessage("");
	}

	/**
	 * 팝업용 메시지를 반환한다.
	 * @param  btnCnt              Popup Button 의 개수
	 * @return                 Error Message
	 */
	public String loadPopupMessage(String btnCnt) {
		String popupMsg = "";

		log.debug("loadPopupMessage::::" + kind);
		log.debug("loadPopupMessage::debugMessage::" + debugMessage);
		log.debug("btnCnt::::" + btnCnt);

		// Information Message type
		if(kind.equals(INFO)) {			
			log.debug("INFO");
			popupMsg = getModiMessage(userMessage);

			if(debugMessage != null && debugMessage.trim().length() > 0) {
				// INFO messages put the user text first and add the detail under a separator line.
				// ERROR messages start with the separator and add type and code.
				popupMsg += DELIMITER+ LINE_SEPARATOR + DELIMITER + "◎ Detail Information  : " + getModiMessage(debugMessage);
			}
		}
		else {
			log.debug("Error");

			popupMsg = LINE_SEPARATOR + DELIMITER + " ◎ Error Type : " + type + "("+code+")" + DELIMITER + " ◎ Error Message : " +userMessage + DELIMITER;

			if(debugMessage != null && debugMessage.trim().length() > 0) {
					popupMsg += LINE_SEPARATOR + DELIMITER + "◎ Detail Information  : " +  getModiMessage(debugMessage);
			}			
		}
		
		return popupMsg;
	}

	/**
	 * Error Type, Description 과 debugMessage 로 구성하여 return한다.
	 *
	 * @param  opt  DebugMessage 추출 여부 ( true 이면 debugMessage Return한다. )
	 * @return String
	 */
	public String printMessage(boolean opt) {
		String str = kind + ":" + "[" + type + "-" + code + "] " + userMessage;
		return opt?str+" "+debugMessage:str;
	}

	/**
	 * 메시지에서 Enter, quote 등을 space 또는 다른 글자로 치환한다.
	 * 일반적으로 Popup Message 창에 이상없이 display 할 수 있도록 한다.
	 *
	 * @param       oMessage      원본 메시지
	 * @return      modMessage    치환된 Message 문자열
	 */
	private String getModiMessage(String oMessage) {
		log.debug("getModiMessage()" + oMessage);
		/* Enter, 큰따옴표는 space 로, 작은따옴표는 _ 로 치환 */
		oMessage = oMessage.replace('\n', ' ');
		oMessage = oMessage.replace('"',  ' ');
		oMessage = oMessage.replace('\'', '_');

		StringBuffer modMessage = new StringBuffer();
		modMessage.append(oMessage);
		return modMessage.toString();
	}

	/**
	 * Dialog에 where 문을 display하기 위해 String을 추출해 낸다.
	 *
	 * @param flag   object flag
	 * @return base_mark
	 */
	private String preSpace(boolean flag) {
		String base_mark = "";

		if(!flag) {
			base_mark = SPACE;
		}

		return base_mark;
	}

	/**
	 * Error Code,Type, Message,DebugMessage 를 Send할 message정보. DELIMITER <||> 단위로 구성된다.
	 *
	 * @return String
	 */
	public String getMessage() {
		return  marshal();
	}

	/**
	 * Error Code,Type, Message,DebugMessage 를 담음... DELIMITER <||> 단위로 담는다.
	 *
	 * @return String
	 */
	private String marshal() {
		// Field order is type, code, kind, userMessage, debugMessage; unmarshal reads them back in
		// the same order.
		StringBuffer sb = new StringBuffer();
		sb.append(type)          .append(DELIMITER);
		sb.append(code)          .append(DELIMITER);
		sb.append(kind)          .append(DELIMITER);
		sb.append(userMessage)   .append(DELIMITER);
		sb.append(debugMessage);
		return sb.toString();
	}

	/**
	 * 불필요한 문자열 제거하고  type, kind, userMessage, debugMessage 를 추출해서 저장.
	 *
	 * @param  str  에러 메시지
	 *
	 */
	private void unmarshal(String str) {
		JStringTokenizer st  = new JStringTokenizer(str, DELIMITER, false, true);
		log.debug("unmarshal's Message::"+ str);
		log.debug("token count::" + st.countTokens());

		try {
			type             = st.nextToken();
			code             = st.nextToken();
			kind             = st.nextToken();
			userMessage      = st.nextToken();
			this.debugMessage= st.nextToken();
			log.debug("type::" + type);
			log.debug("code::" + code);
			log.debug("kind::" + kind);
			log.debug("userMessage::" + userMessage);
			log.debug("debugMessage::" + this.debugMessage);
			// A blank user message counts as a broken transfer and goes to the FRM99999 fallback.
			if(userMessage == null || userMessage.trim().length()==0)
				throw new NoSuchElementException();

		} catch(NoSuchElementException nse) {
			// Exception 전송 중 중간에 문자열이 유실된 경우.

			log.error("NoSuchElementException:::" + nse.getMessage());
			type         = ErrorType.FRM;
			code         = "FRM99999";
			kind         = ErrorKind.ERROR;
			// Builds a nested handler only to read the FRM99999 text from the property loader.
			userMessage  = (new ErrorHandler(code)).getUserMessage();
			debugMessage = str;
		}
	}

	/**
	 * Information 을 String으로 변환하여 담는다.
	 *
	 * @return sb.toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("type = ").append(type).append(SHEET_DELIMITER);
		sb.append("code = ").append(code).append(SHEET_DELIMITER);
		sb.append("kind = ").append(kind).append(SHEET_DELIMITER);
		sb.append("userMessage = ").append(userMessage).append(SHEET_DELIMITER);
		sb.append("debugMessage = ").append(debugMessage);
		return sb.toString();
	}

	/**
	 * 대소문자를 구분하는 replacement.
	 *
	 * @param source	문자열
	 * @param fd		찾고자 하는 문자열
	 * @param rp  	 	replce 하고자 하는 문자열
	 * @return String	replace된 문자열
	 */
	private String replace(String source, String fd, String rp) {
		if(source == null)
			return source;
		StringBuffer out  = new StringBuffer("");
		int foundLength = fd.length();
		int sourceLength= source.length();
		int i           = 0;
		int startPos    = 0;

		while((i = source.indexOf(fd, startPos)) >= 0) {
			out.append(source.substring(startPos, i));
			out.append(rp);
			startPos = i + foundLength;
		}
		// Text after the last match is copied as is; if fd never matches, the whole source is
		// returned.
		if(startPos < sourceLength)
			out.append(source.substring(startPos, sourceLength));

		return out.toString();
	}

	/**
	 * 찾은 문자열을 배열의 값으로 차례대로 치환하는 replacement.
	 *
	 * @param source	문자열
	 * @param fd		찾고자 하는 문자열
	 * @param rp		replce 하고자 하는 문자열
	 * @return String
	 */
	private String replace(String source, String fd, String[] rp) {
		if(source == null)
			return source;
		StringBuffer out  = new StringBuffer("");
		int foundLength = fd.length();
		int sourceLength= source.length();
		int i           = 0;
		int startPos    = 0;
		int rpPos       = 0;

		while((i = source.indexOf(fd, startPos)) >= 0) {
			out.append(source.substring(startPos, i));
			try {
				// rpPos advances even past the end of the array, so every later match is also
				// dropped.
				out.append(rp[rpPos++]);
			} catch(ArrayIndexOutOfBoundsException e) {
				log.error("ArrayIndexOutOfBoundException ");
				e.printStackTrace();
			}
			startPos = i + foundLength;
		}

		if(startPos < sourceLength)
			out.append(source.substring(startPos, sourceLength));

		return out.toString();
	}
}
