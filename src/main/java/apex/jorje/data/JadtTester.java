/*
 * Builds Apex syntax-tree nodes from minimal input so tests can construct expected trees by hand.
 * The static constants supply empty lists, empty grouped lists and absent optionals, and the
 * factory methods pass them for every constructor slot the caller does not give. Nodes built
 * without a start index carry the synthetic NO_LOC. Methods taking a start index build a real
 * single-line Loc through loc(index, length). Static fields initialize in textual order, so the
 * constants near the end (FOO_ID, FOO_CLASS_TYPE, INTEGER_TYPE) work only because NO_LOC, NO_TYPES
 * and NO_JAVA_REF are declared above them.
 */
package apex.jorje.data;

import apex.jorje.data.ast.AnnotationParameter;
import apex.jorje.data.ast.BlockMember;
import apex.jorje.data.ast.CatchBlock;
import apex.jorje.data.ast.ClassDecl;
import apex.jorje.data.ast.CompilationUnit;
import apex.jorje.data.ast.DottedExpr;
import apex.jorje.data.ast.ElseBlock;
import apex.jorje.data.ast.EnumDecl;
import apex.jorje.data.ast.Expr;
import apex.jorje.data.ast.FinallyBlock;
import apex.jorje.data.ast.ForInits;
import apex.jorje.data.ast.FormalParameter;
import apex.jorje.data.ast.GroupedList;
import apex.jorje.data.ast.Identifier;
import apex.jorje.data.ast.ImportDecl;
import apex.jorje.data.ast.ImportWildCard;
import apex.jorje.data.ast.InterfaceDecl;
import apex.jorje.data.ast.JavaRef;
import apex.jorje.data.ast.Literal;
import apex.jorje.data.ast.MapLiteralKeyValue;
import apex.jorje.data.ast.Modifier;
import apex.jorje.data.ast.PackageDecl;
import apex.jorje.data.ast.PropertyGetter;
import apex.jorje.data.ast.PropertySetter;
import apex.jorje.data.ast.SObjectParameter;
import apex.jorje.data.ast.Stmnt;
import apex.jorje.data.ast.TriggerBulk;
import apex.jorje.data.ast.TriggerUsage;
import apex.jorje.data.ast.TypeRef;
import apex.jorje.data.soql.BindClause;
import apex.jorje.data.soql.ElseExpr;
import apex.jorje.data.soql.Field;
import apex.jorje.data.soql.FieldIdentifier;
import apex.jorje.data.soql.GroupByClause;
import apex.jorje.data.soql.GroupByType;
import apex.jorje.data.soql.HavingClause;
import apex.jorje.data.soql.HierarchyType;
import apex.jorje.data.soql.LimitClause;
import apex.jorje.data.soql.OffsetClause;
import apex.jorje.data.soql.OrderByClause;
import apex.jorje.data.soql.QueryLiteral;
import apex.jorje.data.soql.QueryOption;
import apex.jorje.data.soql.TrackingType;
import apex.jorje.data.soql.UpdateStatsClause;
import apex.jorje.data.soql.WhereClause;
import apex.jorje.data.soql.WithClause;
import apex.jorje.data.sosl.InClause;
import apex.jorje.data.sosl.ReturningClause;
import apex.jorje.data.sosl.ReturningSelectExpr;
import apex.jorje.data.sosl.UsingClause;
import apex.jorje.data.sosl.WithDataCategoryClause;
import apex.jorje.data.sosl.WithDivisionClause;
import apex.jorje.data.sosl.WithNetworkClause;
import apex.jorje.data.sosl.WithSnippetClause;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for generating ASTs, mostly for testing.
 *
 */
public class JadtTester {

    /**
     * Synthetic location shared by every node built without a source position; identifier(String),
     * classDecl and the empty grouped lists all use it.
     */
    public static final Loc NO_LOC = Loc._SyntheticLoc();

    /**
     * Holds the final modifier then the global modifier, in that order. Lists.newArrayList returns
     * a mutable ArrayList, and this one instance is shared by every caller.
     */
    public static final List<Modifier> FINAL_GLOBAL_MODIFIERS = Lists.newArrayList(
            Modifier._FinalModifier(NO_LOC),
            Modifier._GlobalModifier(NO_LOC)
    );

    public static final Optional<Integer> NO_INTEGER = Optional._None();

    public static final Optional<FieldIdentifier> NO_FIELD_IDENTIFIER = Optional._None();

    public static final Optional<Identifier> NO_IDENTIFIER = Optional._None();

    public static final List<Stmnt> NO_STMNTS = Collections.emptyList();

