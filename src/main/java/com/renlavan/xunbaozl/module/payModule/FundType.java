/*
 * Lists fund types, each holding an integer code; valueOf(int) scans the constants in order and
 * returns null for codes that match none, such as 3 or 10.
 */
package com.renlavan.xunbaozl.module.payModule;

public enum FundType {
    FUNDTYPE_1(1), FUNDTYPE_2(2), FUNDTYPE_4(4), FUNDTYPE_5(5), FUNDTYPE_6(6),
    FUNDTYPE_7(7), FUNDTYPE_8(8), FUNDTYPE_9(9), FUNDTYPE_11(11), FUNDTYPE_12(12),
    FUNDTYPE_13(13);

	private int mValue;

    FundType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
    
    public static FundType valueOf(int value){
    	FundType[] values = FundType.values();
    	FundType rlt = null;
    	for (FundType type : values) {
			if(type.mValue == value){
				rlt = type;
				break;
			}
		}
    	return rlt;
    }
}
