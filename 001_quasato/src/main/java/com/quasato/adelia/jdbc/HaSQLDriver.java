package com.quasato.adelia.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class offers basic functions for the specific drivers for the different
 * databases.
 */
public abstract class HaSQLDriver {

    /** Connection associated with the driver. */
    protected HaSQLConnection con = null;

    /** Type of the actual DBMS. */
    protected int dbmsType = HaSQLConsts.DBMS_DB2;

    /** Name of the actual DBMS. */
    protected String dbmsName = null;

    /** Version of the actual DBMS. */
    protected float dbmsVersion = 0F;

    /**
     * Substitutions necessary for the language dialect of the driver associated
     * with the JDBC data source.
     */
    protected Vector substitutions = null;

    /**
     * SQL request for obtaining the database name. If this request is set to
     * null, the {@link java.sql.Connection#getCatalog()} method is used.
     */
    protected String databaseNameSQL = null;

    /**
     * Support for the creation of permanent temporary tables.
     */
    protected boolean fixedTempTables = false;

    /**
     * Caches used to store the rewritten SQL queries.
     */
    private static Hashtable requestCacheTable = null;

    /**
     * Cache size.
     */
    private static int cacheSize = 0;

    /**
     * Special character used to delimit a constant string.
     */
    private static final char STRING_DELIMITOR = '\'';

    /**
     * Special character used to delimit an identifier.
     */
    private static final char IDENT_DELIMITOR = '\"';

    /**
     * List of possible function call parenthesis.
     */
    private static final String OPENING_PARENTHESIS = "({[";

    /**
     * Related list of closing function call parenthesis.
     */
    private static final String CLOSING_PARENTHESIS = ")}]";

    /**
     * Buffer used to quote strings, shared by every driver: quote holds the class lock while it
     * fills it.
     */
    private static StringBuffer quoteBuf = new StringBuffer();

    /**
     * Entry used to load an escape entry before its substitution.
     */
    protected class DrvEscapeString {

        /**
         * Type of escape sequence.
         */
        private String escape;

        /**
         * Type of function associated with the sequence.
         */
        private String function;

        /**
         * Vector of parameters.
         */
        private Vector parameters;

        /**
         * Constructor for DrvEscapeString, which initializes it with the given
         * values.
         * 
         * @param escape
         *            New value for escape.
         * @param function
         *            New value for function.
         * @param parameters
         *            New value for parameters.
         */
        public DrvEscapeString(String escape, String function,
                Vector parameters) {
            this.escape = escape;
            this.function = function;
            this.parameters = parameters;
        }

        /**
         * Returns the type of escape sequence.
         * 
         * @return String Value of escape.
         */
        public String getEscape() {
            return escape;
        }

        /**
         * Returns the type of function.
         * 
         * @return String Value of function.
         */
        public String getFunction() {
            return function;
        }

        /**
         * Returns the vector of function parameters.
         * 
         * @return Vector Value of parameters.
         */
        public Vector getParameters() {
            return parameters;
        }
    }

    /**
     * Substitution entry used to load and store descriptions of substitutions
     * associated with the user data source and its DBMS.
     */
    protected class DrvSubstitution {

        /**
         * Type of the escape sequence. This sequence may be the standard form
         * (according to the JDBC escape format) or a custom form.
         */
        short type;

        /**
         * Type of escape sequence.
         */
        String escape;

        /**
         * Type of function associated with the sequence.
         */
        String function;

        /**
         * Value of the replacement string, which has the following format: -the
         * parameters are designated by the character %, followed by their
         * numbers starting with 1; -the function name is designated by %0%;
         * -all other patterns are left unchanged.
         */
        String replacement;

        /**
         * Number of parameters required for the escape sequence.
         */
        int nbParameters;

        /**
         * Constructor for DrvSubstitution, which initializes it with the given
         * values.
         * 
         * @param type
         *            New value for type.
         * @param escape
         *            New value for escape.
         * @param function
         *            New value for function.
         * @param replacement
         *            New value for replacement.
         * @param nbParameters
         *            New value for nbParameters.
         */
        public DrvSubstitution(short type, String escape, String function,
                String replacement, int nbParameters) {
            this.type = type;
            this.escape = escape;
            this.function = function;
            this.replacement = replacement;
            this.nbParameters = nbParameters;
        }

        /**
         * Returns the type of escape sequence.
         * 
         * @return String Value of escape.
         */
        public String getEscape() {
            return escape;
        }

        /**
         * Returns the type of function.
         * 
         * @return String Value of function.
         */
        public String getFunction() {
            return function;
        }

        /**
         * Returns the number of parameters required for the escape sequence.
         * 
         * @return int Value of nbParameters.
         */
        public int getNbParameters() {
            return nbParameters;
        }

        /**
         * Returns the value of the replacement string.
         * 
         * @return String Value of replacement.
         */
        public String getReplacement() {
            return replacement;
        }

        /**
         * Returns the type of escape sequence. This sequence may be the
         * standard form (according to the JDBC escape format) or a custom form.
         * 
         * @return short Value of type.
         */
        public short getType() {
            return type;
        }
    }

    /**
     * Initializes the substitutions used for the replacement strings requested
     * by the user according to the language dialect of the driver.
     */
    protected abstract void initializeSubstitutions();

    /**
     * Loads the name and version of the actual DBMS.
     * 
     * @exception SQLException
     *                in case of error.
     */
    protected abstract void loadDBMSVersion() throws SQLException;

    /**
     * Generates the specific request for the creation of a temporary table.
     * 
     * @param infosTable
     *            Attributes of the concerned table.
     * @param cur
     *            Netserver cursor.
     * @exception SQLException
     *                in case of error.
     */
    protected abstract void driverCreateTable(HaSQLTable infosTable,
            HaSQLCursor cur) throws SQLException;

