/*
 * Checks the value expressions typed into the keypad: plain arithmetic, and a leading operator
 * that applies to the current value. Expressions are closeable objects, and after close they are
 * inert.
 */
package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The value expressions that the number keypad and value controls evaluate against the current value. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {
    private static double eval(String text, double value) {
        // try-with-resources closes each parsed expression after evaluation; parse returns null
        // for unparsable text, which is why the last two checks call parse directly.
        try (Expression expression = Expression.parse(text)) {
            return expression.evaluate(value);
        }
    }

    @Test
    public void parsesArithmeticAndLeadingOperatorsApplyToTheValue() {
        assertEquals(14.0, eval("2*(3+4)", 0), 1e-9);
        assertEquals(5.0, eval("12 - 14/2", 0), 1e-9);
        // A leading operator takes the current value as its left operand: 10 + 5 = 15, 10 × 3 =
        // 30, 10 / 4 = 2.5.
        assertEquals(15.0, eval("+5", 10), 1e-9);
        assertEquals(30.0, eval("*3", 10), 1e-9);
        assertEquals(2.5, eval("/4", 10), 1e-9);
        assertNull(Expression.parse(""));
        assertNull(Expression.parse("2+abc"));
    }

    @Test
    public void closedExpressionIsInert() {
        Expression add = Expression.createAdd();
        add.setAddChange(4);
        assertEquals(14.0, add.evaluate(10), 1e-9);
        // multiply wraps the add, so 10 + 4 = 14 is then doubled to 28.
        assertEquals(28.0, Expression.multiply(add, 2).evaluate(10), 1e-9);
        add.close();
        // A second close is tolerated, and any later change is ignored: a closed expression
        // evaluates to 0.
        add.close();
        add.setAddChange(1);
        assertEquals(0.0, add.evaluate(10), 1e-9);
    }
}
