/*
 * Checks the calculator's expression evaluator from the outside by feeding it expression strings
 * and comparing its answers. The `run` helper returns the raw answer and the `value` helpers turn
 * a successful answer into a double. The tests cover operator order, the degree, radian, Inv and
 * Hyp modes for trig functions, functions inside larger expressions, and the exact error texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The calculator's evaluator, called as GalleryFragment.evaluateInput calls it:
 * (expression, 0, inv, isdeg, hyp, !isdeg, cosx, true). The answer is "value|true" or an error.
 */
public class EvaluatorTest {

    private static String run(String expression, boolean inv, boolean deg, boolean hyp) {
        // The second argument is always 0, the sixth is always the opposite of `deg`, and the last
        // two are fixed at true, so no test here runs with `cosx` false.
        return BannerAdProvider.evaluate(expression, 0, inv, deg, hyp, !deg, true, true);
    }

    private static double value(String expression, boolean inv, boolean deg, boolean hyp) {
        String answer = run(expression, inv, deg, hyp);
        // An error answer such as "Error!Missing (" has no "|true" suffix, so it fails here, with
        // the expression and the raw answer in the message, instead of failing later in
        // `parseDouble`.
        assertTrue(expression + " gave " + answer, answer.endsWith("|true"));
        // The pipe is escaped because `split` takes a regex, where a bare `|` means alternation;
        // "14.0|true" becomes "14.0".
        return Double.parseDouble(answer.split("\\|")[0]);
    }

    private static double value(String expression) {
        // No Inv, degree mode, no Hyp.
        return value(expression, false, true, false);
    }

    @Test
    public void precedenceBracketsAndPowers() {
        // Compares the raw string, so the number must be printed as a Java double ("14.0", not
        // "14") followed by "|true".
        assertEquals("14.0|true", run("2+3*4", false, true, false));
        assertEquals(10, value("2*3+4"), 0);
        assertEquals(2, value("8/2/2"), 0);
        assertEquals(5, value("10-2-3"), 0);
        assertEquals(18, value("2*3^2"), 0);
        assertEquals(9, value("1+2^3"), 0);
        // Unary minus binds looser than `^`, giving -(2^2) = -4.
        assertEquals(-4, value("-2^2"), 0);
        // A minus right after `^` belongs to the exponent, giving 2^(-1) = 0.5.
        assertEquals(0.5, value("2^-1"), 0);
        assertEquals(3, value("9^0.5"), 0);
        // The second minus negates 3, giving 2 - (-3) = 5.
        assertEquals(5, value("2--3"), 0);
        assertEquals(9, value("(1+2)*3"), 0);
        assertEquals(9, value("1+(2*(3+1))"), 0);
        // a bracket or number next to a bracket multiplies
        assertEquals(6, value("2(3)"), 0);
        assertEquals(6, value("(2)(3)"), 0);
        assertEquals(6, value("(2)3"), 0);
        assertEquals(7, value("2(3+1)-1"), 0);
        assertEquals(64, value("2^3^2"), 0); // powers fold left to right: (2^3)^2
    }

    @Test
    public void trigInDegreesAndRadians() {
        assertEquals(0.5, value("sin(30)"), 1e-12);
        assertEquals(0.5, value("cos(60)"), 1e-12);
        assertEquals(1, value("tan(45)"), 1e-12);
        // With `deg` false the argument is taken as 30 radians, so the result must match
        // `Math.sin(30)`.
        assertEquals(Math.sin(30), value("sin(30)", false, false, false), 1e-12);
        assertEquals(Math.cos(1), value("cos(1)", false, false, false), 1e-12);
        // Inv: the angle in the chosen unit
        assertEquals(30, value("sin(0.5)", true, true, false), 1e-9);
        // Worked values: asin(0.5) = 30°, acos(0.5) = 60° and atan(1) = 45°.
        assertEquals(60, value("cos(0.5)", true, true, false), 1e-9);
        assertEquals(45, value("tan(1)", true, true, false), 1e-9);
        assertEquals(Math.acos(0.5), value("cos(0.5)", true, false, false), 1e-9);
        // Hyp works on the number as it is, in either angle mode; Inv with Hyp the inverse
        assertEquals(Math.sinh(0.5), value("sin(0.5)", false, true, true), 1e-12);
        assertEquals(Math.cosh(0.5), value("cos(0.5)", false, false, true), 1e-12);
        assertEquals(Math.tanh(0.5), value("tan(0.5)", false, true, true), 1e-12);
        // A round trip: asinh(sinh(0.5)) must give back 0.5 from the full decimal text of the
        // double.
        assertEquals(0.5, value("sin(" + Math.sinh(0.5) + ")", true, true, true), 1e-12);
    }

    @Test
    public void functionsJoinTheRestOfTheExpression() {
        assertEquals(1.5, value("1+sin(30)"), 1e-12);
        assertEquals(1.5, value("sin(30)+1"), 1e-12);
        assertEquals(2.5, value("3-sin(30)"), 1e-12);
        assertEquals(1, value("2*sin(30)"), 1e-12);
        assertEquals(2, value("1/sin(30)"), 1e-12);
        assertEquals(2, value("1+2*sin(30)"), 1e-12);
        assertEquals(1, value("sin(30)+cos(60)"), 1e-12);
        assertEquals(-0.5, value("-sin(30)"), 1e-12);
        // After `+` the minus negates the function result, giving 1 + (-0.5).
        assertEquals(0.5, value("1+-sin(30)"), 1e-12);
        assertEquals(3, value("(1+2)*tan(45)"), 1e-12);
    }

    @Test
    public void badExpressionsAnswerAnError() {
        // These messages are compared character for character, spacing included, so rewording any
        // of them breaks these assertions.
        assertEquals("Error! No expression evaluated", run(" ", false, true, false));
        assertEquals("Error!missing number before ( + ).", run("2+", false, true, false));
        assertEquals("Error!missing number before ( * ).", run("*2", false, true, false));
        assertEquals("Error! Missing )", run("(2", false, true, false));
        assertEquals("Error!Missing (", run("2)", false, true, false));
        assertEquals("Error!Invalid decimal", run("1..2", false, true, false));
        // Only the "Error!" prefix is checked here, so the wording for a trailing "(" or an empty
        // operand inside brackets is not fixed.
        assertTrue(run("2(", false, true, false).startsWith("Error!"));
        assertTrue(run("1+(2+)", false, true, false).startsWith("Error!"));
        // not an error: IEEE values pass through
        assertEquals("Infinity|true", run("1/0", false, true, false));
    }
}
