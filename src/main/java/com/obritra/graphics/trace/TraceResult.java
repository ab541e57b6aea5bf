/*
 * Holds parallel command bytes and coordinates; @Keep preserves it through code shrinking.
 */
package com.obritra.graphics.trace;

import androidx.annotation.Keep;

@Keep
public class TraceResult {
    public byte[] commands;
    public double[] points;
}
