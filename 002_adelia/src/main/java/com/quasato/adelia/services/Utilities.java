package com.quasato.adelia.services;

import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.DebugTokenizer;
import com.quasato.adelia.debugger.tools.DebuggerXMLParser;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.ClassType;
import com.sun.jdi.DoubleValue;
import com.sun.jdi.Field;
import com.sun.jdi.IntegerValue;
import com.sun.jdi.LongValue;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ShortValue;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ExceptionEvent;

import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/******************************************************************************
* Contains utility java routines used by the various services of the debugger
* interface.
******************************************************************************/
public final class Utilities
{

    /**
     * Cache list for hexadecimal digits.
     */
    private static final char hexaChars[] =
    {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
        'E', 'F'
    };

    /**
     * XML document parser, converts XML text to Document instances.
     */
    private static DebuggerXMLParser parser = new DebuggerXMLParser();

    /**
     * Retrieves a reference to the com.quasato.adelia.template.aMetaPgm thread
     * object, used by the debugger to retrieve interesting data about the
     * process.
     * <p>
     * Uses the this reference of the frame when its class derives from
     * aMetaPgm, otherwise the object held by its m_Pgm field.
     *
     * @param frame the stack frame where the current instruction stands.
     * @return a reference to the aMetaPgm object or null if not found.
     */
    public static final ObjectReference programReference(StackFrame frame)
    {
        try
        {
            // Static frames have no this object; null is returned for them.
            if (frame.thisObject() != null)
            {
                // The search starts at the superclass, so the frame's own class is never compared
                // with "aMetaPgm". It ends at a type named "Object" or when there is no superclass
                // left.
                for (ClassType type = ((ClassType) frame.thisObject().referenceType()).superclass();
                        (type != null) && !type.name().equals("Object");
                        type = type.superclass())
                {
                    if (type.name().equals("com.quasato.adelia.template.aMetaPgm"))
                    {
                        return frame.thisObject();
                    }
                }
                // Fallback: the object holds its program in its m_Pgm field.
                Field field = frame.thisObject().referenceType().fieldByName("m_Pgm");
                if (field != null)
                {
                    Value value = frame.thisObject().getValue(field);
                    // Primitive values in m_Pgm are ignored.
                    if ((value != null) && (value instanceof ObjectReference))
                    {
                        return (ObjectReference) value;
                    }
                }
            }
        } catch (Exception e)
        {
        }
        // Reached when nothing matched or any JDI call threw an exception.
        return null;
    }

    /**
     * Retrieves a reference to the com.quasato.adelia.common.VarPool object used by the
     * currently executed program.
     *
     * First retrieve the com.quasato.adelia.common.aSession object associated with the
     * thread (pgm.m_Session) then the com.quasato.adelia.common.VarPool object associated
     * with the session (session.m_VarPool).
     *
     * @param program the current program.
     * @return a reference to the currently active var pool or null if not found.
     */
    public static final ObjectReference varPoolReference(ObjectReference program)
    {
        if (program != null)
        {
            try
            {
                // Two hops: program.m_Session, then that session's m_VarPool. A missing field, a
                // null session or a non-object value throws, and the catch makes the result null.
                return (ObjectReference) ((ObjectReference) (program.getValue(program.referenceType().fieldByName("m_Session")))).getValue(((ObjectReference) (program.getValue(program.referenceType().fieldByName("m_Session")))).referenceType().fieldByName("m_VarPool"));
            } catch (Exception e)
            {
            }
        }
        return null;
    }

    /**
     * Retrieves a reference to the reserved words object (m_VarReservedWords)
     * of the currently executed program.
     *
     * @param program the current program.
     * @return a reference to the reserved words object or null if not found.
     */
    public static final ObjectReference reservedWordsReference(ObjectReference program)
    {
        if (program != null)
        {
            try
            {
                // Also null when the field itself holds null.
                return (ObjectReference) (program.getValue(program.referenceType().fieldByName("m_VarReservedWords")));
            } catch (Exception e)
            {
            }
        }
        return null;
    }

