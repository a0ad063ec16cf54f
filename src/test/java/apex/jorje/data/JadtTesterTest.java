/*
 * Checks that each JadtTester helper builds the same tree as the raw underscore factory calls,
 * which are spelled out with small private builders and a shared synthetic location. Positioned
 * helpers take a start offset and derive the other location numbers from the text length. Shared
 * NO_ and EMPTY_ constants must be absent or empty values. Trees compare by structure, so every
 * test rests on assertEquals over whole trees.
 */
package apex.jorje.data;

import static apex.jorje.data.JadtTester.*;
import static org.junit.Assert.*;

import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.ClassDecl;
import apex.jorje.data.ast.CompilationUnit;
import apex.jorje.data.ast.EnumDecl;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.FormalParameter;
import apex.jorje.data.ast.GroupedList;
import apex.jorje.data.ast.Identifier;
import apex.jorje.data.ast.InterfaceDecl;
import apex.jorje.data.ast.Literal;
import apex.jorje.data.ast.MapLiteralKeyValue;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.SObjectParameter;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TriggerUsage;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.QueryLiteral;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class JadtTesterTest {

    /**
     * Synthetic location used for every expected node that carries no position; NO_LOC must equal
     * it.
     */
    private static final Loc SYN = Loc._SyntheticLoc();

    private static Identifier id(String name) {
        return Identifier._Identifier(SYN, name);
    }

    /**
     * Wraps the values in Arrays.asList, a fixed-size view, so expected groups compare element by
     * element in the given order; with no values it yields an empty group.
     */
    @SafeVarargs
    private static <T> GroupedList<T> group(Loc loc, T... values) {
        return GroupedList._GroupedList(loc, Arrays.asList(values));
    }

    /**
     * A class type with exactly one name segment and both optional parts absent, the shape
     * expected from plain, argument-less type helpers.
     */
    private static TypeRef plainType(Identifier name) {
        return TypeRef._ClassTypeRef(Optional._None(), Arrays.asList(name), Optional._None());
    }

    /**
     * Expected class with empty lists and absent optionals around the name, its members grouped at
     * SYN; emptyClass and classDecl are checked against this shape.
     */
    private static ClassDecl bareClass(String name, BlockMember... members) {
        return ClassDecl._ClassDecl(SYN, Collections.emptyList(), id(name), Optional._None(),
                group(SYN, members), Optional._None(), Collections.emptyList());
    }

    @Test
    public void emptyUnits() {
        // An empty class unit wraps bareClass in a class unit; an empty trigger always targets the
        // identifier "target" and has two empty groups.
        assertEquals(CompilationUnit._ClassDeclUnit(Optional._None(), Collections.emptyList(), bareClass("A")),
                emptyClass("A"));
        assertEquals(CompilationUnit._TriggerDeclUnit(SYN, Optional._None(), Collections.emptyList(), id("T"),
                id("target"), Optional._None(), group(SYN), group(SYN)), emptyTrigger("T"));
    }

    @Test
    public void declarationsWithMembers() {
        InterfaceDecl inner = InterfaceDecl._InterfaceDecl(SYN, Collections.emptyList(), id("I"), Optional._None(),
                group(SYN), Optional._None());
        assertEquals(inner, interfaceDecl("I"));
        BlockMember member = BlockMember._InnerInterfaceMember(inner);
        // classDecl must place the given member inside the same structure that bareClass builds.
        assertEquals(bareClass("C", member), classDecl("C", member));
        assertEquals(EnumDecl._EnumDecl(SYN, Collections.emptyList(), id("E"), group(SYN, id("X"), id("Y"))),
                enumDecl("E", identifier("X"), identifier("Y")));
    }

    @Test
    public void typesAndParameters() {
        TypeRef integer = plainType(id("Integer"));
        assertEquals(integer, INTEGER_TYPE);
        // Offset 2 with "List" gives 2, 2+4=6, 1, 2+1=3; the type arguments travel inside a Some
        // list.
        assertEquals(TypeRef._ClassTypeRef(Optional._None(),
                Arrays.asList(Identifier._Identifier(Loc._RealLoc(2, 6, 1, 3), "List")),
                Optional._Some(Arrays.asList(integer))), type(2, "List", INTEGER_TYPE));
        assertEquals(Optional._Some(plainType(Identifier._Identifier(Loc._RealLoc(0, 3, 1, 1), "Foo"))),
                optionalType(0, "Foo"));
        assertEquals(plainType(id("Foo")), FOO_CLASS_TYPE);
        FormalParameter foo = FormalParameter._FormalParameter(Collections.emptyList(), plainType(id("Foo")), id("foo"));
        assertEquals(foo, FOO_PARAM);
        assertEquals(foo, formalParameter(FOO_CLASS_TYPE, "foo"));
    }

    @Test
    public void identifiersAndLocations() {
        assertEquals(id("x"), identifier("x"));
        // Offset 4 with "Foo" gives 4, 4+3=7, 1, 4+1=5, which loc(4, 3) must reproduce from offset
        // and length.
        assertEquals(Identifier._Identifier(Loc._RealLoc(4, 7, 1, 5), "Foo"), identifier(4, "Foo"));
        assertEquals(Loc._RealLoc(1, 2, 3, 4), loc(1, 2, 3, 4));
        assertEquals(loc(4, 7, 1, 5), loc(4, 3));
    }

    @Test
    public void groupedLists() {
        Loc at = Loc._RealLoc(0, 1, 1, 1);
        Expr a = Expr._LiteralExpr(Literal._StringLiteral(SYN, "a"));
        SObjectParameter param = SObjectParameter._SObjectParameter(id("p"), a);
        MapLiteralKeyValue pair = MapLiteralKeyValue._MapLiteralKeyValue(a, a);
        BlockMember member = BlockMember._InnerClassMember(bareClass("C"));
        // Each grouped-list helper must keep the given location and the argument order unchanged.
        assertEquals(group(at, param), newSObjectParameterGroupedList(at, param));
        assertEquals(group(at, a, a), newExprGroupedList(at, a, a));
        assertEquals(group(at, pair), newMapKeyValueGroupedList(at, pair));
        assertEquals(group(at, member), newBlockMembers(at, member));
        assertEquals(group(at, TriggerUsage._AfterInsert(), TriggerUsage._BeforeDelete()),
                newTriggerUsages(at, TriggerUsage._AfterInsert(), TriggerUsage._BeforeDelete()));
    }

    @Test
    public void queryPieces() {
        Identifier name = Identifier._Identifier(Loc._RealLoc(3, 7, 1, 4), "Name");
        FieldIdentifier positioned = FieldIdentifier._FieldIdentifier(Optional._None(), name);
        // A positioned field has no prefix and two absent optional parts around its identifier at
        // 3, 7, 1, 4.
        assertEquals(Field._Field(positioned, Optional._None(), Optional._None()), field(3, "Name"));
        assertEquals(positioned, fieldIdentifier(3, "Name"));
        assertEquals(Optional._Some(positioned), someFieldIdentifier(3, "Name"));
        assertEquals(FieldIdentifier._FieldIdentifier(Optional._None(), id("Name")), fieldIdentifier("Name"));
        // 'ab' with its quotes is four characters long.
        assertEquals(QueryLiteral._QueryString(Loc._RealLoc(10, 14, 1, 11), "ab"), queryString(10, "ab"));
    }

    @Test
    public void literalExpressions() {
        assertEquals(Expr._LiteralExpr(Literal._StringLiteral(SYN, "hi")), exprString("hi"));
    }

    /**
     * Besides the constants named directly, scans every public field of JadtTester whose name
     * starts with NO_ or EMPTY_, except EMPTY_BLOCK and NO_LOC, which are checked above.
     */
    @Test
    public void sharedAbsentAndEmptyValues() throws Exception {
        assertEquals(SYN, NO_LOC);
        assertEquals(Arrays.asList(Modifier._FinalModifier(SYN), Modifier._GlobalModifier(SYN)),
                FINAL_GLOBAL_MODIFIERS);
        assertEquals(Stmnt._BlockStmnt(group(SYN)), EMPTY_BLOCK);
        int checked = 0;
        for (java.lang.reflect.Field constant : JadtTester.class.getFields()) {
            String name = constant.getName();
            // Because && binds tighter than ||, a field is skipped when it has neither prefix or
            // is one of the two names checked directly.
            if (!name.startsWith("NO_") && !name.startsWith("EMPTY_") || name.equals("EMPTY_BLOCK") || name.equals("NO_LOC")) {
                continue;
            }
            // Reads with a null receiver, so every matching field must be static.
            Object value = constant.get(null);
            checked++;
            if (value instanceof Optional) {
                // Absent optionals must be the very same instance as Optional._None(), not merely
                // equal.
                assertSame(name, Optional._None(), value);
            } else if (value instanceof GroupedList) {
                assertEquals(name, group(SYN), value);
            } else if (value instanceof List) {
                assertTrue(name, ((List<?>) value).isEmpty());
                // Plain lists must also reject additions, so a shared empty constant cannot be
                // changed by one caller.
                try {
                    ((List<Object>) value).add(null);
                    fail(name + " accepted an addition");
                } catch (UnsupportedOperationException expected) {
                }
            } else {
                // Any matching constant of another type fails the test, so new NO_ or EMPTY_
                // constants must be one of these three kinds.
                fail(name + " is " + value);
            }
        }
        // Guards against the scan passing vacuously: more than 50 constants must have been
        // checked.
        assertTrue(checked > 50);
    }

    @Test
    public void comparingTrees() {
        CompilationUnit one = emptyClass("A");
        assertEquals(one, emptyClass("A"));
        // Equal trees must also hash alike, so they can serve as keys in hash-based collections.
        assertEquals(one.hashCode(), emptyClass("A").hashCode());
        assertNotEquals(one, emptyClass("B"));
        // toString names each node with its fields, and the synthetic location prints as
        // SyntheticLoc.
        assertTrue(one.toString(), one.toString().contains("Identifier(loc = SyntheticLoc, value = A)"));
        assertEquals(new Loc.SyntheticLoc(), NO_LOC);
        assertEquals(identifier(4, "Foo"), identifier(4, "Foo"));
        // Identifiers with the same text differ when their locations differ, including synthetic
        // versus positioned.
        assertNotEquals(identifier(4, "Foo"), identifier(5, "Foo"));
        assertNotEquals(identifier(4, "Foo"), identifier("Foo"));
    }

    @Test
    public void typeWithoutArgumentsUsesSharedNoneAndMinusOneMeansNoLocation() {
        // A type without arguments reuses the shared NO_TYPES instance rather than a new empty
        // value.
        assertSame(NO_TYPES, type(5, "Foo").typeArguments);
        // An offset of -1 yields the synthetic location, while 0 yields the real location 0, 3, 1,
        // 1.
        assertEquals(plainType(id("Foo")), type(-1, "Foo"));
        assertEquals(plainType(Identifier._Identifier(Loc._RealLoc(0, 3, 1, 1), "Foo")), type(0, "Foo"));
    }

    @Test
    public void classDeclKeepsTheCallersArrayWhileGroupedListHelpersCopy() {
        BlockMember first = BlockMember._InnerClassMember(bareClass("First"));
        BlockMember[] members = {first};
        // classDecl must keep a view over the caller's array: the later write to members[0] shows
        // through, and adding fails.
        List<BlockMember> kept = classDecl("C", members).members.values;
        members[0] = BlockMember._InnerClassMember(bareClass("Second"));
        assertEquals(Arrays.asList(members), kept);
        try {
            kept.add(first);
            fail("classDecl's members grew");
        } catch (UnsupportedOperationException expected) {
        }

        Expr a = exprString("a");
        Expr[] exprs = {a};
        // newExprGroupedList must copy the values into a growable list: the later array write does
        // not show, and the addition leaves [a, a].
        List<Expr> copied = newExprGroupedList(SYN, exprs).values;
        exprs[0] = exprString("b");
        copied.add(a);
        assertEquals(Arrays.asList(a, a), copied);
    }
}