    /**
     * Generates the specific request for the creation of an index on a
     * temporary table.
     * 
     * @param infosIndex
     *            Potential attributes of object to create.
     * @param cur
     *            Netserver cursor.
     * @exception SQLException
     *                in case of error.
     */
    protected abstract void driverCreateIndex(HaSQLIndex infosIndex,
            HaSQLCursor cur) throws SQLException;

    /**
     * Generates the specific query request for the deletion of a temporary
     * table.
     * 
     * @param infosTable
     *            Attributes of the concerned table.
     * @param cur
     *            Netserver cursor.
     * @exception SQLException
     *                in case of error.
     */
    protected abstract void driverDeleteTable(HaSQLTable infosTable,
            HaSQLCursor cur) throws SQLException;

    /**
     * Generates the specific query request for the deletion of an index on a
     * temporary table.
     * 
     * @param infosIndex
     *            Attributes of the concerned index.
     * @param cur
     *            Netserver cursor.
     * @exception SQLException
     *                in case of error.
     */
    protected abstract void driverDeleteIndex(HaSQLIndex infosIndex,
            HaSQLCursor cur) throws SQLException;

    /**
     * Creates a driver for the given API.
     * 
     * @param con
     *            JDBC connection associated with the driver.
     * @exception SQLException
     *                in case of error.
     */
    public HaSQLDriver(HaSQLConnection con) throws SQLException {
        // Both abstract hooks run inside this superclass constructor, before the subclass's own
        // field initializers. An override must not read subclass fields, and a value it stores in
        // a subclass field that has an initializer is overwritten afterwards. The version is
        // loaded first, so initializeSubstitutions can already rely on dbmsName, dbmsVersion and
        // dbmsType.
        this.con = con;
        loadDBMSVersion();
        initializeSubstitutions();
    }

    /**
     * Occurs after the driver creation. Allows a driver to defer some
     * initialization.
     */
    public void initialize() {
        // Nothing to do
    }

    /**
     * Returns the identifier of the actual DBMS.
     * 
     * @return int DBMS identifier.
     */
    public int getDBMSType() {
        return dbmsType;
    }

    /**
     * Returns the name of the actual DBMS.
     * 
     * @return String DBMS name.
     */
    public String getDBMSName() {
        return dbmsName;
    }

    /**
     * Returns the version number of the actual DBMS.
     * 
     * @return float DBMS version.
     */
    public float getDBMSVersion() {
        return dbmsVersion;
    }