    /**
     * Converts the value represented by a Value object instance to a string for
     * packaging.
     *
     * @param adeliaType field type as found in the cross reference table.
     * @param adeliaLength field length as found in the cross reference table.
     * @param adeliaScale field scale as found in the cross reference table.
     * @param value the value as retrieved from the JDI.
     * @return resulting string.
     */
    public static final String packageValue(char adeliaType, int adeliaLength,
            int adeliaScale, Value value)
    {
        try
        {
            switch (adeliaType)
            {
                case 'A':
                    return ((StringReference) value).value();
                case 'B':

                    return (((BooleanValue) value).value() ? "1" : "0");
                case '2':

                    return String.valueOf(((ShortValue) value).value());
                case 'D':

                case '4':

                case 'T':

                    return String.valueOf(((IntegerValue) value).value());
                case 'P':
                case 'S':

                    // The mirror type depends on length and scale: scale 0 with fewer than 10
                    // digits is an int, scale 0 with 10 or more is a long, and any scale gives a
                    // double. packageString picks the same types for 'P' and 'S', and both must
                    // stay in step.
                    if (adeliaScale == 0)
                    {
                        if (adeliaLength < 10)
                        {
                            return String.valueOf(((IntegerValue) value).value());
                        }
                        return String.valueOf(((LongValue) value).value());
                    } else
                    {
                        return String.valueOf(((DoubleValue) value).value());
                    }

                case 'H':

                    String res = ((StringReference) value).value();
                    // Each character becomes exactly four uppercase hex digits, high nibble first.
                    // The result is always adeliaLength * 4 digits: short strings are padded with
                    // "0000" per missing character and characters past adeliaLength are dropped.
                    // Example "A" with length 2 gives "00410000".
                    StringBuffer buf = new StringBuffer(adeliaLength * 4);
                    for (int i = 0; i < adeliaLength; i++)
                    {
                        if (i < res.length())
                        {
                            char c = res.charAt(i);
                            buf.append(hexaChars[(c >> 12) & 0xf]);
                            buf.append(hexaChars[(c >> 8) & 0xf]);
                            buf.append(hexaChars[(c >> 4) & 0xf]);
                            buf.append(hexaChars[c & 0xf]);
                        } else
                        {
                            buf.append("0000");
                        }
                    }
                    return buf.toString();
                case 'M':

                    long ts = ((LongValue) value).value();
                    // Splits the long into three space-separated numbers: ts / 1000000000, (ts /
                    // 1000) % 1000000 and (ts % 1000) * 1000. Example 1234567890123 gives "1234
                    // 567890 123000", which packageString case 'M' turns back into the same long.
                    return new StringBuffer().append(ts / 1000000000).append(" ").append((ts / 1000) % 1000000).append(" ").append((ts % 1000) * 1000).toString();
            }
        } catch (Exception e)
        {
        }
        // An unknown type code, a Value of the wrong subclass or a null value all end here.
        // valueResult turns this null into exception code 55.
        return null;
    }

