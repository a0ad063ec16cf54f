/*
 * Declares WithClause as an abstract class with no members; it cannot be instantiated.
 */
package apex.jorje.data.soql;

public abstract class WithClause {
}
