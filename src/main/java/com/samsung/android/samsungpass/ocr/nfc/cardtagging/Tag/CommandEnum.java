package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

/** Class and instruction bytes of the card commands, with their default P1 and P2. */
public enum CommandEnum {
    SELECT(0x00, 0xA4, 0x04, 0x00),
    READ_RECORD(0x00, 0xB2, 0x00, 0x00),
    GPO(0x80, 0xA8, 0x00, 0x00);

    final int cla;
    final int ins;
    final int p1;
    final int p2;

    CommandEnum(int cla, int ins, int p1, int p2) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }
}