    /**
     * Converts a string, as received from the protocol handler, into a Value
     * value.
     *
     * @param vm the current virtual machine.
     * @param adeliaType field type as found in the cross reference table.
     * @param adeliaLength field length as found in the cross reference table.
     * @param adeliaScale field scale as found in the cross reference table.
     * @param string the string value to be converted.
     * @return jdi value created.
     */
    public static final Value packageString(VirtualMachine vm, char adeliaType,
            int adeliaLength, int adeliaScale, String string)
    {
        try
        {
            switch (adeliaType)
            {
                case 'A':
                    return vm.mirrorOf(string);
                case 'D':
                case 'T':
                case '4':
                    // Surrounding blanks are trimmed before parsing. A malformed number throws,
                    // and the method then returns null.
                    return vm.mirrorOf(Integer.valueOf(string.trim()).intValue());
                case '2':
                    return vm.mirrorOf(Short.valueOf(string.trim()).shortValue());
                case 'P':
                case 'S':
                {
                    if (adeliaScale == 0)
                    {
                        if (adeliaLength < 10)
                        {
                            return vm.mirrorOf(Integer.valueOf(string.trim()).intValue());
                        }
                        return vm.mirrorOf(Long.valueOf(string.trim()).longValue());
                    } else
                    {
                        return vm.mirrorOf(Double.valueOf(string.trim()).doubleValue());
                    }
                }
                case 'B':

                    // Only the first character counts: '1' is true and anything else is false. An
                    // empty string throws, and the method then returns null.
                    return (string.charAt(0) == '1' ? vm.mirrorOf(true) : vm.mirrorOf(false));
                case 'H':

                {
                    StringBuffer buf = new StringBuffer(adeliaLength);
                    // The input is read four hex digits per character, so its length must be a
                    // multiple of four; otherwise substring throws and the method returns null.
                    for (int i = 0; i < string.length(); i += 4)
                    {
                        String hexValue = string.substring(i, i + 4);
                        buf.append((char) (Integer.valueOf(hexValue, 16).intValue()));
                    }
                    // Strips trailing NUL characters, which is what the "0000" padding from
                    // packageValue decodes to, so "00410000" comes back as "A".
                    while (buf.length() > 0 && buf.charAt(buf.length() - 1) == 0)
                    {
                        buf.setLength(buf.length() - 1);
                    }
                    return vm.mirrorOf(buf.toString());
                }
                case 'M':

                {
                    DebugTokenizer tokenizer = new DebugTokenizer(string, " ");
                    // Rebuilds the long split by packageValue case 'M': first * 1000000000 +
                    // second * 1000 + third / 1000. The L suffixes force long arithmetic, since
                    // int products would overflow. Example "1234 567890 123000" gives
                    // 1234567890123.
                    long ts = Integer.valueOf(tokenizer.getFirstToken()).intValue() * 1000000000L +Integer.valueOf(tokenizer.getNextToken()).intValue() * 1000L + Integer.valueOf(tokenizer.getNextToken()).intValue() / 1000;
                    return vm.mirrorOf(ts);
                }
            }

        } catch (Exception e)
        {
        }
        // Unknown type codes and every parse or mirror failure give null.
        return null;
    }

    /**
     * Special characters in the string value that are replaced upon conversion.
     */
    private static final String specialCharacters = "\\&<>\"'";

    /**
     * Encodes a string to make it safe to insert in attribute values in XML
     * documents.
     *
     * The encoded string is only acceptable if used in double-quoted attribute
     * values: there are characters that may not be escaped like quote and
     * apostrophe and thus must be replaced with escape sequences that are not
     * standard.
     *
     * @param string the string to encode
     * @return the encoded string, still as a java string
     */
    public static final String encodeString(String string)
    {
        // Fifty extra characters of capacity leave room for escapes, which grow one character into
        // three.
        StringBuffer buf = new StringBuffer(string.length() + 50);
        for (int i = 0; i < string.length(); i++)
        {
            // Control characters below space and the six special characters become a backslash and
            // two lowercase hex digits, for example '&' gives "\26" and a newline gives "\0a". The
            // backslash itself is escaped so that decodeString can treat every backslash as the
            // start of an escape.
            if ((string.charAt(i) < ' ') || (specialCharacters.indexOf(string.charAt(i)) >= 0))
            {
                String hex = Integer.toHexString(string.charAt(i));
                buf.append('\\');
                // A single digit is padded with '0' so every escape is exactly three characters
                // long, which decodeString relies on.
                if (hex.length() == 1)
                {
                    buf.append('0');
                    buf.append(hex.charAt(0));
                } else
                {
                    buf.append(hex.charAt(0));
                    buf.append(hex.charAt(1));
                }

            } else
            {
                buf.append(string.charAt(i));
            }
        }
        return buf.toString();
    }

