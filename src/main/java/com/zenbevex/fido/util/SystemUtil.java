package com.zenbevex.fido.util;

import java.io.File;
import java.nio.file.Files;

/**
 * 디렉토리 관련 유틸 클래스 
 */
public class SystemUtil {

	/**
	 * 디렉토리 생성
	 * @param dir 생성할 디렉토리 경로
	 * @return 생성 성공 여부
	 * @throws SystemUtilException
	 */
	public static boolean createDir(String dir) throws SystemUtilException {
		try {
			File f = new File(dir);

			// Any existing path, even a regular file, counts as success.
			if (f.exists()) {
				return true;
			}

			// A failed mkdirs throws, so this method never returns false.
			if (f.mkdirs() == false) {
				throw new SystemUtilException("디렉토리 생성 실패");
			}

			return true;
		} catch (SystemUtilException se) {
			throw se;
		} catch (Exception e) {
			// Other failures, such as a SecurityException, are wrapped; the catch above keeps this
			// class's own messages intact.
			throw new SystemUtilException("디렉토리 생성 예외 발생 - " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * 디렉토리 존재 유무 체크
	 * @param dir 검색하고자 하는 디렉토리 경로
	 * @return true - 존재함, false - 없음
	 * @throws SystemUtilException
	 */
	public static boolean existDir(String dir) throws SystemUtilException {
		try {
			File f = new File(dir);
			// Tests existence only, so a regular file at the path also gives true.
			return (f.exists()) ? true : false;
		} catch (Exception e) {
			throw new SystemUtilException("디렉토리 검사 예외 발생 - " + e.getMessage(), e.getCause());
		}
	}

	public static String getFileExtension(String fName) {
		String ext = "";
		int i = fName.lastIndexOf('.');

		// An extension exists only when the dot is neither first nor last: "a.TXT" gives "txt",
		// while ".bashrc" and "a." give "".
		if (i > 0 && i < fName.length() - 1) {
			ext = fName.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	/**
	 * 디렉토리 제거
	 * @param dir 제거할 디렉토리 경로
	 * @throws SystemUtilException
	 */
	public static boolean removeDir(String dir) throws SystemUtilException {
		try {
			File f = new File(dir);

			if (!f.exists()) {
				// A missing path is an error, not a silent success.
				throw new SystemUtilException("not exist directory - " + dir);
			}
			// Contents are removed depth-first before the directory itself, because File.delete
			// fails on a non-empty directory.
			File dirs[] = f.listFiles();
			if (dirs != null) {
				for (int i = 0; i < dirs.length; i++) {
					if (dirs[i].isDirectory() && !Files.isSymbolicLink(dirs[i].toPath())) {
						// Stops at the first failure; entries already deleted stay deleted.
						removeDir(dirs[i].getCanonicalPath());
					} else {
						boolean completedelete = dirs[i].delete();
						if (!completedelete)
							throw new SystemUtilException("파일 삭제 실패");
					}
				}
			}
			boolean completedelete = f.delete();
			if (!completedelete)
				throw new SystemUtilException("디렉토리 삭제 실패");

			return true;
		} catch (SystemUtilException se) {
			throw se;
		} catch (Exception e) {
			throw new SystemUtilException("디렉토리 삭제 예외 발생 - " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * 디렉토리 내부의 파일 및 하위 디렉토리 제거 (디렉토리 자체는 유지)
	 * @param dir 비울 디렉토리 경로
	 * @throws SystemUtilException
	 */
	public static boolean removeFiles(String dir) throws SystemUtilException {
		try {
			File f = new File(dir);

			if (!f.exists()) {
				throw new SystemUtilException("not exist directory - " + dir);
			}
			File fs[] = f.listFiles();
			if (fs != null) {
				for (int i = 0; i < fs.length; i++) {
					// Subdirectories are removed whole by removeDir, while the given directory
					// itself is kept.
					if (fs[i].isDirectory() && !Files.isSymbolicLink(fs[i].toPath()))
						removeDir(fs[i].getCanonicalPath());
					else {
						boolean completedelete = fs[i].delete();
						if (!completedelete)
							throw new SystemUtilException("파일 삭제 실패");
					}
				}
			}

			return true;
		} catch (SystemUtilException se) {
			throw se;
		} catch (Exception e) {
			throw new SystemUtilException("디렉토리 삭제 예외 발생 - " + e.getMessage(), e.getCause());
		}
	}

	/**
	 * 디렉토리 쓰기 가능 여부 확인
	 * @param template 확인할 디렉토리 경로
	 * @throws SystemUtilException
	 */
	public static boolean writeCheckDir(String template) throws SystemUtilException {
		try {
			File f = new File(template);
			// canWrite on a missing path returns false rather than throwing.
			if (f.canWrite())
				return true;
			else
				return false;
		} catch (Exception e) {
			throw new SystemUtilException("디렉토리 쓰기 검사 예외 발생 - " + e.getMessage(), e.getCause());
		}
	}
}
