/*
 * Prints trees built by JadtTester helpers: two empty units, a class holding an enum, and a field.
 * It then shows that two separately built identical classes compare equal.
 */
import apex.jorje.data.JadtTester;
import apex.jorje.data.ast.BlockMember;

/** Builds a few syntax trees with JadtTester and prints them. */
public class PrintTrees {
    public static void main(String[] args) {
        System.out.println(JadtTester.emptyClass("Foo"));
        System.out.println(JadtTester.emptyTrigger("OnInsert"));
        System.out.println(JadtTester.classDecl("Outer", BlockMember._InnerEnumMember(
                JadtTester.enumDecl("Color", JadtTester.identifier("RED"), JadtTester.identifier("GREEN")))));
        System.out.println(JadtTester.field(7, "Name"));
        System.out.println("built alike, equal: " + JadtTester.emptyClass("Foo").equals(JadtTester.emptyClass("Foo")));
    }
}