    public static final Optional<ElseExpr> NO_ELSE = Optional._None();

    public static final Optional<WhereClause> NO_WHERE = Optional._None();
    public static final Optional<HavingClause> NO_HAVING = Optional._None();
    public static final Optional<WithClause> NO_WITH = Optional._None();
    public static final Optional<GroupByType> NO_GROUP_BY_TYPE = Optional._None();
    public static final Optional<GroupByClause> NO_GROUP_BY = Optional._None();
    public static final Optional<OrderByClause> NO_ORDER_BY = Optional._None();
    public static final Optional<LimitClause> NO_LIMIT = Optional._None();
    public static final Optional<OffsetClause> NO_OFFSET = Optional._None();
    public static final Optional<BindClause> NO_BIND = Optional._None();
    public static final Optional<TrackingType> NO_TRACKING_TYPE = Optional._None();
    public static final Optional<HierarchyType> NO_HIERARCHY_TYPE = Optional._None();
    public static final Optional<UpdateStatsClause> NO_UPDATE_STATS = Optional._None();
    public static final Optional<QueryOption> NO_QUERY_OPTION = Optional._None();

    public static final Optional<InClause> NO_IN = Optional._None();
    public static final Optional<ReturningClause> NO_RETURNING = Optional._None();
    public static final Optional<WithDivisionClause> NO_WITH_DIVISION = Optional._None();
    public static final Optional<WithDataCategoryClause> NO_WITH_DATA_CATEGORY = Optional._None();
    public static final Optional<WithNetworkClause> NO_WITH_NETWORK =
            Optional._None();
    public static final Optional<WithSnippetClause> NO_WITH_SNIPPET =
            Optional._None();
    public static final Optional<UsingClause> NO_USING = Optional._None();

    public static final Optional<ReturningSelectExpr> NO_RETURNING_SELECT_EXPR = Optional
            ._None();

    public static final Optional<DottedExpr> NO_DOTTED_EXPR = Optional._None();

    public static final Optional<Expr> NO_EXPR = Optional._None();

    public static final List<Expr> EMPTY_EXPRS = Collections.emptyList();

    public static final Optional<ForInits> NO_INITS = Optional._None();

    public static final Optional<Stmnt> NO_STMNT = Optional._None();

    public static final List<Stmnt> EMPTY_STMNTS = Collections.emptyList();
    /**
     * Wraps EMPTY_STMNTS with NO_LOC. EMPTY_STMNTS must stay declared above this line, or the
     * static initializer would pass null.
     */
    public static final GroupedList<Stmnt> EMPTY_STMNT = GroupedList
            ._GroupedList(NO_LOC, EMPTY_STMNTS);
    /**
     * A block statement with no statements, built from EMPTY_STMNT, which is initialized just
     * above.
     */
    public static final Stmnt EMPTY_BLOCK = Stmnt._BlockStmnt(EMPTY_STMNT);

    public static final List<Identifier> EMPTY_IDENTIFIERS = Collections
            .emptyList();
    public static final GroupedList<Identifier> EMPTY_IDENTIFIER = GroupedList
            ._GroupedList(NO_LOC, EMPTY_IDENTIFIERS);

    public static final List<FormalParameter> EMPTY_PARAMETERS = Collections
            .emptyList();
    public static final GroupedList<FormalParameter> EMPTY_PARAMETER = GroupedList
            ._GroupedList(NO_LOC, EMPTY_PARAMETERS);

    public static final List<Modifier> EMPTY_MODIFIERS = Collections.emptyList();

    public static final Optional<Modifier> NO_MODIFIER = Optional._None();

    public static final Optional<JavaRef> NO_JAVA_REF = Optional._None();

    public static final Optional<TypeRef> NO_TYPE = Optional._None();

    public static final List<TypeRef> EMPTY_TYPES = Collections.emptyList();

    /**
     * type(int, String, TypeRef...) returns this when it gets no type arguments, instead of Some
     * of an empty list.
     */
    public static final Optional<List<TypeRef>> NO_TYPES = Optional
            ._None();

    public static final Optional<PackageDecl> NO_PACKAGE = Optional._None();

    public static final List<ImportDecl> EMPTY_IMPORTS = Collections.emptyList();

    public static final Optional<GroupedList<Identifier>> NO_TYPE_ARGUMENTS = Optional._None();

    public static final List<BlockMember> EMPTY_MEMBERS = Collections.emptyList();

    public static final GroupedList<BlockMember> EMPTY_MEMBER = GroupedList
            ._GroupedList(NO_LOC, EMPTY_MEMBERS);