    /**
     * Decodes a already encoded string, as previously done by encodeString().
     *
     * @param string the string to decode
     * @return the decoded string, still as a java string
     */
    public static final String decodeString(String string)
    {
        StringBuffer buf = new StringBuffer(string.length());
        int i, p;

        for (i = p = 0; i < string.length();)
        {
            // A backslash is always followed by exactly two hex digits. The i += 2 here plus the
            // i++ below skips the whole escape, so "a\26b" decodes to "a&b".
            if (string.charAt(i) == '\\')
            {
                String hex = string.substring(i + 1, i + 3);
                buf.append((char) (Integer.valueOf(hex, 16).intValue()));
                i += 2;
            } else
            {
                buf.append(string.charAt(i));
            }
            i++;
            p++;
        }
        return buf.toString();
    }

    /**
     * Retrieves the shared XML document parser.
     *
     * @return the parser
     */
    public final static DebuggerXMLParser getParser()
    {
        return parser;
    }

    /**
     * Retrieves the name of the Adelia program from the name of the
     * corresponding Java class, by removing the package part of the complete
     * name, if any.
     *
     * @param clsName the class name
     * @return the associated program
     */
    public final static String getProgramFromClassName(String clsName)
    {
        // Uses > 0 rather than >= 0, so a name whose only dot is at index 0 is returned whole.
        // Example "com.x.Pgm" gives "Pgm".
        if (clsName.lastIndexOf('.') > 0)
        {
            return clsName.substring(clsName.lastIndexOf('.') + 1);
        }
        return clsName;
    }

    /**
     * Retrieves the name of the Adelia server from which a method was invoked.
     * Extracts from the method name (received from caller) the text between
     * the eleven character prefix and the four digits service code at the
     * end.
     *
     * @param mtdName the method name
     * @return the server from which the method was called
     */
    public final static String getServerFromMethod(String mtdName)
    {
        // More than 15 characters leaves at least one between the 11-character prefix and the
        // 4-digit suffix. Example: a 20-character name yields characters 11 to 15.
        if (mtdName.length() > 15)
        {
            return mtdName.substring(11, mtdName.length() - 4);
        }
        return "";
    }

    /**
     * Retrieves the Adelia service corresponding to a method name in a program.
     * Parses the last four digits from the name, converts them to an integer
     * value.
     *
     * @param mtdName the method name
     * @return the called service, or 0 on an error
     */
    public final static int getServiceFromMethod(String mtdName)
    {
        try
        {
            // A non-numeric tail or a name shorter than four characters throws, and the method
            // then returns 0.
            return Integer.valueOf(mtdName.substring(mtdName.length() - 4));
        } catch (Exception e)
        {
        }
        return 0;
    }

    //**************************************************************************
    //** XML CONTENT BUILDERS **
    //**************************************************************************
    /**
     * Builds and returns an empty result packet.
     *
     * @return an empty result packet
     */
    public final static Document emptyResult()
    {
        return parser.fromString(
                "<result/>");
    }

    /**
     * Builds and returns an exception result packet.
     *
     * @param code the exception code.
     * @return the XML document built.
     */
    public final static Document exceptionResult(int code)
    {
        return parser.fromString(
                "<result><exception code=\""
                + code
                + "\"/></result>");
    }

    /**
     * Builds and returns an exception result packet.
     *
     * @param code the exception code.
     * @param msg an associated message.
     * @return the XML document built.
     */
    public final static Document exceptionResult(int code, String msg)
    {
        Document doc = parser.fromString(
                "<result><exception code=\""
                + code
                + "\"/></result>");
        // The template has no whitespace between its tags, so the first child of <result> is the
        // <exception> element.
        Element el = (Element) doc.getDocumentElement().getFirstChild();
        // The message is set through the DOM instead of being put into the template text, so it
        // goes through no encodeString call.
        el.setAttribute("message", msg);
        return doc;
    }

    /**
     * Builds and returns an interface creation result packet.
     *
     * @param port the plain tcp/ip port of the activated interface.
     * @return the XML document built.
     */
    public final static Document interfaceResult(int port)
    {
        return parser.fromString(
                "<result><interface protocol=\"tcpip\" port=\""
                + port + "\"/></result>");
    }

