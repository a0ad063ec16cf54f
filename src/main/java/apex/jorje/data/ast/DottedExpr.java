/*
 * Declares DottedExpr as an abstract class with no members; it cannot be instantiated.
 */
package apex.jorje.data.ast;

public abstract class DottedExpr {
}