    public static final List<TriggerUsage> EMPTY_USAGES = Collections.emptyList();

    public static final GroupedList<TriggerUsage> EMPTY_USAGE = GroupedList
            ._GroupedList(NO_LOC, EMPTY_USAGES);

    public static final Optional<ImportWildCard> NO_WILD_CARD = Optional._None();

    public static final Optional<ElseBlock> NO_ELSE_BLOCK = Optional._None();

    public static final Optional<FinallyBlock> NO_FINALLY = Optional._None();

    public static final List<CatchBlock> NO_CATCHES = Collections.emptyList();

    public static final Optional<TriggerBulk> NO_TRIGGER_BULK = Optional._None();

    public static final Optional<AnnotationParameter> NO_ANNOTATION_PARAMETER = Optional
            ._None();

    /**
     * Initialized after NO_LOC because identifier(String) reads that field.
     */
    public static final Identifier FOO_ID = identifier("Foo");
    /**
     * type(String) passes a start of -1, so the class type's single identifier gets NO_LOC rather
     * than a real position.
     */
    public static final TypeRef FOO_CLASS_TYPE = type(FOO_ID.value);
    /**
     * A parameter named foo of type Foo, with no modifiers, built from FOO_CLASS_TYPE initialized
     * just above.
     */
    public static final FormalParameter FOO_PARAM = FormalParameter
            ._FormalParameter(EMPTY_MODIFIERS, FOO_CLASS_TYPE,
                    identifier("foo"));

    public static final Identifier BAR_ID = identifier("Bar");

    public static final Identifier INTEGER = identifier("Integer");
    public static final TypeRef INTEGER_TYPE = type(INTEGER.value);

    public static final Optional<PropertyGetter> NO_GETTER = Optional._None();

    public static final Optional<PropertySetter> NO_SETTER = Optional._None();

    /**
     * Puts classDecl(name), with no members, into a class unit that has no package and no imports.
     */
    public static CompilationUnit emptyClass(String name) {
        return CompilationUnit._ClassDeclUnit(NO_PACKAGE, EMPTY_IMPORTS,
                classDecl(name));
    }

