package com.zenbevex.fido.util;

import java.net.URL;

/**
 * 파일의 리소스 위치 반환 유틸 클래스
 */
public class ResourceLocation {

	/**
	 * 리소스의 위치 획득 유틸 함수, 확장자가 .class인 것을 기본으로 한다.
	 * @param sourcePath
	 */
	public String getResourceURL(String sourcePath) {
		return getResourceURL(sourcePath, true);
	}

	/**
	 * 리소스의 위치 획득 유틸 함수,
	 * @param sourcePath  String 경로 패키지 이름 형태를 권장 .을 /으로 변환하여 검색
	 * 				String 경로 상대 경로 / 로시작하는경우 그대로, 미시작시 /를 붙여 검색
	 * @param isJavaClass true - .class가 붙는 class file 검색
	 * 				false - 일단 주어지는 값 그대로 경로 사용
	 * @return 리소스 파일 경로, 없으면 null
	 */
	public String getResourceURL(String sourcePath, boolean isJavaClass) {
		String target;
		if (isJavaClass) {
			// For example "a.b.C" becomes "/a/b/C.class"; the leading slash makes getResource
			// search from the classpath root rather than this package.
			target = '/' + sourcePath.replace('.', '/').trim() + ".class";
		} else {
			if (sourcePath.startsWith("/")) {
				target = sourcePath.trim();
			} else {
				target = '/' + sourcePath.trim();
			}
		}

		URL file = ResourceLocation.class.getResource(target);
		if (file == null) {
			return null;
		} else {
			// Only the path part of the URL is returned, and percent-escapes stay undecoded.
			return file.getFile();
		}
	}

}
