package com.zenbevex.fido.util;

/**
 * 인코딩과 디코딩 인터페이스
 */
public interface Translator {

	/**
	 * 인코딩 처리
	 * @param input
	 * @param inOff
	 * @param length
	 * @param outBlock
	 * @param outOff
	 */
	int encode(byte[] input, int inOff, int length, byte[] outBlock, int outOff);

	/**
	 * 디코딩 처리
	 * @param input
	 * @param inOff
	 * @param length
	 * @param outBlock
	 * @param outOff
	 */
	int decode(byte[] input, int inOff, int length, byte[] outBlock, int outOff);

	/**
	 * 인코딩 블록 크기
	 */
	int getEncodedBlockSize();

	/**
	 * 디코딩 블록 크기
	 */
	int getDecodedBlockSize();
}
