/*
 * Holds the output of one recognition call: text and type per line, pixel card corners, view-space
 * boxes, the holder name, the raw scan result and the detection flag.
 */
package com.samsung.android.samsungpass.ocr.quram;

import android.graphics.Bitmap;

public class Result 
{
	public static final String version           		= "2.34.0";
	
	public static final int MAX_CHAR_IN_LINE_CARD = 240;
	public static final int MAX_LINE_IN_CARD      = 32;
	
	public static final int ITEM_CREDITCARD_NUMBER = 40;
	public static final int ITEM_CREDITCARD_VALID_THRU = 41;
	public static final int ITEM_CREDITCARD_HOLDER_NAME = 42;
	
	/* number zones, expiry_date, name zones */
	public char[][] lineText = new char[4][MAX_CHAR_IN_LINE_CARD];
	public int[] lineType    = new int[MAX_LINE_IN_CARD];
	/**
	 * OcrEngine fills the first 24 entries: three quads of four x,y points.
	 */
	public int[] lineOriginalPos = new int[256];	
	public int rotateAngle  = 0;	
	/**
	 * Pixel x,y pairs in the order TR, BR, BL, TL.
	 */
	public int[] cardCorners = new int[8];
	
	public Bitmap resultCardImage = null;
	public String cardholderName;
	
	public int scanFrameResult;
	public boolean detectCard;
}
