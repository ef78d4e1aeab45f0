package com.elvitro.calculator.symja.tokenizer;

/**
 * Turns the expression as the keys show it into the form the evaluator reads.
 */
public class ExpressionTokenizer {

    public String normalize(String expression) {
        return expression.replace('×', '*').replace('÷', '/').replace('−', '-');
    }
}