    /**
     * Builds and returns a value result packet.
     *
     * @param value the value as a string.
     * @return the XML document built.
     */
    public final static Document valueResult(String value)
    {
        if (value != null)
        {
            // The value goes into the template text, so it is escaped first to keep quotes and
            // angle brackets from breaking the parse. The receiver has to apply decodeString to
            // get it back.
            return parser.fromString(
                    "<result><value value=\""
                    + encodeString(value) + "\"/></result>");
        }
        return exceptionResult(DebugConsts.DBG_ERR_NULL_VALUE_READ);
    }

    /**
     * Builds and returns an empty stack packet.
     *
     * @return the XML document built.
     */
    public final static Document stackContainerResult()
    {
        return parser.fromString(
                "<result><stack/></result>");
    }

    /**
     * Builds and returns an events container result packet.
     *
     * @return the XML document built.
     */
    public final static Document eventContainerResult()
    {
        return parser.fromString(
                "<result><event/></result>");
    }

    /**
     * Builds and returns a program exit event packet.
     *
     * @param code the program return code.
     * @return the XML document built.
     */
    public final static Document eventPgmExitResult(int code)
    {
        Document doc = eventContainerResult();
        // The first child of <result> is the <event> element. Each event builder appends its
        // single child there.
        Element elt = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("pgm_exit"));
        elt.setAttribute("code", String.valueOf(code));
        return doc;
    }

    /**
     * Builds and returns a server initialization event packet.
     *
     * @param srv local name of the server.
     * @param host remote host name.
     * @param port remote host port.
     * @param user remote user to use.
     * @param password password to use on remote host.
     * @param platform remote host platform.
     * @param pid process number of the server.
     * @return the XML document built.
     */
    public final static Document eventServerInitResult(String srv, String host, String port, String user, String password, String platform, String pid)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("link_srv"));
        Element e2 = (Element) e1.appendChild(doc.createElement("server"));
        e2.setAttribute("name", srv);
        e2.setAttribute("platform", platform);
        Element e3 = (Element) e2.appendChild(doc.createElement("host"));
        e3.setAttribute("name", host);
        e3.setAttribute("port", port);
        e3.setAttribute("user", user);
        e3.setAttribute("password", password);
        Element e4 = (Element) e1.appendChild(doc.createElement("process"));
        e4.setAttribute("type", "server");
        e4.setAttribute("pid", pid);
        return doc;
    }

    /**
     * Builds and returns a client "call server" event packet.
     *
     * @param pgm current program.
     * @param server name of the called server.
     * @param service number of the called service.
     * @param level step level.
     * @return the XML document built.
     */
    public final static Document eventClientServiceCallResult(String pgm, String server, int service, int level)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("svc_call"));
        e1.setAttribute("program", pgm);
        e1.setAttribute("level", String.valueOf(level));
        Element e2 = (Element) e1.appendChild(doc.createElement("server"));
        e2.setAttribute("name", server);
        Element e3 = (Element) e1.appendChild(doc.createElement("service"));
        e3.setAttribute("service", String.valueOf(service));
        return doc;
    }

    /**
     * Builds and returns a client "return from server" event packet.
     *
     * @param server name of the called server.
     * @return the XML document built.
     */
    public final static Document eventClientServiceReturnResult(String server)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("svc_return"));
        Element e2 = (Element) e1.appendChild(doc.createElement("server"));
        e2.setAttribute("name", server);
        return doc;
    }

    /**
     * Builds and returns a server "begin service" event packet.
     *
     * @return the XML document built.
     */
    public final static Document eventServerServiceCallResult()
    {
        Document doc = eventContainerResult();
        doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("svr_call"));
        return doc;
    }

    /**
     * Builds and returns a server "end service" event packet.
     *
     * @param level step level.
     * @return the XML document built.
     */
    public final static Document eventServerServiceReturnResult(int level)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("svr_return"));
        e1.setAttribute("level", String.valueOf(level));
        return doc;
    }

    /**
     * Builds and returns a "breakpoint reached" event packet.
     *
     * @param pgm name of the current program.
     * @param line current program source listing line.
     * @return the XML document built.
     */
    public final static Document eventBreakpointEventResult(String pgm, String line)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("breakpoint"));
        Element e2 = (Element) e1.appendChild(doc.createElement("position"));
        e2.setAttribute("program", pgm);
        e2.setAttribute("line", line);
        return doc;
    }

    /**
     * Builds and returns a "java language exception" event packet.
     *
     * @param vm the virtual machine.
     * @param evt the exception event as received by the JDI.
     * @return the XML document built.
     */
    public final static Document eventJavaExceptionEvent(HelperDebugger vm, ExceptionEvent evt)
    {
        Document doc = eventContainerResult();
        Element e1 = (Element) doc.getDocumentElement().getFirstChild().appendChild(doc.createElement("exception"));
        ObjectReference exc = evt.exception();
        // The class name is the default message. It is overwritten only for the two recognised
        // exception types.
        e1.setAttribute("message", evt.exception().referenceType().name());
        try
        {
            // Compares fully qualified names exactly, so subclasses do not match and fall through
            // to code 102.
            if (exc.referenceType().name().equals("com.quasato.adelia.common.RunAdelException"))
            {
                e1.setAttribute("code", String.valueOf(DebugConsts.DBG_ERR_RUNTIME_EXCEPTION));
                try
                {
                    LinkedList args = new LinkedList();
                    args.add(exc);
                    // The message is produced by a helper method run in the debuggee. If that call
                    // fails, the class name stays as the message.
                    e1.setAttribute("message", ((StringReference) vm.invokeHelperMethod("helperGetExceptionMessage", args)).value());
                } catch (Exception e)
                {
                    e1.setAttribute("message", evt.exception().referenceType().name());
                }
                // These field reads are outside the inner try. A missing field or a wrong type
                // goes to the outer catch, which resets the code to 102, but any p attributes
                // already set remain.
                e1.setAttribute("p1", String.valueOf(((IntegerValue) exc.getValue(exc.referenceType().fieldByName("m_ErrorKind"))).value()));
                e1.setAttribute("p2", String.valueOf(((IntegerValue) exc.getValue(exc.referenceType().fieldByName("m_ErrorNum"))).value()));
            } else if (exc.referenceType().name().equals("com.quasato.adelia.debugger.server.DebugRuntimeWarning"))
            {
                e1.setAttribute("code", String.valueOf(DebugConsts.DBG_ERR_RUNTIME_WARNING));
                try
                {
                    LinkedList args = new LinkedList();
                    args.add(exc);
                    e1.setAttribute("message", ((StringReference) vm.invokeHelperMethod("helperGetExceptionMessage", args)).value());
                } catch (Exception e)
                {
                    e1.setAttribute("message", evt.exception().referenceType().name());
                }
                e1.setAttribute("p1", ((StringReference) exc.getValue(exc.referenceType().fieldByName("program"))).value());
                e1.setAttribute("p2", String.valueOf(((IntegerValue) exc.getValue(exc.referenceType().fieldByName("line"))).value()));
                e1.setAttribute("p3", String.valueOf(((IntegerValue) exc.getValue(exc.referenceType().fieldByName("kind"))).value()));
                e1.setAttribute("p4", String.valueOf(((IntegerValue) exc.getValue(exc.referenceType().fieldByName("error"))).value()));
            } else
            {
                e1.setAttribute("code", String.valueOf(DebugConsts.DBG_ERR_EXCEPTION));
                e1.setAttribute("message", evt.exception().referenceType().name());
            }
        } catch (Exception e) // Something has gone wrong...
        {
            e1.setAttribute("code", String.valueOf(DebugConsts.DBG_ERR_EXCEPTION));
            e1.setAttribute("message", evt.exception().referenceType().name());
        }

        return doc;
    }

    /**
     * Builds and returns a version request response packet.
     *
     * @param version the version to be sent back.
     * @return the XML document built.
     */
    public final static Document versionResult(String version)
    {
        // The version is put into the template unencoded, so it must not contain double quotes or
        // markup characters.
        return parser.fromString("<result><version version=\"" + version + "\"/></result>");
    }
}
