/*
 * Holds a virtual background setting. The type starts as VBKT_NULL and is read and written as an
 * integer through the enum's code mapping.
 */
package com.qualerex.cloudroomvideosdk.model;

public class VirtualBkCfg
{
    public VIRTUALBK_TYPE type;
    public String  colorKey;
    public String  bkImgFile;

    public VirtualBkCfg()
    {
        type = VIRTUALBK_TYPE.VBKT_NULL;
    }

    protected int getTypeInt()
    {
        return type.value();
    }

    protected void SetTypeInt(int typeInt)
    {

        this.type = VIRTUALBK_TYPE.valueOf(typeInt);
    }
}
