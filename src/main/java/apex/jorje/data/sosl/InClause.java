/*
 * Declares InClause as an abstract class with no members; it cannot be instantiated.
 */
package apex.jorje.data.sosl;

public abstract class InClause {
}