    /**
     * Returns true if the passed SQL type is a date, time or timestamp.
     * 
     * @param sqlType
     *            SQL type to test.
     * @return true if sqlType is SQL_DATE, SQL_TIME or SQL_TIMESTAMP, false
     *         otherwise.
     */
    protected boolean isSQLDate(int sqlType) {
        if (sqlType != Types.DATE && sqlType != Types.TIME
                && sqlType != Types.TIMESTAMP) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Skips the quoted string that begins at the given index.
     * 
     * @param string
     *            String to analyze.
     * @param base
     *            Position of the opening delimiter.
     * @return Position following the closing delimiter, or of the closing
     *         delimiter when it ends the string.
     */
    protected final int skipString(String string, int base) {
        // The delimiter is taken from base, so either quote kind works, and a doubled delimiter
        // stands for one delimiter inside the text. For 'a''b' x starting at 0 the result is 6,
        // the blank after the literal. An unterminated literal returns the string length.
        char delim = string.charAt(base);
        // current is the position of the first character beyond the
        // opening delimiter
        int current = base + 1;
        int length = string.length(); // Length of string
        for (; current < length; current++) {
            if (string.charAt(current) == delim) {
                // When the closing delimiter is the last character, its own index is returned. A
                // caller that reads it again as an opening delimiter gets the length back at once,
                // so its scan still ends.
                if (current == length - 1) { // If at end of string
                    return current; // Return pos of the last delimiter
                } else { // If not, we have to look one character further
                    if (string.charAt(++current) != delim) { // If different,
                                                                // the previous
                                                                // one was the
                                                                // final
                                                                // delimiter.
                        return current;
                    } // Doubled delimiter: still inside the string
                }
            }
        }
        return current;
    }

    /**
     * Adds the given quote character before and after the given string, and
     * doubles each quote character encountered in it.
     * 
     * @param string
     *            String to analyze.
     * @param delimitor
     *            Quote character to add.
     * @return Quoted string.
     */
    private static synchronized String quote(String string, char delimitor) {
        int stringLength = string.length();
        // In the worst case every character is the delimiter and is doubled, plus the two outer
        // delimiters. "a'b" becomes "'a''b'", 6 characters within a capacity of 8.
        quoteBuf.ensureCapacity(2 * stringLength + 2); // Worst case scenario
        quoteBuf.setLength(0);
        quoteBuf.append(delimitor);
        for (int i = 0; i < stringLength; i++) {
            char character = string.charAt(i);
            quoteBuf.append(character);
            if (character == delimitor) {
                quoteBuf.append(character);
            }
        }
        quoteBuf.append(delimitor);
        return quoteBuf.toString();
    }

    /**
     * Quotes the given string with single quotes and returns the result.
     * 
     * @param string
     *            String to analyze.
     * @return Quoted string.
     */
    protected String quoteString(String string) {
        return quote(string, STRING_DELIMITOR);
    }

    /**
     * Appends the doublequotes to the identifier. Quotes are added at the
     * beginning and at the end of the given string, and each quote character
     * encountered in the given string is doubled.
     * 
     * @param identifier
     *            String to analyze.
     * @return Quoted identifier.
     */
    protected String quoteIndentifier(String identifier) {
        return quote(identifier, IDENT_DELIMITOR);
    }

    /**
     * Returns the position in the given string following the closing
     * parenthesis matching the parenthesis at the given index. Strings and
     * embedded parenthesis are taken into account.
     * 
     * @param string
     *            String to analyze.
     * @param base
     *            Position of parenthesis beginning the parameters.
     * @return Position following the closing parenthesis.
     */
    protected final int skipParenthesis(String string, int base) {
        // The character at base must be one of "({["; any other makes indexOf return -1 and charAt
        // throw. Only the matching closer ends the group, other closers are plain characters, and
        // quotes and nested groups are skipped. For "f(a,(b))x" from 1 the result is 8, the 'x'.
        // An unbalanced group returns the length.
        int current = base + 1; // Position of first character beyond the
        // opening parenthesis
        int length = string.length(); // Length of string
        // Find final parenthesis
        char closingParenthesis = CLOSING_PARENTHESIS.charAt(OPENING_PARENTHESIS
                .indexOf(string.charAt(base)));
        if (closingParenthesis != 0) {
            while (current < length) {
                char character = string.charAt(current);
                if (character == closingParenthesis) {
                    return current + 1;
                } else if (character == STRING_DELIMITOR
                        || character == IDENT_DELIMITOR) {
                    current = skipString(string, current);
                } else if (OPENING_PARENTHESIS.indexOf(character) >= 0) {
                    current = skipParenthesis(string, current);
                } else {
                    current += 1;
                }
            }
            return current;
        }
        return base;
    }

    /**
     * Returns the cache associated with the DBMS.
     * 
     * @param key
     *            Driver class, DBMS name and version, and string patching of
     *            the connection.
     * @return Cache associated with the DBMS (created if not exists).
     */
    private static final HaSQLObjectCache getObjectCache(String key) {
        // Caches are static and keyed by everything a rewrite depends on, so all driver instances
        // that rewrite a query alike share one: the same driver class (its substitutions), DBMS
        // name and version, and string patching. The result is null when caching is off.
        HaSQLObjectCache requestCache = null;
        if (requestCacheTable != null) {
            // Looking for the cache table for this type of DBMS
            requestCache = (HaSQLObjectCache) requestCacheTable.get(key);
            // If it does not exist, then this is the first time the connection
            // is done for this DBMS. Therefore, we create an empty cache table
            // and store it in the cache.
            if (requestCache == null) {
                requestCache = new HaSQLObjectCache(cacheSize);
                requestCacheTable.put(key, requestCache);
            }
        }
        return requestCache;
    }

    /**
     * Analyzes the request in order to extract useful information and perform
     * the required rewritings.
     * 
     * @param query
     *            Request expressed in the language of the global data source.
     * @return HaSQLRequestData Query data.
     */
    public final HaSQLRequestData expandQuery(String query) {
        HaSQLRequestData data = null;
        HaSQLObjectCache requestCache = getObjectCache(getClass().getName() + ' ' + dbmsName + ' '
                + dbmsVersion + ' ' + con.getPatchStrings());
        if (requestCache != null) {
            // The key is the query exactly as received, before trimming. Queries that differ only
            // in surrounding blanks get separate entries.
            data = (HaSQLRequestData) requestCache.get(query);
        }
        // The request is not stored in the cache table
        if (data == null) {
            // Allocation of a cache entry for this request
            data = new HaSQLRequestData();
            // Searching for escape sequences for each character in the string
            String finalQuery = null;
            int i = 0;
            finalQuery = query.trim();
            // The query is trimmed before every check, so leading blanks cannot hide the % option
            // prefix and trailing blanks cannot hide the update suffix. The suffix must be exactly
            // " for update", 11 characters with a single space, in any case. "select * from t for
            // update" matches, but two spaces before "update" do not.
            int queryLength = finalQuery.length();
            // Is the request an update?
            data.setForUpdate(queryLength >= 11
                    && finalQuery.substring(queryLength - 11)
                            .equalsIgnoreCase(" for update"));
            // If I am looking at the SQL Server driver and if I have an
            // update request, I have to get rid of the update information
            if (this instanceof HaSQLDriverSQLServer && data.isForUpdate()) {
                // Only for SQL Server is the suffix cut off the query, while isForUpdate() stays
                // true.
                queryLength -= 11;
                finalQuery = finalQuery.substring(0, queryLength);
            }
            while (i < queryLength) {
                char character = finalQuery.charAt(i);
                // Patch String ?
                // No patch in the following cases :
                // case 1 : when a non empty string is followed by at least 2
                // empty strings
                // case 2: when the whole string is an expression.
                // Case where the request begins with an empty string need not
                // to be considered here since the patch still works properly
                // when the strings are empty.
                if (con.getPatchStrings()
                        && (character == STRING_DELIMITOR)
                        && (((i < queryLength - 2)
                                && (finalQuery.charAt(i + 1) == STRING_DELIMITOR) && (finalQuery
                                .charAt(i + 2) != STRING_DELIMITOR)) || ((i == queryLength - 2) && (finalQuery
                                .charAt(i + 1) == STRING_DELIMITOR)))) {
                    // Substitution of the empty string with a blank string
                    finalQuery = finalQuery.substring(0, i) + "\' \'"
                            + finalQuery.substring(i + 2);
                    // Only when the connection asks for it, each empty literal '' becomes ' ',
                    // which is one character longer. i then moves 3 places, past the new "' '". A
                    // '' that opens "'''" is an escaped quote inside a literal and is left alone.
                    // Quote pairs within a literal are not reached, because skipString jumps over
                    // the whole literal. For "x = ''" the result is "x = ' '".
                    queryLength++;
                    // We have substituted 2 characters by 3, which
                    // explains the increment of 3, instead of 2, of i
                    i = i + 3;
                } else if (character == STRING_DELIMITOR
                        || character == IDENT_DELIMITOR) {
                    i = skipString(finalQuery, i);
                } else if (character == '{') {
                    // Extraction of a potential escape sequence
                    String escapeString = extractEscapeString(finalQuery, i);
                    // If non null, then substitute as in the initial request
                    if (escapeString != null) {
                        // The text from '{' through the matching '}' is replaced;
                        // escapeString.length() + 2 counts both braces. For "select {fn NOW()}
                        // from t", i is 7, the content is 8 characters long and the tail starts at
                        // 17 with " from t".
                        finalQuery = finalQuery.substring(0, i)
                                + substituteEscapeString(escapeString, data)
                                + finalQuery
                                        .substring(i + escapeString.length() + 2);
                        // Scanning resumes at the start of the replacement text, so a quoted
                        // literal or identifier that opens it is skipped as a whole. When it opens
                        // with a brace (a sequence kept as it was, or braces produced by the
                        // replacement itself) scanning resumes one character into it, and escapes
                        // nested in it are still expanded.
                        queryLength = finalQuery.length();
                    }
                    // The next character is checked
                    if (escapeString == null || finalQuery.startsWith("{", i)) {
                        i++;
                    }
                } else {
                    i++;
                }
            }
            finalQuery = manageOptimizations(finalQuery, data);
            data.setQuery(finalQuery);
            // If the cache is used and the request cacheable, then put the
            // cache entry in the object cache
            if (requestCache != null && data.isCacheable()) {
                // Only entries marked cacheable are stored; the others are rebuilt on every call.
                requestCache.put(query, data);
            }
        }
        return data;
    }

    /**
     * Checks if the characters following a left curly bracket constitute an
     * escape string. If yes, returns the string include between the brackets
     * (brackets excluded).
     * 
     * @param query
     *            Query to analyze.
     * @param start
     *            Position of candidate left curly bracket.
     * @return Extracted escape string, or null if none found.
     */
    protected String extractEscapeString(String query, int start) {
        // Looking for the next curly bracket, but ignoring those
        // in a string or identifier
        int i = start + 1;
        // '{' is one of the opening brackets, so a nested {...} is skipped as a unit and the '}'
        // found matches the outer '{'. "{fn f({x})}" yields "fn f({x})". Braces inside quotes are
        // ignored too. Without a match the result is null and the '{' stays in the query.
        int queryLength = query.length();
        while (i < queryLength) {
            char current = query.charAt(i);
            // If the current letter is a }, then I have found the sequence
            // else I check if this is not the beginning of a string or
            // something else and if it is the case, I jump all the things
            // which are "near".
            if (current == '}') {
                return new String(query.substring(start + 1, i));
            } else if (current == STRING_DELIMITOR
                    || current == IDENT_DELIMITOR) {
                i = skipString(query, i);
            } else if (OPENING_PARENTHESIS.indexOf(current) >= 0) {
                i = skipParenthesis(query, i);
            } else {
                i++;
            }
        }
        // No close curly bracket found
        return null;
    }

    /**
     * Searches in the table of substitutions whether the specified substitution
     * has already been defined.
     * 
     * @param informations
     *            Substitution elements of the escape string.
     * @return Substitution entry suitable for the parameter, if found; null if
     *         not.
     */
    protected DrvSubstitution findSubstitution(DrvEscapeString informations) {
        if (substitutions == null) {
            return null;
        }
        // Searching for the required substitution in the table of escape
        // substitutions relative to the system and for the given data source
        int nbItems = substitutions.size();
        // For each substitution known by the adapter
        for (int i = 0; i < nbItems; i++) {
            // The first match in vector order wins, and both comparisons ignore case. An entry
            // with a null function matches every function of its escape, so it must come after the
            // specific entries for that escape, or they are never reached.
            DrvSubstitution sub = (DrvSubstitution) substitutions.get(i);
            // We compare if the escape and function are equal
            if (sub.getEscape().compareToIgnoreCase(informations.getEscape()) == 0
                    && (sub.getFunction() == null || sub.getFunction()
                            .compareToIgnoreCase(informations.getFunction()) == 0)) {
                return sub;
            }
        }
        return null;
    }

    /**
     * Constructs the value of the escape string after its substitution.
     * 
     * @param informations
     *            Structure received from the analysis of the given string.
     * @param sub
     *            Substitution data of the given escape string.
     * @return Result String.
     */
    protected String buildSubstitution(DrvEscapeString informations,
            DrvSubstitution sub) {
        // Replacement syntax: %n% inserts parameter n (counted from 1) and %0% the function name.
        // %n.d% inserts the characters from position d on, and %n.d.e% positions d to e inclusive.
        // %% produces nothing, and any other character is copied. With parameters ["'ab'"],
        // "UPPER(%1%)" gives "UPPER('ab')". On function "CONVERT", "%0.1.2%" gives "ON". For a
        // substitution that is not ESC_TYPE_STD the result stays empty.
        String finalString = "";
        // If the substitution is of standard type
        if (sub.getType() == HaSQLConsts.ESC_TYPE_STD) {
            // Substitute the replacement string according to the rule given in
            // the replacement
            int length = sub.getReplacement().length();
            int i = 0;
            while (i < length) {
                // If we still do not have a % character, simply copy each
                // character
                if (sub.getReplacement().charAt(i) != '%') {
                    finalString = finalString + sub.getReplacement().charAt(i);
                    i++;
                } else {
                    // If we have a % character
                    // Depending on the character following the % character, it
                    // might be an empty parameter
                    // i.e A %% or the beginning of a function
                    if (sub.getReplacement().charAt(i + 1) == '%') {
                        // Skip all these %% characters
                        i = i + 2;
                    } else {
                        // Retrieving the parameter number
                        int j = i + 1;
                        // Every reference must be closed by '%' or '.'. A lone '%' at the end of
                        // the replacement, or a reference cut off by the end, makes charAt throw
                        // StringIndexOutOfBoundsException.
                        while (j < length && sub.getReplacement().charAt(j) != '%'
                                && sub.getReplacement().charAt(j) != '.') {
                            j++;
                        }
                        // A non-numeric parameter number makes Integer.valueOf throw
                        // NumberFormatException. A number above the count of supplied parameters
                        // makes Vector.get throw ArrayIndexOutOfBoundsException.
                        int index = Integer.valueOf(sub.getReplacement()
                                .substring(i + 1, j)).intValue();
                        // Check if the parameter is present for this call
                        if (index == 0
                                || informations.getParameters().get(index - 1) != null) {
                            // If the string contains explicit access to a
                            // parameter, we replace this element by the
                            // given parameter.
                            // If a truncation is asked, we make it.
                            // Parsing of the potential truncation instructions
                            // in the substitution and, possibly, in
                            // the calling string
                            if (sub.getReplacement().charAt(j) == '.') {
                                int k = j + 1;
                                while (k < length
                                        && sub.getReplacement().charAt(k) != '%'
                                        && sub.getReplacement().charAt(k) != '.') {
                                    k++;
                                }
                                int dec = Integer.valueOf(
                                        sub.getReplacement()
                                                .substring(j + 1, k)).intValue();
                                // dec represents a truncation in the
                                // substitution
                                // Check if the function to be substituted is the
                                // escape function
                                // or if another parameter is used in the
                                // substitution
                                // Check that (dec) the element to truncate does
                                // not exceed
                                // the size of the given elements
                                if (index == 0
                                        && dec < informations.getFunction()
                                                .length()) {
                                    // In this case, the required substitution is
                                    // the function
                                    // Parsing of the potential 2nd truncation
                                    // instruction
                                    if (sub.getReplacement().charAt(k) == '.') {
                                        // A second truncation is required:
                                        // take the characters from "dec" to
                                        // "end" (included)

                                        // Obtaining the 2nd truncation
                                        // instruction parameter
                                        int l = k + 1;
                                        while (l < length
                                                && sub.getReplacement()
                                                        .charAt(l) != '%') {
                                            l++;
                                        }
                                        int end = Integer
                                                .valueOf(
                                                        sub.getReplacement()
                                                                .substring(k + 1,
                                                                        l))
                                                .intValue();

                                        // end is inclusive, hence end + 1. An end at or beyond the
                                        // function's length, or below dec - 1, makes substring
                                        // throw StringIndexOutOfBoundsException.
                                        finalString = finalString
                                                + informations.getFunction()
                                                        .substring(dec,
                                                                end + 1);
                                        i = l + 1;
                                    } else {
                                        // Taking everything from the dec
                                        // position of the function
                                        finalString = finalString
                                                + informations.getFunction()
                                                        .substring(dec);
                                        i = k + 1;
                                    }
                                } else {
                                    // In this case, the required substitution
                                    // is not the function but another parameter
                                    // Check that (dec) the element to truncate
                                    // does not exceed
                                    // the size of the given parameter
                                    if (dec < ((String) informations
                                            .getParameters().get(index - 1))
                                            .length()) {
                                        // Parsing of the potential second
                                        // truncation instruction
                                        if (sub.getReplacement().charAt(k) == '.') {
                                            // A second truncation is required:
                                            // take the characters from "dec"
                                            // to "end" (included)
                                            int l = k + 1;
                                            while (l < length
                                                    && sub.getReplacement()
                                                            .charAt(l) != '%') {
                                                l++;
                                            }
                                            int end = Integer
                                                    .valueOf(
                                                            sub.getReplacement()
                                                                    .substring(
                                                                            k + 1,
                                                                            l))
                                                    .intValue();

                                            finalString = finalString
                                                    + ((String) informations
                                                            .getParameters()
                                                            .get(index - 1))
                                                            .substring(dec,
                                                                    end + 1);
                                            i = l + 1;
                                        } else {
                                            // Simply take everything from the
                                            // dec position in the parameter
                                            finalString = finalString
                                                    + ((String) informations
                                                            .getParameters()
                                                            .get(index - 1))
                                                            .substring(dec);
                                            i = k + 1;
                                        }
                                    } else {
                                        // In this case, the truncation position
                                        // is inconsistent with the length of
                                        // the corresponding element.
                                        // We copy the item "as is", without
                                        // substitution.
                                        finalString = finalString
                                                + sub.getReplacement().substring(
                                                        i, k);
                                        // We then retrieve the position of the
                                        // next %, with the % included
                                        while (j < length
                                                && sub.getReplacement()
                                                        .charAt(j) != '%') {
                                            finalString = finalString
                                                    + sub.getReplacement()
                                                            .charAt(j);
                                            j++;
                                        }
                                        finalString = finalString + '%';
                                        i = j + 1;
                                    }
                                }
                            } else {
                                // Without truncation, we replace this
                                // element by the given parameter or the
                                // function if the parameter number is zero.
                                if (index == 0) {
                                    finalString = finalString
                                            + informations.getFunction();
                                } else {
                                    finalString = finalString
                                            + informations.getParameters()
                                                    .get(index - 1);
                                }
                                i = j + 1;
                            }
                        } else {
                            // If no parameter is given for the required index
                            // copy everything until the new item is found
                            finalString = finalString
                                    + sub.getReplacement().substring(i, j);
                            // We then retrieve the position of the next %
                            // or of the potential truncation instruction, with
                            // the item included
                            while (j < length
                                    && sub.getReplacement().charAt(j) != '%') {
                                finalString = finalString
                                        + sub.getReplacement().charAt(j);
                                j++;
                            }
                            finalString = finalString + '%';
                        }
                    }
                }
            }
        } // End of if standard type
        return (finalString);
    }

    /**
     * Checks whether the given string contains an escape substitution. If yes,
     * returns the string with the substitution done.
     * 
     * @param escapeString
     *            String to analyze.
     * @param attr
     *            Query data.
     * @return String after substitution
     */
    protected String substituteEscapeString(String escapeString,
            HaSQLRequestData attr) {
        // Getting the elements constituting the given escape string
        DrvEscapeString informations = peelEscapeString(escapeString);
        // Content that cannot be parsed is returned without the braces the caller cut away, so the
        // braces disappear. "{}" vanishes from the query, "{fn}" becomes "fn" and "{fn(x)}"
        // becomes "fn(x)".
        if (informations == null) {
            // It is not an escape string, therefore we return it as the
            // original string, without doing any substitution
            return escapeString;
        } else {
            // Searching in the table of substitutions whether the specified
            // substitution has already been defined
            DrvSubstitution sub = findSubstitution(informations);
            // If no substitution has been made, leave the string as is, except
            // for specific cases
            if (sub == null) {
                // An unknown escape keeps its braces. The exception is escape ax with function
                // PAR, compared without case, which becomes the JDBC parameter marker "?" whatever
                // its parameters.
                if (informations.getEscape().compareToIgnoreCase("ax") == 0 &&
                        informations.getFunction().compareToIgnoreCase("PAR") == 0) {
                    return "?";
                }
                return "{" + escapeString + "}";
            } else {
                return buildSubstitution(informations, sub);
            }
        }
    }

    /**
     * Extracts the optimization (O) and row limit (R) options given between %
     * signs at the beginning of the query, stores them in the query data and
     * removes them from the query.
     * 
     * @param query
     *            String to analyze.
     * @param attr
     *            Query data.
     * @return String after modification.
     */
    protected String manageOptimizations(String query, HaSQLRequestData attr) {
        // Options form a %...% prefix at the very start. "%O(50)R(10)%select * from t" sets
        // optimise 50 and limit 10 and leaves "select * from t". charAt(0) throws
        // StringIndexOutOfBoundsException on an empty query, such as one made only of blanks
        // before trimming.
        String finalQuery = query;
        // Options are only present if the query begins with a %
        if (finalQuery.charAt(0) == '%') {
            int queryLength = finalQuery.length();
            int i = 1;
            // Searching for the second %
            while (i < queryLength && finalQuery.charAt(i) != '%') {
                i++;
            }
            // Skip all the white spaces
            while (i < queryLength
                    && Character.isWhitespace(finalQuery.charAt(i))) {
                i++;
            }
            // I did not find anything if I arrive at the end
            if (i == queryLength) {
                // Without a second '%' the query is returned unchanged and no option is read.
                return finalQuery;
            } else {
                int j = 1;
                // The character at i is the closing '%', which neither the digit scan nor the ')'
                // test accepts. j therefore stops at i and never passes it, and every branch moves
                // j forward, so this loop always ends.
                while (j != i) {
                    switch (finalQuery.charAt(j)) {
                    case 'O':
                    case 'o':
                        // it can be an optimization: O(value)
                        queryLength = finalQuery.length();
                        if (j + 1 >= queryLength
                                || finalQuery.charAt(j + 1) != '(') {
                            // Sample: %1%O
                            j++;
                        } else {
                            int k = j + 2;
                            // Skip all digits
                            while (k < queryLength
                                    && finalQuery.charAt(k) >= '0'
                                    && finalQuery.charAt(k) <= '9') {
                                k++;
                            }
                            // Empty parentheses, a missing ')' or a non-digit end the option
                            // without reading a value, and the scan goes on from k.
                            if (k == queryLength
                                    || finalQuery.charAt(k) != ')'
                                    || k == j + 2) {
                                j = k;
                            } else {
                                // More digits than an int holds make Integer.valueOf throw
                                // NumberFormatException out of expandQuery.
                                int nbRows = Integer.valueOf(
                                        finalQuery.substring(j + 2, k))
                                        .intValue();
                                // A count of zero is ignored, here and for the limit: the setter
                                // is not called.
                                if (nbRows <= 0L) {
                                    j = k + 1;
                                } else {
                                    attr.setOptimise(nbRows);
                                    j = k + 1;
                                }
                            }
                        }
                        break;
                    // The optimisation letter is accepted in either case, the limit letter only as
                    // upper-case 'R'. A lower-case 'r' falls to default and is ignored.
                    case 'R':
                        // it can be a limit: R(value)
                        queryLength = finalQuery.length();
                        if (j + 1 >= queryLength
                                || finalQuery.charAt(j + 1) != '(') {
                            // Sample: %1%R
                            j++;
                        } else {
                            int k = j + 2;
                            // Skip all digits
                            while (k < queryLength
                                    && finalQuery.charAt(k) >= '0'
                                    && finalQuery.charAt(k) <= '9') {
                                k++;
                            }
                            if (k == queryLength
                                    || finalQuery.charAt(k) != ')'
                                    || k == j + 2) {
                                j = k;
                            } else {
                                int nbRows = Integer.valueOf(
                                        finalQuery.substring(j + 2, k))
                                        .intValue();
                                if (nbRows <= 0L) {
                                    j = k + 1;
                                } else {
                                    attr.setLimit(nbRows);
                                    j = k + 1;
                                }
                            }
                        }
                        break;
                    default:
                        // I don't know this character so I pass it and I go on
                        j++;
                        break;
                    }
                }
                // After all of this, I must remove the options if required
                queryLength = finalQuery.length();
                // Options are removed only when text follows the closing '%', so "%R(5)%" alone is
                // returned with its prefix. Blanks after the closing '%' are kept.
                if (i + 1 < queryLength) {
                    finalQuery = finalQuery.substring(i + 1);
                }
            }
        }
        // First character not a %, original request returned
        return finalQuery;
    }

    /**
     * Analyzes an escape string and extracts its elements. The structure
     * obtained contains all the elements we need to perform the substitutions.
     * 
     * @param escapeString
     *            Escape string to process.
     * @return DrvEscapeString structure.
     */
    protected DrvEscapeString peelEscapeString(String escapeString) {
        // Expected layout: escape, blanks, function, then an optional parenthesised parameter
        // list. "fn CONCAT('a,b', x)" gives escape "fn", function "CONCAT", and parameters "'a,b'"
        // and "x". Escape and function must be separated by a blank; "fn(x)" has no function and
        // yields null.
        int i = 0;
        if (escapeString.length() == 0) {
            return null;
        }
        int j;
        // Skip all the first white spaces
        int stringLength = escapeString.length();
        while (i < stringLength
                && Character.isWhitespace(escapeString.charAt(i))) {
            i++;
        }
        // skip all non-white spaces
        for (j = i; j < stringLength
                && !Character.isWhitespace(escapeString.charAt(j)); j++) {
        }
        // Checking that something was found
        if (i == j) {
            return null;
        }
        String escape = escapeString.substring(i, j);
        // Skip to the next non-white space
        for (i = j; i < stringLength
                && Character.isWhitespace(escapeString.charAt(i)); i++) {
        }
        // Search for a character representing the end, i.e. a kind of white
        // space or an opening parenthesis; quoted parts are skipped
        j = i;
        boolean stop = false;
        while (j < stringLength && !stop) {
            char character = escapeString.charAt(j);
            if (character == STRING_DELIMITOR || character == IDENT_DELIMITOR) {
                j = skipString(escapeString, j);
            } else if (Character.isWhitespace(character)
                    || character == '(') {
                // The stop character stays in place: this j-- and the j++ below cancel out, so j
                // ends on the blank or '('. A quoted part is taken into the function name as a
                // whole.
                j--;
                stop = true;
            }
            j++;
        }
        // Verify that something new was found
        if (i == j) {
            return null;
        }
        String function = escapeString.substring(i, j).trim();
        // Skip all the white spaces after function name
        for (; j < stringLength
                && Character.isWhitespace(escapeString.charAt(j)); j++) {
        }
        // Parameters are read only when '(' follows the name and is not the last character.
        // Otherwise the vector stays empty and any text after the name is ignored.
        i = j + 1;
        Vector parameters = new Vector();
        // If the next character is an opening parenthesis,
        // we have to get the parameters
        if (i < stringLength && escapeString.charAt(j) == '(') {
            // We have to extract the parameters
            j = i;
            stop = false;
            while (j < stringLength && !stop) {
                char character = escapeString.charAt(j);
                // Only top-level commas split parameters; commas inside quotes or nested brackets
                // are skipped with them. Each parameter is trimmed, so "f()" yields one empty
                // parameter rather than none.
                if (character == ',') {
                    // A comma ends the current parameter
                    parameters.add(escapeString.substring(i, j).trim());
                    j++;
                    i = j;
                } else if (character == STRING_DELIMITOR
                        || character == IDENT_DELIMITOR) {
                    j = skipString(escapeString, j);
                } else if (OPENING_PARENTHESIS.indexOf(character) >= 0) {
                    j = skipParenthesis(escapeString, j);
                } else if (character == ')') {
                    // The closing parenthesis ends the last parameter
                    parameters.add(escapeString.substring(i, j).trim());
                    stop = true;
                } else {
                    j++;
                }
            }
            // Without the closing ')' the whole escape is rejected. Text after ')' is ignored.
            if (!stop) {
                // In this case, I had no closing parenthesis
                return null;
            }
        }
        return new DrvEscapeString(escape, function, parameters);
    }

    /**
     * Returns the name of the database for the driver manager.
     * 
     * @return the name of the database, if not set, the URL of the data source.
     * @exception SQLException
     *                in case of error.
     */
    public String getDatabaseName() throws SQLException {
        String result = null;
        // Without an underlying connection the result is null.
        if (con != null && con.getConnection() != null) {
            // Execute database name retrieval request
            if (databaseNameSQL != null) {
                // Variables required to execute the query
                Statement stmt = null;
                ResultSet rs = null;
                try {
                    // Creating a statement to perform the request
                    stmt = con.getConnection().createStatement();
                    // and the query execution
                    rs = stmt.executeQuery(databaseNameSQL);
                    // Only the first column of the first row is used. A null name (MySQL
                    // connected without a database) gives the URL, as getCatalog does below.
                    if (rs.next()) {
                        result = rs.getString(1);
                    }
                    if (result == null) {
                        result = con.getURL();
                    }
                    rs.close();
                    stmt.close();
                } catch (SQLException e) {
                    if (con.getLogger() != null) {
                        con.getLogger().registerSQLException("HaSQLDriver.getDatabaseName",
                                databaseNameSQL, e);
                    }
                    try { // Quietly close the result set
                        if (rs != null) {
                            rs.close();
                        }
                    } catch (SQLException e1) {
                    }
                    try { // Quietly close the statement
                        if (stmt != null) {
                            stmt.close();
                        }
                    } catch (SQLException e1) {
                    }
                    // The original exception is rethrown after the quiet closes, so a close
                    // failure cannot hide it.
                    throw e;
                }
            } else {
                try {
                    result = con.getConnection().getCatalog();
                    // The result may be null for some drivers, we must then
                    // return the data source URL
                    if (result == null) {
                        // getCatalog may return null; the URL then stands in.
                        result = con.getURL();
                    }
                } catch (SQLException e) {
                    if (con.getLogger() != null) {
                        con.getLogger().registerSQLException("HaSQLDriver.getDatabaseName",
                                e);
                    }
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * Table containing the list of temporary tables created on the connection
     * associated with this driver.
     */
    private HashSet tempTables = new HashSet();

    static {
        // Cache initialization
        try {
            // This block runs once, when the class is initialized, and must stay below the
            // declarations of requestCacheTable and cacheSize. Static initializers run in textual
            // order, so their explicit null and 0 initializers would otherwise overwrite the
            // values set here. A missing CacheSize property makes Integer.valueOf(null) throw
            // NumberFormatException. That, any other parse error, or a size of zero or less leaves
            // caching off for every driver. A later change to the property has no effect.
            cacheSize = Integer.valueOf(HaSQLConfig.getThreadConfig().getProperty(HaSQLConsts.CACHE_SIZE))
                    .intValue();
            if (cacheSize > 0) {
                requestCacheTable = new Hashtable();
            }
        } catch (Exception e) {
            ; // No cache when the property is missing or invalid
        }
    }

    /**
     * Creation of an index on a temporary table.
     * 
     * @param infosIndex
     *            Attributes of the concerned index.
     * @param cur
     *            Driver cursor.
     * @exception SQLException
     *                in case of error.
     */
    public final void createIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
            throws SQLException {
        // Launching the creation on the actual driver
        driverCreateIndex(infosIndex, cur);
    }

    /**
     * Creation of a temporary table.
     * 
     * @param infosTable
     *            Attributes of the table to create.
     * @param cur
     *            Driver cursor.
     * @exception SQLException
     *                in case of error.
     */
    public final void createTable(HaSQLTable infosTable, HaSQLCursor cur)
            throws SQLException {
        try {
            driverCreateTable(infosTable, cur);
            // Remember the temporary table so that it can be removed later
            if (infosTable.getSchema().equals(HaSQLConsts.TEMPORARY_SCHEMA)) {
                // Only tables whose schema equals "*TEMP" exactly (case-sensitive) are tracked, by
                // name alone and only after creation succeeded.
                tempTables.add(infosTable.getName());
            }
        } catch (SQLException e) {
            // Re-throw SQLException
            throw e;
        }
    }

    /**
     * Deletion of an index on a temporary table.
     * 
     * @param infosIndex
     *            Attributes of the concerned index.
     * @param cur
     *            Driver cursor.
     * @exception SQLException
     *                in case of error.
     */
    public final void deleteIndex(HaSQLIndex infosIndex, HaSQLCursor cur)
            throws SQLException {
        // Launching the deletion on the actual driver
        driverDeleteIndex(infosIndex, cur);
    }

    /**
     * Deletion of a temporary table.
     * 
     * @param infosTable
     *            Attributes of the table to delete.
     * @param cur
     *            Driver cursor.
     * @exception SQLException
     *                in case of error.
     */
    public final void deleteTable(HaSQLTable infosTable, HaSQLCursor cur)
            throws SQLException {
        try {
            // Launching the deletion on the actual driver
            driverDeleteTable(infosTable, cur);
            // Remove the table from the list of temporary tables
            if (infosTable.getSchema().equals(HaSQLConsts.TEMPORARY_SCHEMA)) {
                // A name is dropped only after the deletion succeeded; a failed deletion keeps it
                // for removeTemporaryTables.
                tempTables.remove(infosTable.getName());
            }
        } catch (SQLException e) {
            // Re-throw SQLException
            throw e;
        }
    }

    /**
     * Deletes all the temporary tables associated with this connection. Errors
     * on a table are ignored.
     * 
     * @param explicit
     *            true if the temporary tables must be deleted whatever the
     *            situation, false if the tables must be deleted only when the
     *            driver uses fixed temporary tables.
     */
    public void removeTemporaryTables(boolean explicit) {
        // If the list of temporary tables belonging to the connection is not
        // empty, remove them
        if ((explicit || fixedTempTables) && !tempTables.isEmpty()) {
            // driverDeleteTable is called rather than deleteTable, because deleteTable would
            // remove names from tempTables while this iterator walks it, raising
            // ConcurrentModificationException. Names are stored without a schema, so each is
            // rebuilt in TEMPORARY_SCHEMA.
            Iterator iter = tempTables.iterator();
            // Create a cursor to use the low-level delete
            HaSQLCursor cur = new HaSQLCursor(con);
            while (iter.hasNext()) {
                try {
                    driverDeleteTable(new HaSQLTable(
                            HaSQLConsts.TEMPORARY_SCHEMA, (String) iter.next()), cur);
                } catch (SQLException e) {
                    // Ignore the error and go on with the next table
                }
            }
            // The set is emptied even when some deletions failed, so those tables are no longer
            // tracked.
            tempTables.clear();
        }
    }

    /**
     * Called when the associated data source is closed. Removes all the
     * temporary tables of the connection.
     */
    public void onDataSourceClose() {
        // Explicitly release the temporary tables before closing
        removeTemporaryTables(true);
    }

    /**
     * Called when the associated connection is closed. Removes the temporary
     * tables of the connection if the driver requires it.
     */
    public void onConnectionClose() {
        // Release the temporary tables before closing, if required
        removeTemporaryTables(false);
    }
}
