package com.samsung.android.samsungpass.ocr.quram;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class DetectionInfo implements Cloneable{
    static final int MAX_NUM_SIZE = 32;

    public boolean topEdge;     //top edge of card
    public boolean bottomEdge;  //bottom edge of card
    public boolean rightEdge;   //right edge of card
    public boolean leftEdge;    //left edge of card

    public boolean verticalCard = false;    //true if card image is vertical
    public boolean complete = false;        //true if credit card scan is completed.
    public int cardScannerType;

    public float focusScore;
    public float cornerTLX;                 //x position of top left corner
    public float cornerTLY;                 //y position of top left corner
    public float cornerTRX;                 //x position of top right corner
    public float cornerTRY;                 //y position of top right corner
    public float cornerBRX;                 //x position of bottom right corner
    public float cornerBRY;                 //y position of bottom right corner
    public float cornerBLX;                 //x position of bottom left corner
    public float cornerBLY;                 //y position of bottom left corner

    public long scanTime;
    public int[] prediction;                //credit card number digits (0~9 are numeric value)
    public int prediction_length;
    public int[] spaceIndices;              //index of space in credit card number

    public float[] numberPos;               //position info of credit card number (x,y,w,h)
    public float[] expiryPos;               //position(x,y,w,h) of expiry date
    public float[] namePos;                 //position(x,y,w,h) of name

    public int expiry_year;                 //year of expiry date
    public int expiry_month;                //month of expiry date

    public String cardholderName;           //credit card name
    public int creditCardType;

    public Bitmap resultCardImage;          //Bitmap of scanned card

    public static final String version = "2.34.0";

    @NonNull
    @Override
    public DetectionInfo clone() {
        // If super.clone throws, this fresh, reset instance is returned instead.
        DetectionInfo copy = new DetectionInfo();
        try {
            // super.clone copies fields shallowly, so the arrays are cloned to keep the copy from
            // sharing digit or position storage with the original; resultCardImage and
            // cardholderName stay shared. Each array must be non-null here.
            copy = (DetectionInfo) super.clone();
            copy.prediction = prediction.clone();
            copy.spaceIndices = spaceIndices.clone();
            copy.numberPos = numberPos.clone();
            copy.expiryPos = expiryPos.clone();
            copy.namePos = namePos.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public DetectionInfo() {
        // Arrays are allocated before reset(), which skips null arrays.
        prediction = new int[MAX_NUM_SIZE];
        spaceIndices = new int[MAX_NUM_SIZE];
        // Four floats per digit slot, so 32 slots give 128 entries.
        numberPos = new float[MAX_NUM_SIZE*4];      //4: x, y, w, h
        expiryPos = new float[4];
        namePos = new float[4];

        reset();
    }

    public String getCardNumber(){
        String cardNumber = new String();

        // Stops at the first entry outside 0..9, so the -1 fill from reset ends the number early;
        // e.g. {4,1,-1} with length 3 gives "41". A length of 0 gives "".
        for(int i = 0; i < prediction_length; i++){
            if(prediction[i] < 0 || prediction[i] >= 10){
                break;
            }
            cardNumber += String.valueOf(prediction[i]);
        }

        return cardNumber;
    }

    public boolean isCardDetected(){
        return (topEdge && bottomEdge && rightEdge && leftEdge);
    }

    public boolean isCompleted(){ return complete; }

    /**
     * Clears recognition results only; edge flags, corners, complete, name and bitmap keep their
     * values.
     */
    public void reset(){
        if(prediction != null){
            // -1 marks slots that hold no digit.
            Arrays.fill(prediction, -1);
            prediction_length = 0;
        }
        if(spaceIndices != null)
            Arrays.fill(spaceIndices, 0);
        if(numberPos != null)
            Arrays.fill(numberPos, 0.0f);
        if(expiryPos != null)
            Arrays.fill(expiryPos, 0.0f);
        if(namePos != null)
            Arrays.fill(namePos, 0.0f);
        expiry_year = -1;
        expiry_month = -1;
        creditCardType = 0;
    }

}
