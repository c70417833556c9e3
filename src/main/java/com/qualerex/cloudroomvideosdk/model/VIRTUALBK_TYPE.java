/*
 * Defines background kinds with explicit codes 0 to 2, plus a lookup from a code back to its kind.
 */
package com.qualerex.cloudroomvideosdk.model;

/**
 * 背景类型
 *
 */
public enum VIRTUALBK_TYPE
{
    VBKT_NULL(0),
    VBKT_COLORKEY(1),
    VBKT_HUMANSEG(2);

    private int value = 0;
    private VIRTUALBK_TYPE(int Value) {
        this.value = Value;
    }

    protected int value() {
        return this.value;
    }

    /**
     * Because codes ascend, a code with no exact match yields the largest kind below it: 5 gives
     * VBKT_HUMANSEG, while -1 keeps the VBKT_NULL default.
     */
    protected static VIRTUALBK_TYPE valueOf(int typeValue) {
        VIRTUALBK_TYPE type = VIRTUALBK_TYPE.VBKT_NULL;

        for (VIRTUALBK_TYPE CurType : VIRTUALBK_TYPE.values()) {
            if (CurType.value() == typeValue) {
                type = CurType;
                break;
            }
            else if (CurType.value() < typeValue)
            {
                type = CurType;
            }
        }

        return type;
    }
}
