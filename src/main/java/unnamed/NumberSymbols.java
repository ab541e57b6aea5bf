package unnamed;

import android.content.res.Resources;

import java.text.DecimalFormatSymbols;

/** The decimal separator of the resources' locale, and the mapping of typed text to plain arithmetic. */
public final class NumberSymbols {
    public final char decimalSeparator;

    public NumberSymbols(Resources resources) {
        this.decimalSeparator = DecimalFormatSymbols.getInstance(resources.getConfiguration().getLocales().get(0)).getDecimalSeparator();
    }

    /** The text with '.' as separator and the keypad's division and multiplication signs as '/' and '*'. */
    public final String normalize(CharSequence text) {
        String s = text == null ? "" : text.toString();
        if (decimalSeparator != '.') {
            s = s.replace(decimalSeparator, '.');
        }
        return s.replace('÷', '/').replace('×', '*');
    }
}
