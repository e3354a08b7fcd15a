/*
 * Evaluates calculator expressions and builds banner ad views; the two jobs share no state.
 * evaluate scans the text one character at a time into parallel lists of numbers and operators,
 * and evaluates each bracketed group by calling itself on it. It then runs separate passes for
 * powers, for multiplication, division and the S/C/T functions, and for addition and subtraction.
 * The ad side keeps a variant number, set by the constructors and constants, that getInstallSince
 * switches on. createBannerView stacks a title and a button styled by applyTextStyle on a
 * gradient, and animateMargins animates a view's margins. Several interface methods do nothing or
 * return false.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BannerAdProvider implements AdProvider, AdLoader, AdViewFactory, AdLifecycle {
    /**
     * Returns the value followed by "|true" on success, a message starting with "Error" for
     * problems it detects, or "false" when an exception escapes. level is only added to i and
     * passed on to recursive calls; nothing else reads it.
     */
    public static String evaluate(String expression, int level, boolean isInverse, boolean isDegreeMode, boolean isHyperbolicMode, boolean isRadianMode, boolean isTrigEnabled, boolean shortenFunctionNames){
        // Any value other than "hype" runs the trigonometric branch of S, C and T in the function
        // pass; "hype" runs the hyperbolic branch.
        String mode="normal";
        double result = 0.0;
        String data; //holding data
        // op means a bracketed group's value waits in result to be stored; minus is a sign pending
        // for the next operand; Decimal records a '.' in the digits collected so far; operation is
        // scratch space.
        boolean op =false,minus=false,Decimal=false,operation=false;
        // i is the scan position in expr1, pos is the next free slot in numbers, and cursor_pos is
        // the last position scanned while looking for a closing bracket.
        int i = 0, pos = 0,cursor_pos = 0;
        // Both lists stay in step: ops[k] joins numbers[k] and numbers[k+1], so numbers ends up
        // one longer than ops. "2+3" yields numbers [2,3] and ops [+].
        List<Double> numbers = new ArrayList<>();//number stack
        List<String> ops = new ArrayList<>(); // operator stack

        if(isHyperbolicMode==true){
            mode = "hype";
        }
        String expr1,temp = "";
        String[] temdata = new String[2];
        int expr_len;
        try{
            numbers.clear();
            ops.clear();
            // Line breaks are removed entirely, not replaced by spaces, so digits split across
            // lines join into one number.
            expr1 = expression.trim();
            expr1 = expr1.replace("\r\n","");
            expr1 = expr1.replace("\r","");
            expr1 = expr1.replace("\n","");
            String tempSpec = "";
            if(expr1 == null){
                expr_len=0;
            }else{
                expr_len=expr1.length();
            }
            for(int i2=0; i2<expr_len; i2++) {
                String s = expr1.substring(i2,i2 + 1);

                // function names are shortened to their upper-case first letter
                if (shortenFunctionNames) {
                    // With shortenFunctionNames, a function name is cut to its upper-case first
                    // letter and the next two characters are skipped, so "sin(30)" becomes "S(30)".
                    // Any s, c or t counts as a three-letter name.
                    switch (s) {
                        case "s":
                            s = s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                        case "S":
                            s =s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                        case "c":
                            s =s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                        case "C":
                            s = s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                        case "t":
                            s = s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                        case "T":
                            s = s.toUpperCase(Locale.US);
                            i2 += 2;
                            break;
                    }
                }
                tempSpec=tempSpec+s;
            }

            expr1 = tempSpec.trim();
            if(expr1 == null){
                expr_len=0;
            }else{
                expr_len=expr1.length();
            }
            // An expression that is empty after trimming and shortening is reported, not evaluated
            // as 0.
            if (expr_len == 0) {

                return "Error! No expression evaluated";}
        }
        catch (Exception e) {
            // Exceptions during preparation, such as a null expression reaching trim, produce
            // "false".
            return "false";
        }

        try {
            // Digits and '.' build up in temp. An operator moves temp, or a pending group value,
            // into the current slot and then records itself in ops.
            while(i < expr_len) { //string length
                data = expr1.substring(i, i + 1);
                switch (data) {
                    case "(": //subexpression
                        // A "(" right after an operand, such as a digit or ")", means implicit
                        // multiplication. In "2(3)", 2 is stored with a "*" before the group is
                        // evaluated, which gives 6.
                        if (i > 0 && !isOperator(expr1.substring(i - 1, i))) { // implicit multiplication before "("
                            int nextPos = pos + 1;
                            numbers.add(pos, (double)0);
                            ops.add("*");
                            // A group just closed, as in "(2)(3)", supplies the left operand in
                            // place of temp.
                            if (op == true) {
                                numbers.set(pos, result);
                                if (minus == true) {
                                    numbers.set(pos, numbers.get(pos) * -1);
                                }
                                op = false;
                            } else {
                                operation = false;
                                try {
                                    Double.parseDouble(temp);
                                    operation = true;
                                } catch (NumberFormatException e) {
                                    // not a number: stored as 0
                                }
                                if (operation == false) {
                                    numbers.set(pos, (double)0);
                                } else {
                                    numbers.set(pos, Double.valueOf(temp));
                                }
                                if (minus == true) {
                                    numbers.set(pos, numbers.get(pos) * -1);
                                }
                                Decimal = false;
                                temp = "";
                            }
                            ops.set(pos, "*");

                            // find the matching ")" and evaluate the sub-expression recursively
                            int start = i + 1;
                            // opened begins at 1 for this "(" and closed counts every ")". The
                            // group ends at the ")" that makes them equal. In "(1+(2))" that is
                            // the last character, and "1+(2)" is evaluated.
                            int closed = 0;
                            int opened = 1;
                            int j = start;
                            while (true) {
                                // Hitting the end without a match leaves op false, which the check
                                // after the loop reports as an error.
                                if (j >= expr_len) {
                                    i = cursor_pos;
                                    break;
                                }
                                String ch = expr1.substring(j, j + 1);
                                if (ch.equals("(")) {
                                    opened++;
                                }
                                if (ch.equals(")")) {
                                    closed++;
                                }
                                if (!ch.equals(")") || closed != opened) {
                                    cursor_pos = j;
                                    j++;
                                    continue;
                                }
                                // Recursive calls pass false for shortenFunctionNames because the
                                // text is already shortened. Shortening it again would drop two
                                // characters after every S, C and T.
                                temdata[0] = evaluate(expr1.substring(start, j), i + level, isInverse, isDegreeMode, isHyperbolicMode, isRadianMode, isTrigEnabled, false);
                                // A nested failure returns text without "true", and that ends the
                                // whole evaluation with an error.
                                if (!temdata[0].contains("true")) {
                                    return "Error! Check data!";
                                }
                                // Only the number before the "|" is kept; the group value waits in
                                // result while op is true.
                                temdata = temdata[0].split("\\|");
                                result = Double.parseDouble(temdata[0]);
                                // i moves to the matching ")" so the i++ at the end of the loop
                                // steps past it.
                                i = j;
                                op = true;
                                break;
                            }
                            if (op == false) {
                                return "Error!Operation(*,-,+ etc) required.";
                            }
                            minus = false;
                            cursor_pos = i;
                            pos = nextPos;
                        } else {
                            // find the matching ")" and evaluate the sub-expression recursively
                            int start = i + 1;
                            int closed = 0;
                            int opened = 1;
                            int j = start;
                            while (true) {
                                if (j >= expr_len) {
                                    i = cursor_pos;
                                    break;
                                }
                                String ch = expr1.substring(j, j + 1);
                                if (ch.equals("(")) {
                                    opened++;
                                }
                                if (ch.equals(")")) {
                                    closed++;
                                }
                                if (!ch.equals(")") || closed != opened) {
                                    cursor_pos = j;
                                    j++;
                                    continue;
                                }
                                temdata[0] = evaluate(expr1.substring(start, j), i + level, isInverse, isDegreeMode, isHyperbolicMode, isRadianMode, isTrigEnabled, false);
                                if (!temdata[0].contains("true")) {
                                    return "Error!Check data!";
                                }
                                temdata = temdata[0].split("\\|");
                                result = Double.parseDouble(temdata[0]);
                                i = j;
                                op = true;
                                break;
                            }
                            if (op == false) {
                                return "Error! Missing )";
                            }
                            cursor_pos = i;
                        }
                        break;

                    // The group search skips matched ")" characters, so any ")" reached here has
                    // no "(" before it.
                    case ")":return "Error!Missing (";
                    case "+":
                    case "-":
                    case "*":
                    case "/":
                    case "^":
                    case "S":
                    case "s":
                    case "C":
                    case "T":
                        // With no digits and no group pending, "+" and "-" are signs: each "-"
                        // flips minus, so "--2" is 2. S, C and T may start an operand. Any other
                        // operator here is an error.
                        if (temp.equals("") && op == false) {
                            if (data.equals("-") || data.equals("+")) { //sign of the next number
                                if (data.equals("-")) {
                                    minus = minus ^ true;
                                }
                                operation = true;
                            } else {
                                operation = false;
                            }
                            if (!operation && !data.equals("S") && !data.equals("T") && !data.equals("C")) {
                                return "Error!missing number before ( " + data + " ).";
                            }
                        } else {
                            operation = false;
                        }
                        if (operation == false) {
                            // An operator as the last character has no right operand.
                            if (i == (expr_len - 1)) {
                                return "Error!missing number before ( " + data + " ).";
                            }
                            // A new slot is opened at pos. Its number and operator are filled in
                            // below once the sign case is settled.
                            int nextPos = pos + 1;
                            numbers.add(pos, (double)0);
                            ops.add(pos, "*");

                            // A pending minus before a power or a function (S, C, T) becomes a
                            // separate -1 factor, so only the power or the function's value is
                            // negated. In "-2^2", numbers [-1,2,2] with ops [*,^] gives -4. The new
                            // factor takes over a preceding / or ^, so the division or power still
                            // applies to it.
                            if (minus == true && (data.equals("^") || "SCT".contains(data))) {
                                numbers.set(pos, -1.0);
                                ops.set(pos, "*");
                                // nextPos > 1 means there is an earlier operator at pos - 1 that
                                // the -1 factor can take over.
                                if (nextPos > 1) {

                                    switch (ops.get(pos - 1)) {
                                        case "/":

                                            ops.set(pos, "/");
                                            break;
                                        case "^":

                                            ops.set(pos, "^");
                                            break;
                                    }
                                }
                                // The -1 factor takes slot pos, so the number before the operator
                                // moves to nextPos and pos skips both slots.
                                pos = pos + 2;
                                numbers.add(nextPos, (double)0);
                                ops.add(nextPos, "*");
                                minus = false;
                            } else {
                                pos = nextPos;
                            }
                            if (op == true) {
                                numbers.set(pos - 1, result);
                                if (minus == true) {
                                    numbers.set(pos - 1, numbers.get(pos - 1) * -1);
                                }
                                op = false;
                            } else {
                                // When nothing precedes a function, as in "S(30)", temp is empty,
                                // fails to parse and stores 0 as the left operand.
                                operation = false;
                                try {
                                    Double.parseDouble(temp);
                                    operation = true;
                                } catch (NumberFormatException e) {
                                    // not a number: stored as 0
                                }
                                if (operation == false) {
                                    numbers.set(pos - 1, (double)0);
                                } else {
                                    numbers.set(pos - 1, Double.valueOf(temp));
                                }
                                if (minus == true) {
                                    numbers.set(pos - 1, numbers.get(pos - 1) * -1);
                                }
                                Decimal = false;
                                temp = "";
                            }

                            // The operator goes after the operand just stored, so ops[pos-1] sits
                            // between numbers[pos-1] and the next operand.
                            ops.set(pos - 1, data);
                            minus = false;
                        }
                        break;

                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":

                    case ".":
                        // A second '.' in the same number is an error. Decimal is cleared each
                        // time temp is stored.
                        if(data.equals(".")){
                            if(Decimal==true){

                                return "Error!Invalid decimal";
                            }else{
                                Decimal=true;
                            }
                        }
                        temp+=data;
                        // A digit right after a group multiplies the group's value: in "(2)3", 2
                        // is stored with "*" and temp continues with "3", which gives 6.
                        if(op==true){ // number right after a sub-expression: multiply
                            int nextPos = pos + 1;
                            numbers.add(pos, 0.0);
                            ops.add(pos, "*");
                            if (op == true) {
                                numbers.set(pos, result);
                                if (minus == true) {
                                    numbers.set(pos, numbers.get(pos) * -1);
                                }
                                op = false;
                            } else {
                                operation = false;
                                try {
                                    Double.parseDouble(temp);
                                    operation = true;
                                } catch (NumberFormatException e) {
                                    // not a number: stored as 0
                                }
                                if (operation == false) {
                                    numbers.set(pos, 0.0);
                                } else {
                                    numbers.set(pos, Double.valueOf(temp));
                                }
                                if (minus == true) {
                                    numbers.set(pos, numbers.get(pos) * -1);
                                }
                                Decimal = false;
                                temp = "";
                            }
                            ops.set(pos, "*");
                            minus = false;
                            pos = nextPos;
                        }
                        break;

                    default:
                        // other characters are skipped
                        break;
                }
                i++;
            }

            // The last operand is the group value, the pending digits, or 0 if neither exists.
            numbers.add(pos, (double)0);
            if (op == true) {
                numbers.set(pos, result);
                if (minus == true) {
                    numbers.set(pos, numbers.get(pos) * -1);
                }
            } else if (!temp.equals("")) {
                operation = false;
                try {
                    Double.parseDouble(temp);
                    operation = true;
                } catch (NumberFormatException e) {
                    // not a number: stored as 0
                }
                if (operation == false) {
                    numbers.set(pos, (double)0);
                } else {
                    numbers.set(pos, Double.valueOf(temp));
                }
                if (minus == true){
                    numbers.set(pos,numbers.get(pos)*-1);
                }
            }

            if(ops.size()>0) {
                // Powers are folded from left to right into the right operand, so "2^3^2" turns
                // numbers [2,3,2] into [2,8,64] and gives 64.
                for (int i2 = 0; i2 < ops.size(); i2++) {
                    if(ops.get(i2).equals("^")){

                        numbers.set(i2+1, Math.pow(numbers.get(i2), numbers.get(i2+1)));
                    }
                }
            }

            if(ops.size()>0) {
                // Copying each power's result back into its left operand lets a "*" or "/" before
                // it use the power's value. In "3*2^2", numbers become [3,4,4] and then give 12.
                for (int i2 = ops.size() - 1; i2 >= 0; i2--) {
                    if (ops.get(i2).equals("^")) {
                        numbers.set(i2, numbers.get(i2 + 1));
                    }
                }
            }

            if(ops.size()>0) {
                // functionValue is set only when one of the flag pairs below matches. Otherwise the
                // previous function's value, or 0 for the first one, is used.
                double functionValue = 0;
                for (int i3 = 0; i3 < ops.size(); i3++) {
                    switch (ops.get(i3)) {
                        case "*":
                            // Each product or quotient is folded into its right operand, so after
                            // a run like "2*3*4" the last slot holds the whole run's value.
                            numbers.set(i3+1, numbers.get(i3)* numbers.get(i3+1));
                            continue;
                        case "/":
                            numbers.set(i3+1, numbers.get(i3)/ numbers.get(i3+1));
                            continue;
                        case "^":
                            numbers.set(i3+1, numbers.get(i3));
                            continue;
                        case "S":
                            switch (mode) {
                                case "normal":
                                    if (isRadianMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            functionValue= Math.sin(numbers.get(i3+1));
                                        } else {
                                            // Inverse sine is computed as atan(x / sqrt(1 - x*x)).
                                            functionValue= (Math.atan(numbers.get(i3+1) / Math.pow((-1* numbers.get(i3+1) * numbers.get(i3+1)) + 1, 0.5)));
                                        }
                                    } else if (isDegreeMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            // Degrees are converted to radians first. With
                                            // isDegreeMode and isTrigEnabled set and
                                            // isInverse false, "S(30)" gives 0.5.
                                            functionValue= Math.sin(numbers.get(i3+1) * Math.PI / 180);
                                        } else {
                                            functionValue= ((Math.atan(numbers.get(i3+1) / Math.pow((-1* numbers.get(i3+1) * numbers.get(i3+1)) + 1, 0.5)))) * 180 / Math.PI;
                                        }
                                    }
                                    break;
                                case "hype":
                                    // The radian and degree branches give the same hyperbolic
                                    // results; the angle-unit flag only decides whether either
                                    // runs. sinh is (e^x - e^-x) / 2.
                                    if (isRadianMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.exp(numbers.get(i3+1)) - Math.exp(-1* numbers.get(i3+1)))/2;
                                        } else {
                                            // Inverse hyperbolic sine is ln(x + sqrt(x*x + 1)).
                                            functionValue= Math.log(numbers.get(i3+1) + Math.pow(Math.pow(numbers.get(i3+1), 1)*(numbers.get(i3+1)) + 1, 0.5));
                                        }
                                    } else if (isDegreeMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.exp(numbers.get(i3+1))-Math.exp(-numbers.get(i3+1)))/2;
                                        } else {
                                            functionValue= Math.log(numbers.get(i3+1)+ Math.pow((numbers.get(i3+1)*numbers.get(i3+1)) + 1, 0.5));
                                        }
                                    }
                                    break;
                            }
                            break;
                        case "C":
                            switch (mode) {
                                case "normal":
                                    if (isRadianMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.cos(numbers.get(i3+1)));
                                        } else {
                                            // Inverse cosine is computed as atan(-x / sqrt(1 -
                                            // x*x)) + pi/2.
                                            functionValue= (Math.atan((-1* numbers.get(i3+1)) / Math.pow((-1* numbers.get(i3+1) * numbers.get(i3+1)) + 1, 0.5)) + Math.PI / 2);
                                        }
                                    } else if (isDegreeMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.cos(numbers.get(i3+1) * Math.PI / 180));
                                        } else {
                                            functionValue= ((Math.atan((-1 * numbers.get(i3+1)) / Math.pow((-1* numbers.get(i3+1) * numbers.get(i3+1)) + 1, 0.5)) + Math.PI / 2)) * 180 / Math.PI;
                                        }
                                    }
                                    break;
                                case "hype":
                                    if (isRadianMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.exp(numbers.get(i3+ 1))+Math.exp(-numbers.get(i3+ 1)))/2;
                                        } else {
                                            // Inverse hyperbolic cosine is ln(x + sqrt(x*x - 1)).
                                            functionValue= Math.log(numbers.get(i3+ 1)+ Math.pow((numbers.get(i3+ 1)*numbers.get(i3+1)) - 1, 0.5));
                                        }
                                    } else if (isDegreeMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.exp(numbers.get(i3+ 1))+Math.exp(-numbers.get(i3+1)))/2;
                                        } else {
                                            functionValue= Math.log(numbers.get(i3+ 1)+ Math.pow((numbers.get(i3+ 1)*numbers.get(i3+1)) - 1, 0.5));
                                        }
                                    }
                                    break;
                            }
                            break;
                        case "T":
                            switch (mode) {
                                case "normal":
                                    if (isRadianMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.tan(numbers.get(i3+1)));
                                        } else {
                                            functionValue= (Math.atan(numbers.get(i3 + 1)));
                                        }
                                    } else if (isDegreeMode==true && isTrigEnabled==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.tan(numbers.get(i3+1) * Math.PI / 180));
                                        } else {
                                            functionValue= ((Math.atan(numbers.get(i3 + 1)))) * 180 / Math.PI;
                                        }
                                    }
                                    break;
                                case "hype":
                                    if (isRadianMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            // Hyperbolic tangent is (e^x - e^-x) / (e^x + e^-x).
                                            functionValue= (Math.exp(numbers.get(i3 + 1))-Math.exp(-1*numbers.get(i3 + 1)))/(Math.exp(numbers.get(i3 + 1))+Math.exp(-numbers.get(i3 + 1)));
                                        } else {
                                            // Inverse hyperbolic tangent is ln((1 + x) / (1 - x))
                                            // / 2.
                                            functionValue= (Math.log((numbers.get(i3 + 1)+1)/(1-numbers.get(i3 + 1))))/2;
                                        }
                                    } else if (isDegreeMode==true && isHyperbolicMode==true) {
                                        if (isInverse==false) {
                                            functionValue= (Math.exp(numbers.get(i3 + 1))-Math.exp(numbers.get(i3 + 1) * -1))/(Math.exp(numbers.get(i3 + 1))+Math.exp(-numbers.get(i3 + 1)));
                                        } else {
                                            functionValue= (Math.log((numbers.get(i3 + 1)+1)/(1-numbers.get(i3 + 1))))/2;
                                        }
                                    }
                                    break;
                            }
                            break;
                        default:
                            continue;
                    }
                    // a function result is combined with the operator in front of it
                    if(i3-1<0){
                        numbers.set(i3+1, functionValue);
                    }
                    else if(i3-1>=0){
                        switch (ops.get(i3-1)){
                            case "+":

                                numbers.set(i3+1, functionValue);
                                break;
                            case "-":

                                numbers.set(i3+1, functionValue);
                                break;
                            case "*":

                                numbers.set(i3+1, numbers.get(i3-1) * functionValue);
                                break;
                            case "/":

                                numbers.set(i3+1, numbers.get(i3-1) / functionValue);
                                break;
                        }
                    }

                }
            }

            // Walking right to left, each multiplicative or function link copies its right value
            // leftward, so every member of a run holds the run's value. "2+3*4" becomes numbers
            // [2,12,12].
            if(ops.size()>0) {
                for (int i2 = ops.size() - 1; i2 >= 0; i2--) {
                    switch (ops.get(i2)) {
                        case "*":

                            numbers.set(i2, numbers.get(i2 + 1));
                            break;
                        case "/":

                            numbers.set(i2, numbers.get(i2 + 1));
                            break;
                        case "^":
                            numbers.set(i2, numbers.get(i2+1));
                            break;
                        case "S":
                            numbers.set(i2, numbers.get(i2 + 1));
                            break;
                        case "C":
                            numbers.set(i2, numbers.get(i2 + 1));
                            break;
                        case "T":
                            numbers.set(i2, numbers.get(i2 + 1));
                            break;
                    }
                }
            }

            // The sum starts from the first run and adds or subtracts the slot after each "+" or
            // "-". Other operators are skipped because their runs already share one value.
            result = (numbers.get(0));

            if(ops.size()>0) {
                for (int i2 = 0; i2 < ops.size(); i2++) {

                    switch (ops.get(i2)) {
                        case "+":
                            result = result + (numbers.get(i2 + 1));
                            break;
                        case "-":
                            result = result - (numbers.get(i2 + 1));
                            break;
                    }
                }
            }
            // Recursive callers split this text on "|" and check it for "true".
            return String.valueOf(result) + "|true";
        }
        catch (Exception e) {
            // Runtime failures in parsing or the passes, such as a bad index or an unparseable
            // number, produce "false".
            return "false";
        }

    }

    /**
     * Case-sensitive exact match against eight one-character symbols; evaluate uses it to tell
     * whether a "(" follows an operand.
     */
    public static Boolean isOperator(String data){ // avoid inserting sub-exp as number
        boolean isOp = false;
        String ops[] = {"*","/", "+", "-", "^", "S", "C", "T"};

        for(int i=0; i<ops.length; i++){ // loop thru array
            if(data.equals(ops[i])){
                isOp = true;
                break;
            }
        }
        return isOp;
    }

    public static final BannerAdProvider VARIANT_ONE = new BannerAdProvider(1);
    public static final BannerAdProvider VARIANT_TWO = new BannerAdProvider(2);

    public static BannerAdProvider instance;

    /**
     * Only getInstallSince reads this value, and only 15 selects the stored-timestamp branch.
     */
    public final int variant;

    /**
     * Neither argument is read; the variant is always 8.
     */
    public BannerAdProvider(byte[] bytes, int offset) {
        this.variant = 8;
    }

    public BannerAdProvider(int value) {
        this.variant = value;
    }

    /**
     * The view is not read; the variant is always 9.
     */
    public BannerAdProvider(View view) {
        this.variant = 9;
    }

    @Override
    public void onEvent(int i, Object data) {
        // no-op.
    }

    @Override
    public boolean isEnabled(AdRequest adRequest) {

        return false;
    }

    @Override
    public void setLoaded(AdRequest adRequest, boolean justLoaded) {

    }

    @Override
    public Object getInstallSince() {
        // Variant 15 returns a timestamp in epoch seconds, stored as an int; every other variant
        // takes the default branch.
        switch (this.variant) {
            case 15: {
                PrefsStore prefs = PrefsProvider.get(AppContext2.instance.context);
                int since = 0;
                try {
                    // A value that cannot be read is treated like a missing one and falls through
                    // to the zero check.
                    since = (int) prefs.getLong("installed-since", 0L);
                } catch (Exception e) {
                    // unreadable value is treated as missing
                }
                // Zero means no stored value. The current time in seconds is saved, so later calls
                // return the same first-seen time.
                if (since == 0) { //Does not exist?
                    since = (int) (System.currentTimeMillis() / 1000);
                    PrefsStore store = PrefsProvider.get(AppContext2.instance.context);
                    PrefsEditor editor = new PrefsEditor(store);
                    editor.putInt("installed-since", since);
                    AppContext2.apply(editor);
                }
                return since;
            }
            default:
                // Returns the installer source for a fixed package name when PackageUtils.find(0L)
                // is non-null, otherwise -1.
                return PackageUtils.find(0L) != null ? InstallerSource.fromPackage("com.android.vending") : -1;
        }

    }


    @Override
    public void release() {
    }

    @Override
    public RelativeLayout createBannerView(final Context context, final AdConfig adConfig) {
        // All pixel sizes below come from adSize, so the layout scales with the same density
        // factor.
        final AdDimensions adSize = adConfig.dimensions(320, 50);
        AdStyle style = adConfig.style;

        final int padding = adSize.dpToPx(2);
        final int footerPaddingHorizontal = adSize.dpToPx(4); //4dp to pixels

        // 80dp to pixels
        int footerHeight = adSize.dpToPx(80);
        // Centers the 80dp content within adConfig.height. If the content is taller the value is
        // zero or negative, so it is raised to footerPaddingHorizontal.
        int footerPaddingVertical = (adConfig.height - footerHeight) / 2;

        // Example: a 100px tall ad with 80dp equal to 120px gives (100 - 120) / 2 = -10, which is
        // raised to the 4dp horizontal padding.
        if(footerPaddingVertical <= footerPaddingHorizontal) {
            footerPaddingVertical = footerPaddingHorizontal;
        }

        AdTextView nameView = new AdTextView(context); //Name label
        nameView.setMaxLines(1);  //Name single line
        nameView.setText(adConfig.title);
        // Font sizes are multiplied by adSize.scale, so 13 becomes 26 at a scale of 2.
        nameView.setTextSize(13*adSize.scale); //scale dp to sp
        int titleTextColor = style.titleColor;
        int backgroundColor = style.backgroundColor;
        nameView.setTextColor(titleTextColor);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.bottomMargin = padding;

        AdTextView installButton = new AdTextView(context); //Main label
        TextView showButton = new TextView(context); //Secondary label
        // Both labels get the same button look, but only installButton is added to the wrapper;
        // showButton is only passed to createContainer.
        applyTextStyle(installButton, adConfig, adSize);
        applyTextStyle(showButton, adConfig, adSize);

        // A height of 0 with weight 1 lets the button take the vertical space the title leaves in
        // the wrapper.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        buttonParams.weight = 1;
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

        // ---------------------------------------------------------------------------
        // 2 - Apply theme to the elements

        int primaryColor = backgroundColor;
        int primaryColorDark = style.backgroundColorDark;

        // Give the dark color a default value if not specified in the params
        if (primaryColorDark == primaryColor) {
            final double darken = 0.95; // darken by 5%

            int red = (int) ((primaryColor & 0x00FF0000) * darken);
            int green = (int) ((primaryColor & 0x0000FF00) * darken);
            int blue = (int) ((primaryColor & 0x000000FF) * darken);

            // The masks drop bits that scaling moved into the channel below, keep each channel in
            // its own byte and force full opacity.
            primaryColorDark = 0xFF000000 | (red & 0xFF0000) | (green & 0xFF00) | (blue & 0xFF);
        }

        GradientBackground backgroundDrawable = new GradientBackground(
                primaryColor, primaryColorDark, adConfig, adSize);

        // ---------------------------------------------------------------------------
        // 3 - Create the main wrapper around the two labels (title and button)

        // Create the wrapper.
        LinearLayout contentWrapper = new LinearLayout(context);
        contentWrapper.setGravity(Gravity.CENTER);
        contentWrapper.setOrientation(LinearLayout.VERTICAL);

        // The gradient from the primary color to its darker shade lies behind both the title and
        // the button.
        contentWrapper.setBackground(backgroundDrawable);

        contentWrapper.setPadding(footerPaddingHorizontal, footerPaddingVertical,
                footerPaddingHorizontal, footerPaddingVertical);

        // Add elements to wrapper
        contentWrapper.addView(nameView, nameParams);
        contentWrapper.addView(installButton, buttonParams);

        // The container gets both labels so the binder can attach them; only the title and
        // installButton are shown in the wrapper.
        return AdViewBinder.createContainer(contentWrapper, installButton, showButton);

    }


    /**
     * Sizes: corner radius 1dp, vertical padding 4dp, horizontal padding 8dp, minimum width 96dp.
     * The last drawable argument is 0.5dp from dpToPxExact.
     */
    public static void applyTextStyle(TextView textView, AdConfig adConfig, AdDimensions adSize) {
        final int padding = adSize.dpToPx(4);
        final int cornerRadius = adSize.dpToPx(1);

        StyledDrawable drawable;

        int textPadding= adSize.dpToPx(8);
        int minWidth = adSize.dpToPx(96);
        AdStyle style = adConfig.style;


        int buttonFillColor = style.buttonColor;
        int buttonFillColorPressed = style.buttonPressedColor;
        int buttonTextColor = style.buttonTextColor;

        drawable = ObjectsUtils.createButtonBackground(buttonFillColor, buttonFillColorPressed,
                buttonTextColor, cornerRadius, adSize.dpToPxExact(0.5F));

        textView.setBackground(drawable);

        // The label text comes from AdViewBinder.bindButtonText before its size and padding are
        // set.
        AdViewBinder.bindButtonText(textView, adConfig);

        textView.setTextSize(12 * adSize.scale);
        textView.setPadding(textPadding, padding, textPadding, padding);
        textView.setMinWidth(minWidth);
    }

    /**
     * Animates the view's margins from their current values to the given ones over 200ms. A
     * running animation is left alone and the call is ignored.
     */
    public static void animateMargins(final View view, final int left, final int top,
                                      final int right, final int bottom,
                                      final AnimationEndListener animationEndListener) {
        Animation currentAnimation = view.getAnimation();
        if (currentAnimation != null && !currentAnimation.hasEnded()) {
            // We don't wanna mess anything, the animation's already running !
            return;
        }

        // The cast throws ClassCastException if the view's layout params do not carry margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Targets are passed as left, right, top, bottom, then a start and change pair per side. A
        // left margin moving from 10 to 30 gives start 10 and change 20.
        Animation expansionAnimation = new MarginAnimation(view,
                left,
                right,
                top,
                bottom,
                params.leftMargin, left - params.leftMargin,
                params.rightMargin, right - params.rightMargin,
                params.topMargin, top - params.topMargin,
                params.bottomMargin, bottom - params.bottomMargin);
        expansionAnimation.setDuration(200);

        // The listener is optional; without one the animation runs with no end callback.
        if (animationEndListener != null) {
            expansionAnimation.setAnimationListener(animationEndListener);
        }

        view.startAnimation(expansionAnimation);
    }


}