    /**
     * The trigger's second identifier is always the literal text target. The trigger has no bulk
     * option, no usages and no members, and every grouped list in it carries NO_LOC.
     */
    public static CompilationUnit emptyTrigger(String name) {
        return CompilationUnit._TriggerDeclUnit(NO_LOC, NO_PACKAGE,
                EMPTY_IMPORTS, identifier(name), identifier("target"),
                NO_TRIGGER_BULK, EMPTY_USAGE, EMPTY_MEMBER);
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array rather than a copy. With
     * no members, the class body is an empty grouped list. The remaining slots are no type
     * arguments, an absent optional type and an empty type list.
     */
    public static ClassDecl classDecl(String name, BlockMember... members) {
        return ClassDecl
                ._ClassDecl(NO_LOC, EMPTY_MODIFIERS, identifier(name),
                        NO_TYPE_ARGUMENTS,
                        GroupedList._GroupedList(NO_LOC, Arrays.asList(members)),
                        NO_TYPE, EMPTY_TYPES);
    }

    /**
     * Same shape as classDecl except for the final slot, which is a single absent optional type
     * instead of a type list.
     */
    public static InterfaceDecl interfaceDecl(String name,
            BlockMember... members) {
        return InterfaceDecl._InterfaceDecl(NO_LOC, EMPTY_MODIFIERS,
                identifier(name),
                NO_TYPE_ARGUMENTS,
                GroupedList._GroupedList(NO_LOC, Arrays.asList(members)),
                NO_TYPE);
    }

    /**
     * Enum constants keep the order they are passed in, and the grouped list is backed by the
     * varargs array.
     */
    public static EnumDecl enumDecl(String name, Identifier... enums) {
        return EnumDecl._EnumDecl(NO_LOC, EMPTY_MODIFIERS, identifier(name),
                GroupedList._GroupedList(NO_LOC, Arrays.asList(enums)));
    }

    public static FormalParameter formalParameter(TypeRef type, String name) {
        return FormalParameter
                ._FormalParameter(EMPTY_MODIFIERS, type, identifier(name));
    }

    /**
     * Assumes single-line source, so the row is always 1 and the column is the zero-based index
     * plus one. For example, loc(5, 3) gives start index 5, end index 8, row 1, column 6.
     */
    public static Loc loc(int index, int length) {
        return loc(index, index + length, 1, index + 1);
    }

    public static Loc loc(int startIndex, int endIndex, int startRow,
            int startCol) {
        return Loc._RealLoc(startIndex, endIndex, startRow, startCol);
    }

    /**
     * Lists.newArrayList copies the varargs into a new ArrayList, so the grouped list does not
     * share the caller's array. The four builders below work the same way.
     */
    public static GroupedList<SObjectParameter> newSObjectParameterGroupedList(
            Loc loc, SObjectParameter... sObjectParameters) {
        return GroupedList
                ._GroupedList(loc, Lists.newArrayList(sObjectParameters));
    }

    public static GroupedList<Expr> newExprGroupedList(Loc loc,
            Expr... exprs) {
        return GroupedList
                ._GroupedList(loc, Lists.newArrayList(exprs));
    }

    public static GroupedList<MapLiteralKeyValue> newMapKeyValueGroupedList(
            Loc loc, MapLiteralKeyValue... keyValues) {
        return GroupedList
                ._GroupedList(loc, Lists.newArrayList(keyValues));
    }

    public static GroupedList<BlockMember> newBlockMembers(Loc loc,
            BlockMember... blockMembers) {
        return GroupedList
                ._GroupedList(loc, Lists.newArrayList(blockMembers));
    }

    public static GroupedList<TriggerUsage> newTriggerUsages(Loc loc,
            TriggerUsage... triggerUsages) {
        return GroupedList
                ._GroupedList(loc, Lists.newArrayList(triggerUsages));
    }

    /**
     * A start of -1 selects the NO_LOC branch in the overload below.
     */
    public static TypeRef type(String name) {
        return type(-1, name);
    }

    /**
     * Any negative start gives an identifier with NO_LOC, while zero or more gives a real location
     * spanning the name. The name becomes exactly one identifier and is not split on dots, so
     * type("a.b") holds a single identifier with text a.b. Type arguments become Some only when at
     * least one is passed.
     */
    public static TypeRef type(int start, String name, TypeRef... typeRefs) {
        final Optional<List<TypeRef>> optionalTypeRefs = typeRefs.length == 0 ? NO_TYPES
                : Optional._Some(
                        Arrays.asList(typeRefs));
        return TypeRef
                ._ClassTypeRef(NO_JAVA_REF,
                        Lists.newArrayList(start < 0 ? identifier(name)
                                : identifier(start, name)),
                        optionalTypeRefs);
    }

    /**
     * Wraps type(start, name) in Some. With a negative start the identifier has NO_LOC, as in
     * type.
     */
    public static Optional<TypeRef> optionalType(int start, String name) {
        return Optional._Some(type(start, name));
    }

    public static Identifier identifier(String name) {
        return Identifier._Identifier(NO_LOC, name);
    }

    /**
     * The location covers exactly the name's characters. For example, identifier(10, "Foo") spans
     * indexes 10 to 13 at row 1, column 11.
     */
    public static Identifier identifier(int start, String name) {
        return Identifier._Identifier(loc(start, name.length()), name);
    }

    /**
     * The field identifier is positioned at start with the first optional slot absent, and both
     * trailing identifier slots are absent.
     */
    public static Field field(int start, String s) {
        return Field
                ._Field(fieldIdentifier(start, s), NO_IDENTIFIER, NO_IDENTIFIER);
    }

    /**
     * Both overloads leave the leading optional FieldIdentifier absent. This one gives its
     * identifier NO_LOC.
     */
    public static FieldIdentifier fieldIdentifier(String s) {
        return FieldIdentifier._FieldIdentifier(NO_FIELD_IDENTIFIER, identifier(s));
    }

    public static FieldIdentifier fieldIdentifier(int start, String s) {
        return FieldIdentifier._FieldIdentifier(NO_FIELD_IDENTIFIER,
                identifier(start, s));
    }

    public static Optional<FieldIdentifier> someFieldIdentifier(int start,
            String s) {
        return Optional._Some(fieldIdentifier(start, s));
    }

    // Location length includes the two surrounding quotes
    public static QueryLiteral queryString(int start, String s) {
        // The string s excludes the quotes, and the span starts at the opening quote. For example,
        // queryString(4, "ab") gives a span from 4 to 8 at column 5.
        return QueryLiteral._QueryString(loc(start, s.length() + 2), s);
    }

    public static Expr exprString(String literal) {
        // The literal text is stored as given and the literal has NO_LOC, so positioned string
        // expressions need Literal._StringLiteral with their own Loc.
        return Expr._LiteralExpr(Literal._StringLiteral(NO_LOC, literal));
    }

}
