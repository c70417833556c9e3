/*
 * An IOException subtype that only passes a caller-supplied detail message to its parent.
 */
package com.mitaren.armeeting.utils.encoder;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s)
    {
        super(s);
    }
}
