/*
 * Writes debug output to the console and appends it to a per-day text file in the log directory.
 * Both public write methods do nothing unless _DEBUG is true; when it is, they print to the
 * console and then also write to the file only if _WRITE is true. Both are synchronized on the
 * class, so lines appended from different threads do not interleave in the file. appendThrowable
 * renders a throwable and its cause chain as one line; writeLog(Throwable) and getStackTrace both
 * use it.
 */
package com.zenbevex.fido.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWriter {
	private static String logDirName = "zenbevexLogs";
	/**
	 * Public and non-final, so callers can reassign it to redirect logs; the directory is created
	 * on demand by each write.
	 */
	public static File LOG_DIR = new File(logDirName);

	/**
	 * 파일에 로그 출력
	 * 
	 * @param message 출력 문자열
	 */
	public synchronized static void writeLog(String message) {
		// _WRITE is only consulted after _DEBUG passes, so _WRITE alone never produces a file.
		if (_DEBUG) {
			System.out.println(message);
			if (!_WRITE)
				return;
		} else {
			return;
		}

		try {
			if (!LOG_DIR.isDirectory()) {
				// The return value of mkdirs is ignored; if the directory cannot be made, opening
				// the FileWriter below fails and the exception is printed instead.
				LOG_DIR.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The yyyyMMdd stamp names the file, so each calendar day gets its own .txt file, and the
		// second stamp prefixes every line.
		String date = (new SimpleDateFormat("yyyyMMdd", Locale.KOREA)).format(new Date());
		String logTime = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA)).format(new Date());
		PrintWriter logger = null;
		try {
			File logFile = new File(LOG_DIR, date + ".txt");
			// FileWriter opens in append mode so earlier entries for the day are kept, and the
			// writer is closed in finally on every path.
			logger = new PrintWriter(new FileWriter(logFile.getCanonicalPath(), true), true);
			logger.println("[" + logTime + "] " + message);
			logger.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (logger != null) {
				logger.close();
			}
		}
	}

	/**
	 * 파일에 로그 출력
	 * 
	 * @param e Throwable
	 */
	public synchronized static void writeLog(Throwable e) {
		StringBuffer log = new StringBuffer();
		if (_DEBUG) {
			e.printStackTrace();

			// The stack goes to stderr in full and is also flattened into one line for the file
			// entry.
			appendThrowable(e, log);
			if (!_WRITE)
				return;
		} else {
			return;
		}

		try {
			if (!LOG_DIR.isDirectory()) {
				LOG_DIR.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		String date = (new SimpleDateFormat("yyyyMMdd", Locale.KOREA)).format(new Date());
		String logTime = (new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.KOREA)).format(new Date());
		PrintWriter logger = null;
		try {
			File logFile = new File(LOG_DIR, date + ".txt");
			logger = new PrintWriter(new FileWriter(logFile.getCanonicalPath(), true), true);

			logger.println("[" + logTime + "] " + log);
			logger.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (logger != null) {
				logger.close();
			}
		}
	}

	/**
	 * Throwable 정보(메시지, 스택, 원인)를 문자열로 추가
	 * 
	 * @param e Throwable
	 * @param log StringBuffer
	 */
	private static void appendThrowable(Throwable e, StringBuffer log) {
		// Produces Name(message='...', trace='A.m(F.java:12) / B.n(G.java)', cause=Inner(...)),
		// leaving out the message part when it is null.
		String name = e.getClass().getName();
		log.append(name);
		log.append('(');
		String message = e.getMessage();
		if (message != null) {
			log.append("message='");
			log.append(message);
			log.append("', ");
		}
		log.append("trace='");

		// print stack trace
		StackTraceElement element[] = e.getStackTrace();
		for (int i = 0; i < element.length; i++) {
			if (i > 0)
				log.append(" / ");
			log.append(element[i].getClassName() + "." + element[i].getMethodName());
			log.append('(');
			log.append(element[i].getFileName());

			int lineno = element[i].getLineNumber();
			// Unknown or native line numbers are zero or negative and are left out rather than
			// printed.
			if (lineno > 0) {
				log.append(':');
				log.append(lineno);
			}
			log.append(')');
		}

		log.append('\'');
		// print cause
		Throwable cause = e.getCause();
		if (cause != null) {
			log.append(", cause=");
			// Recurses once per nested cause, so each cause appears inside its parent's
			// parentheses.
			appendThrowable(cause, log);
		}

		log.append(')');
	}

	/**
	 * 로그 출력용 스택 
	 * 
	 * @param e 스택정보 추출 할 Throwable 객체
	 * @return 스택 정보
	 */
	public static String getStackTrace(Throwable e) {
		// Unlike writeLog, this ignores _DEBUG and _WRITE and always returns the rendered text.
		StringBuffer log = new StringBuffer();
		appendThrowable(e, log);
		return log.toString();
	}

	// SETTING
	/**
	 * 화면 출력 여부
	 */
	public static boolean _DEBUG = false;
	/**
	 * 파일 출력 여부
	 */
	public static boolean _WRITE = false;
}
