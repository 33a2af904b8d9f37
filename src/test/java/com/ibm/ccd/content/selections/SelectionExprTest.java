/*
 * Checks SelectionExpr.newExpr, which parses rule text into simple tests joined by operators.
 * Parsed expressions print back in a canonical, fully parenthesized form, and a visitor walks
 * operators before their operands. Blank text gives the shared EMPTY instance, and malformed text
 * throws AustinException.
 */
package com.ibm.ccd.content.selections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import common.error.AustinException;

import org.junit.Test;

public class SelectionExprTest {

    @Test
    public void parsesTestsCombinedWithPrecedenceAndReadsBackItsOwnText() throws Exception {
        // Mixed-case keywords and a quote doubled inside the string literal are accepted.
        SelectionExpr expr = SelectionExpr.newExpr(null,
                "([Spec/name] BEGINSWITH 'Wid''get') or not ([Spec/rank] ISEMPTY) AND ([Spec/serial] NOT >= -0.5)");
        // Every sub-expression is parenthesized and keywords are upper-cased. NOT binds tighter
        // than AND, and AND tighter than OR, so a or not b AND c prints as (a OR ((NOT b) AND c)).
        // The doubled quote prints as one.
        String text = "(([Spec/name] BEGINSWITH 'Wid'get') OR ((NOT ([Spec/rank] ISEMPTY)) AND ([Spec/serial] NOT >= -0.5)))";
        assertEquals(text, expr.toString());

        // Declared final so the anonymous visitor can append to it.
        final StringBuffer visited = new StringBuffer();
        expr.accept(new ISelectionExprVisitor() {
            public void visit(SimpleSelectionExpr e) {
                visited.append(e.getAttrPath().getAttrPath()).append(' ');
            }

            public void visit(CompoundSelectionExpr e) {
                visited.append(e.getOperator().getNonLocalizedString()).append(' ');
                e.getLeftExpr().accept(this);
                // NOT has only a left operand, so its right side is null and is skipped.
                if (e.getRightExpr() != null)
                    e.getRightExpr().accept(this);
            }
        });
        // A pre-order walk gives OR, name, then AND, NOT, rank, serial.
        assertEquals("OR Spec/name AND NOT Spec/rank Spec/serial ", visited.toString());

        String simple = "([Spec/flag] != TRUE)";
        assertEquals(simple, SelectionExpr.newExpr(null, simple).toString());
        // The number 3 prints as 3.0, the Ctg: catalog prefix is kept and outer parentheses are
        // added.
        assertEquals("([Ctg:Spec/id] > 3.0)", SelectionExpr.newExpr(null, "[Ctg:Spec/id] > 3").toString());
    }

    @Test
    public void emptyTextIsTheEmptyExpressionAndBadTextFails() throws Exception {
        // assertSame requires the very EMPTY object for whitespace-only text, not an equal copy.
        assertSame(SelectionExpr.EMPTY, SelectionExpr.newExpr(null, "  "));
        // The rejected texts include an unclosed parenthesis, an AND without parentheses round its
        // operands, LIKE with a number, an unclosed bracket and an unterminated quote.
        String[] bad = { "([a] = 1", "[a] = 1 AND [b] = 2", "[a] LIKE 1", "[a = 1", "([a] = 'x)" };
        for (int i = 0; i < bad.length; i++) {
            try {
                SelectionExpr.newExpr(null, bad[i]);
                // fail throws AssertionError, which the AustinException catch does not swallow.
                fail("parsed " + bad[i]);
            } catch (AustinException expected) {
            }
        }
    }
}
