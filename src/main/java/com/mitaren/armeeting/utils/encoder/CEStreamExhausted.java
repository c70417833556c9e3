/*
 * An IOException subtype that adds no fields, message or constructors of its own.
 */
package com.mitaren.armeeting.utils.encoder;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
}
