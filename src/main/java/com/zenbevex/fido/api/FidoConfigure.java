/*
 * Runs the global default setup once through the static isSet flag, and holds a per-instance
 * SpassHandler.
 */
package com.zenbevex.fido.api;

import com.zenbevex.fido.spass.SpassHandler;
import com.zenbevex.fido.util.LogWriter;

public class FidoConfigure {
	/**
	 * 설정되었는지 구분하는 내부 필드
	 */
	public static boolean isSet = false;

	/**
	 * spass handler
	 */
	protected SpassHandler spassHandler = null;

	/**
	 * 기본 설정을 한 번만 초기화한다.
	 * 
	 * @throws zenbevexException
	 * @throws zenbevexGEnvException
	 */
	public static void setDefaultConfigure() throws zenbevexException, zenbevexGEnvException {
		if (LogWriter._DEBUG)
			LogWriter.writeLog("start setDefaultConfigure()...");

		// Later calls return here without touching zenbevexManager.
		if (isSet) {
			if (LogWriter._DEBUG)
				LogWriter.writeLog("setDefaultConfigure() is complete already and out routine");
			return;
		}

		zenbevexManager.init();

		// Set only after init returns, so if init throws, isSet stays false and the next call
		// tries again.
		isSet = true;

		if (LogWriter._DEBUG)
			LogWriter.writeLog("end setDefaultConfigure()...");

	}
	
	public SpassHandler getSpassHandler() {
		return spassHandler;
	}

	public void setSpassHandler(SpassHandler spassHandler) {
		this.spassHandler = spassHandler;
	}
}
