/*
 * Renders a server-side calendar as client-side JavaScript from a JSP tag. doStartTag finds the
 * program instance in the session, gets the calendar object from it by page and control name, and
 * prints one script block that creates a CalendarAWS object from that calendar's settings. Before
 * the constructor is printed, three generator methods each turn a recorded list of rules into a
 * JavaScript function: a CSS class per date, whether a date can be selected, and a tooltip per
 * date. Each generator reports whether it emitted its function, and the constructor receives
 * either that function or an empty string. After the script comes a hidden input for an unbound
 * calendar, or an image button for a bound one.
 */
package com.quasato.adelia.tags;

import com.quasato.adelia.common.StringUtil;
import com.quasato.adelia.template.aProgramW;
import com.quasato.adelia.visualObj.AWSTagLibCalendar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The container fills the four attribute fields, plus the inherited id, through the setters before
 * doStartTag runs. Any tag body is never evaluated.
 */
public class AWSCalendarTag extends TagSupport {
   
   /**
    * Appended to the JavaScript id to name the calendar variable, so id "cal1" gives the variable
    * "cal1CalAWS".
    */
   protected static String SUFFIXE_VAR_CAL     = "CalAWS";
   /**
    * Appended to the raw id to name the image button element, so id "cal1" gives the element id
    * "cal1BtnImg".
    */
   protected static String SUFFIXE_VAR_BTN_IMG = "BtnImg";

   /**
    * Program name. It completes the session key "AdeliaKeyInst" + name and is the last part of
    * every generated function name.
    */
   protected String m_PgmName;
   /**
    * Page name. It is used with m_Name to find the calendar object and also forms part of the
    * generated function names.
    */
   protected String m_PageName;
   protected String m_Name;
   /**
    * JavaScript source that is written between double quotes as a constructor argument. A null
    * value is written as an empty string.
    */
   protected String m_OnChange;
   
   /**
    * EVAL_PAGE lets the rest of the JSP page render after the calendar.
    */
   public int doEndTag() throws JspException {
      return EVAL_PAGE;
   }
   
   /**
    * Every path returns SKIP_BODY. Output is written only when the calendar is visible, and
    * everything goes through pageContext.getOut() in one pass before the final flush.
    */
   public int doStartTag() throws JspException {
      String currentLanguage = Locale.getDefault().getLanguage();
      String contextPath = ((HttpServletRequest) pageContext.getRequest()).getContextPath();

      // The session attribute key is "AdeliaKeyInst" followed by the program name, so program
      // "PGM1" is read from "AdeliaKeyInst" + "PGM1". The object is then asked for the control by
      // page name and control name.
      aProgramW aWInst = (aProgramW)pageContext.getSession().getAttribute("AdeliaKeyInst" + m_PgmName);
      AWSTagLibCalendar calObj = (AWSTagLibCalendar)aWInst.getObject(m_PageName, m_Name);

      // A hidden calendar writes nothing at all, neither the script nor the input or image.
      if (!calObj.getVisibility()) {
         return SKIP_BODY;
      }
      
      // A non-empty bound control name switches the output from a hidden input to an image button,
      // and it affects whether the GUI is built at once.
      boolean isBoundCtrl = !calObj.getBoundCtrl().equals("");

      // Colons cannot appear in JavaScript identifiers, so an id that starts with ":lst:" has
      // every colon turned into an underscore: ":lst:cal" becomes "_lst_cal". Any other id is used
      // unchanged. getVarIdJS repeats this rule so that the generators build the same names.
      String varIdJS;
      if (id.startsWith(":lst:")){
         varIdJS = id.replace(':', '_');
      }
      else{
         varIdJS = id;
      }
      
      try {
         pageContext.getOut().print("<script language=\"javascript\" type=\"text/javascript\">");
         
         // The generators run inside the script tag that is already open and before the
         // constructor is printed, so their function declarations sit in the same script block as
         // the call that refers to them. Each one returns false only when its call stack is null.
         boolean setClassDateFctCreated       = createSetClassDateFct(calObj);
         boolean setSelectionDateFctCreated   = createSetSelectionDateFct(calObj);
         boolean setTooltipDateFctCreated     = createSetTooltipDateFct(calObj);
         
         // The constructor arguments are positional, and the print order below fixes which value
         // goes to which parameter. Strings are wrapped in single quotes, while booleans and
         // numbers are printed bare as JavaScript literals.
         pageContext.getOut().print("var " + varIdJS + SUFFIXE_VAR_CAL);
         pageContext.getOut().print(" = ");
         pageContext.getOut().print("new CalendarAWS" + "('" + id + "', ");
         
         pageContext.getOut().print(calObj.getShowWeekNumber() + ", ");
         pageContext.getOut().print(calObj.getShowToday() + ", ");
         pageContext.getOut().print("'" + calObj.getWeekStartDay() + "', ");
         // The minimum and maximum dates are printed without quotes, so the client receives
         // numeric values.
         pageContext.getOut().print(calObj.getMinDate() + ", ");
         pageContext.getOut().print(calObj.getMaxDate() + ", ");
         pageContext.getOut().print("'" + calObj.getBarColor() + "', ");
         pageContext.getOut().print("'" + calObj.getMonthBgColor() + "', ");
         pageContext.getOut().print("'" + calObj.getDaysColor() + "', ");
         pageContext.getOut().print("'" + calObj.getTitleColor() + "', ");
         pageContext.getOut().print("'" + calObj.getHorzLineColor() + "', ");
         pageContext.getOut().print("'" + calObj.getVertLineColor() + "', ");
         pageContext.getOut().print("'" + calObj.getDaysWeekColor() + "', ");
         pageContext.getOut().print("'" + calObj.getNumWeekColor() + "', ");
         pageContext.getOut().print("'" + calObj.getDateFormat() + "', ");
         pageContext.getOut().print("'" + calObj.getBoundCtrl() + "', ");
         // The current value is printed unquoted. The type, length and decimals that follow
         // describe how that value is stored.
         pageContext.getOut().print(calObj.getValue() + ", ");
         pageContext.getOut().print("'" + calObj.getType() + "', ");
         pageContext.getOut().print(calObj.getLength() + ", ");
         pageContext.getOut().print(calObj.getDecimals() + ", ");
         
         // This is the only argument wrapped in double quotes, so single quotes inside the handler
         // text do not end the literal.
         pageContext.getOut().print("\"" + (m_OnChange == null ? "" : m_OnChange) + "\", ");
         pageContext.getOut().print("'" + calObj.getPopupType() + "', ");
         pageContext.getOut().print("'" + calObj.getPopupPosition() + "', ");
         // The negation passes a disabled flag: an enabled calendar writes false here.
         pageContext.getOut().print(!calObj.getEnabled() + ", ");

         pageContext.getOut().print("'" + calObj.getBarColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getMonthBgColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getDaysColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getTitleColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getHorzLineColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getVertLineColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getDaysWeekColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getNumWeekColorClass() + "', ");
         pageContext.getOut().print("'" + calObj.getDaysName() + "', ");
         // The function name must be built exactly as in createSetClassDateFct: varIdJS "cal1",
         // page "P1" and program "PG" give getClassDatecal1P1PG, passed as a function reference.
         // Without a generated function, an empty string takes its place.
         if (setClassDateFctCreated) {
            pageContext.getOut().print("getClassDate" + varIdJS + m_PageName + m_PgmName + ", ");            
         }
         else {
            pageContext.getOut().print("'', ");
         }
         if (setSelectionDateFctCreated) {
            pageContext.getOut().print("getSelectionDate" + varIdJS + m_PageName + m_PgmName + ", ");            
         }
         else {
            pageContext.getOut().print("'', ");
         }
         if (setTooltipDateFctCreated) {
            // This is the last argument, so neither branch writes a trailing comma before the
            // closing parenthesis.
            pageContext.getOut().print("getTooltipDate" + varIdJS + m_PageName + m_PgmName + "");            
         }
         else {
            pageContext.getOut().print("''");
         }

         pageContext.getOut().print(");");
         // The condition reduces to "not bound, or popup type is POPUP_DIV". Inline calendars and
         // div popups are built at once. Other bound popups get no CreateGUICalendar call here;
         // the image's onclick passes them to showCalendarAWS.
         if (!isBoundCtrl || (isBoundCtrl && calObj.getPopupType().equals(AWSTagLibCalendar.POPUP_DIV))) {
            pageContext.getOut().print("CreateGUICalendar(" + varIdJS + SUFFIXE_VAR_CAL + ");");
         }
         pageContext.getOut().print("</script>");
         
         // An unbound calendar keeps its value in a hidden field whose id and name are the raw tag
         // id, so the field is posted under that id. The field is filled at once from
         // convertDateToInt on the calendar object.
         if (!isBoundCtrl) {
            pageContext.getOut().print("<input type=\"hidden\" id=\"" + id + "\" name=\"" + id + "\" />");
            pageContext.getOut().print("<script language=\"javascript\" type=\"text/javascript\">");
            pageContext.getOut().print("window.document.getElementById(\"" + id + "\").value = convertDateToInt(" + varIdJS + SUFFIXE_VAR_CAL + ");");
            pageContext.getOut().print("</script>");
         }
         else {
            // A bound calendar gets only an opener image. Its id is the raw id plus BtnImg, and
            // its click handler receives the calendar variable that was created above.
            pageContext.getOut().print("<img id=\"" + id + SUFFIXE_VAR_BTN_IMG +"\" class=\"AWSCalendarImgOpen\" onclick=\"showCalendarAWS(this, "+varIdJS+SUFFIXE_VAR_CAL+")\" />");
            pageContext.getOut().print("<script language=\"javascript\" type=\"text/javascript\">");
            pageContext.getOut().println("setBackgroundImageClass('" + id + SUFFIXE_VAR_BTN_IMG + "');");
            // The cursor style is 'hand' when the client-side ie global is truthy and 'pointer'
            // otherwise.
            pageContext.getOut().print("if (ie) document.getElementById('" + id + SUFFIXE_VAR_BTN_IMG + "').style.cursor='hand'; else document.getElementById('" + id + SUFFIXE_VAR_BTN_IMG + "').style.cursor='pointer';");			
            pageContext.getOut().print("</script>");
         }
         
         
         // Flushing pushes the whole fragment to the response before the tag returns.
         pageContext.getOut().flush();
      } catch (IOException ex) {
      }
      
      // The body is skipped in this path as well as in the invisible case.
      return SKIP_BODY;
   } //doStartTag

   /**
    * Following the JavaBeans naming rule, the JSP attribute "pgmname" maps to setPgmname. The same
    * holds for "pagename", "name" and "onchange".
    */
   public void setPgmname(String pgmName) {
      m_PgmName = pgmName;
   }
   
   public void setPagename(String pageName) {
      m_PageName = pageName;
   }
   
   public void setName(String name) {
      m_Name = name;
   }
   

   public void setOnchange(String onChange) {
      m_OnChange = onChange;
   }

   /**
    * Gives the same identifier that doStartTag computes into varIdJS. The generators are called
    * without it, so they rebuild it here to produce matching function names.
    */
   private String getVarIdJS() {
      return id.startsWith(":lst:") ? id.replace(':', '_') : id;
   }
   
   /**
    * Turns the recorded set-class calls into getClassDate<id><page><program>(day, month, year),
    * which returns a CSS class name or ''. An entry with 3 parameters holds a date in parameter 1
    * (an int exact date and/or a date expression) and the class in parameter 2. An entry with 4
    * parameters holds an inclusive range in parameters 1 and 2 and the class in parameter 3. An
    * empty but non-null stack still emits a function that always returns ''.
    */
   protected boolean createSetClassDateFct(AWSTagLibCalendar objCal) {
      ArrayList callStack = objCal.getCallStackSetClassDate();
      int adeliaDate;
      
      if (callStack == null) {
         return false;
      }

      // The HashSet drops duplicate class names, and its iteration order is not defined, so the
      // order of tabClassName can differ between runs.
      HashSet classNameSet = new HashSet();
      
      AWSTagLibCalendar.ParamSetClassDate objParam;
      int index;
      String className;
      
      // The first pass only gathers class names for tabClassName. No tests are emitted yet.
      for (index = 0; index < callStack.size(); index++) {
         objParam = (AWSTagLibCalendar.ParamSetClassDate)callStack.get(index);
         switch (objParam.getNumberParameter()) {
            case 3:
               className = objParam.getObjectParam(2).toString();
               break;
            case 4:
               className = objParam.getObjectParam(3).toString();
               break;
            default:
               className = "";
               break;
         }
         // Entries with any other parameter count produce "", and blank names are left out of the
         // list.
         if (!className.equals("")) {
            classNameSet.add(className);
         }
      }

      try {
         // The property is set on the function object before its declaration appears in the text.
         // This works because JavaScript hoists function declarations to the top of the script
         // block.
         pageContext.getOut().print("getClassDate" + getVarIdJS() + m_PageName + m_PgmName + ".tabClassName = [");
         for (Iterator iter = classNameSet.iterator(); iter.hasNext(); ) {
            pageContext.getOut().print("'" + iter.next() + "'");
            if (iter.hasNext()) {
               pageContext.getOut().print(", ");
            }
         }
         pageContext.getOut().println("];");

         pageContext.getOut().println("function getClassDate" + getVarIdJS() + m_PageName + m_PgmName + "(day, month, year)");
         pageContext.getOut().println("{");
         // Dates are compared as integers of the form year*10000 + month*100 + day, so month 12
         // and day 5 add 1205 to the year part. The month is 1-based here, which matches the month
         // - 1 used in the day-name tests.
         pageContext.getOut().println("var adelDate = year * 10000 + month * 100 + day;");

         // The stack is walked from newest to oldest, and the first test that matches returns. A
         // rule recorded later therefore overrides an earlier one that covers the same date.
         for (index = callStack.size() - 1; index >= 0; index--) {
            objParam = (AWSTagLibCalendar.ParamSetClassDate)callStack.get(index);

            switch (objParam.getNumberParameter()) {
               case 3:
                  className = objParam.getObjectParam(2).toString();
                  break;
               case 4:
                  className = objParam.getObjectParam(3).toString();
                  break;
               default:
                  className = "";
                  break;
            }

            // An exact date stored as an int in parameter 1 is compared directly with adelDate.
            if (objParam.getNumberParameter() == 3) {
               if (objParam.isIntParamSet(1)) {
                  // Test date precise
                  int dateStart = objParam.getIntParam(1);
                  pageContext.getOut().println("if (adelDate == " + dateStart + ")");
                  pageContext.getOut().println("return '" + className + "';");                  
               }
            }
            // The range is inclusive at both ends. A start greater than the end produces a test
            // that never matches.
            if (objParam.getNumberParameter() == 4) {
               // Test intervalle
               int dateStart = objParam.getIntParam(1);
               int dateEnd = objParam.getIntParam(2);
               pageContext.getOut().println("if (adelDate >= " + dateStart + " && adelDate <= " + dateEnd + ")");
               pageContext.getOut().println("return '" + className + "';");
            }
            // A 3-parameter entry can also carry a date expression object in parameter 1. If both
            // the int and the object are set, the exact-date test is emitted first.
            if (objParam.getNumberParameter() == 3) {
               if (objParam.getObjectParam(1) != null) {
                  // Test date specifique
                  String expDate = objParam.getObjectParam(1).toString();
                  String year = AWSTagLibCalendar.getExpDateYear(expDate);
                  String month = AWSTagLibCalendar.getExpDateMonth(expDate);
                  String day = AWSTagLibCalendar.getExpDateDay(expDate);

                  // The expression type decides which of the year, month and day parts the emitted
                  // test compares. Each case ends in the same return with the entry's class name.
                  switch (AWSTagLibCalendar.getTypeExpDate(expDate)) {
                     case 0: // every day
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 1: // day name
                        pageContext.getOut().print("if (");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 2: // day of month
                        // One leading '0' is removed, so "07" is emitted as 7; "007" would become
                        // "07". The part must be non-empty, or charAt(0) throws.
                        pageContext.getOut().println("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 3: // month
                        pageContext.getOut().println("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 4: // month and day name
                        pageContext.getOut().print("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 5: // day and month
                        pageContext.getOut().print("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 6: // year
                        pageContext.getOut().println("if (year == " + year + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 7: // year and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 8: // year and day of month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 9: // year and month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 10: // year, month and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().print("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                     case 11: // full date
                        // The year is written as is. Month and day are padded to two digits, then
                        // all three are joined into a single integer literal: year "2010", month
                        // "3" and day "7" give 20100307, which is compared with adelDate.
                        pageContext.getOut().println("if (adelDate == " + year +
                                                     (month.length() == 1 ? "0" + month : month) +
                                                     (day.length() == 1 ? "0" + day : day) + ")");
                        pageContext.getOut().println("return '" + className + "';");
                        break;
                  }
               }
            }
         }
         // This fallback is reached when no rule matches, and the date then gets no class.
         pageContext.getOut().println("return '';");
         pageContext.getOut().println("}");

      } catch (IOException ex) {
      }
      
      // True whenever a stack exists, even an empty one, so the caller always passes the function
      // reference in that case.
      return true;
   }
   
   /**
    * Builds getSelectionDate<id><page><program>(day, month, year) in the same way, with the same
    * newest-first matching. Each rule returns its boolean flag instead of a class name. There is
    * no tabClassName list, and a date that matches no rule is selectable.
    */
   protected boolean createSetSelectionDateFct(AWSTagLibCalendar objCal) {
      ArrayList callStack = objCal.getCallStackSetSelectionDate();
      int adeliaDate;
      
      if (callStack == null) {
         return false;
      }

      AWSTagLibCalendar.ParamSetSelectionDate objParam;
      int index;
      boolean selectionDate;
      
      try {
         pageContext.getOut().println("function getSelectionDate" + getVarIdJS() + m_PageName + m_PgmName + "(day, month, year)");
         pageContext.getOut().println("{");
         pageContext.getOut().println("var adelDate = year * 10000 + month * 100 + day;");

         for (index = callStack.size() - 1; index >= 0; index--) {
            objParam = (AWSTagLibCalendar.ParamSetSelectionDate)callStack.get(index);

            // The flag comes from the last parameter: index 2 for a date entry and index 3 for a
            // range entry. Other counts default to true, but they emit no test at all.
            switch (objParam.getNumberParameter()) {
               case 3:
                  selectionDate = objParam.getBoolParam(2);
                  break;
               case 4:
                  selectionDate = objParam.getBoolParam(3);
                  break;
               default:
                  selectionDate = true;
                  break;
            }

            if (objParam.getNumberParameter() == 3) {
               if (objParam.isIntParamSet(1)) {
                  // Test date precise
                  int dateStart = objParam.getIntParam(1);
                  pageContext.getOut().println("if (adelDate == " + dateStart + ")");
                  // The Java boolean is concatenated as the JavaScript literal true or false.
                  pageContext.getOut().println("return " + selectionDate + ";");                  
               }
            }
            if (objParam.getNumberParameter() == 4) {
               // Test intervalle
               int dateStart = objParam.getIntParam(1);
               int dateEnd = objParam.getIntParam(2);
               pageContext.getOut().println("if (adelDate >= " + dateStart + " && adelDate <= " + dateEnd + ")");
               pageContext.getOut().println("return " + selectionDate + ";");
            }
            if (objParam.getNumberParameter() == 3) {
               if (objParam.getObjectParam(1) != null) {
                  // Test date specifique
                  String expDate = objParam.getObjectParam(1).toString();
                  String year = AWSTagLibCalendar.getExpDateYear(expDate);
                  String month = AWSTagLibCalendar.getExpDateMonth(expDate);
                  String day = AWSTagLibCalendar.getExpDateDay(expDate);

                  switch (AWSTagLibCalendar.getTypeExpDate(expDate)) {
                     case 0: // every day
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 1: // day name
                        pageContext.getOut().print("if (");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 2: // day of month
                        pageContext.getOut().println("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 3: // month
                        pageContext.getOut().println("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 4: // month and day name
                        pageContext.getOut().print("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 5: // day and month
                        pageContext.getOut().print("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 6: // year
                        pageContext.getOut().println("if (year == " + year + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 7: // year and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 8: // year and day of month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 9: // year and month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 10: // year, month and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().print("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                     case 11: // full date
                        pageContext.getOut().println("if (adelDate == " + year +
                                                     (month.length() == 1 ? "0" + month : month) +
                                                     (day.length() == 1 ? "0" + day : day) + ")");
                        pageContext.getOut().println("return " + selectionDate + ";");
                        break;
                  }
               }
            }
         }
         // The default is true, so only rules that match with a false flag block selection.
         pageContext.getOut().println("return true;");
         pageContext.getOut().println("}");
      } catch (IOException ex) {
      }
      
      return true;
   }


   /**
    * Builds getTooltipDate<id><page><program>(day, month, year) with the same newest-first
    * matching, but here entries have one more parameter. With 4 parameters, 1 is the date, 2 the
    * class and 3 the text. With 5 parameters, 1 and 2 are the range, 3 the class and 4 the text. A
    * match returns the shared objTooltip object holding the class and text.
    */
   protected boolean createSetTooltipDateFct(AWSTagLibCalendar objCal) {
      ArrayList callStack = objCal.getCallStackSetTooltipDate();
      int adeliaDate;
      
      if (callStack == null) {
         return false;
      }

      HashSet classNameSet = new HashSet();
      
      AWSTagLibCalendar.ParamSetTooltipDate objParam;
      int index;
      String tooltipClass;
      String tooltipText;
      
      // This pass collects the distinct non-blank tooltip classes into tabClassName, in the same
      // way as the class-date generator.
      for (index = 0; index < callStack.size(); index++) {
         objParam = (AWSTagLibCalendar.ParamSetTooltipDate)callStack.get(index);
         switch (objParam.getNumberParameter()) {
            case 4:
               tooltipClass = objParam.getObjectParam(2).toString();
               break;
            case 5:
               tooltipClass = objParam.getObjectParam(3).toString();
               break;
            default:
               tooltipClass = "";
               break;
         }
         if (!tooltipClass.equals("")) {
            classNameSet.add(tooltipClass);
         }
      }

      try {
         pageContext.getOut().print("getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + ".tabClassName = [");
         for (Iterator iter = classNameSet.iterator(); iter.hasNext(); ) {
            pageContext.getOut().print("'" + iter.next() + "'");
            if (iter.hasNext()) {
               pageContext.getOut().print(", ");
            }
         }
         pageContext.getOut().println("];");
         // A single object is created once on the function. Every match overwrites its fields and
         // returns that same object, so a result holds only until the next call.
         pageContext.getOut().print("getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + ".objTooltip = " + 
            "{ttClass:'', ttText:''};");

         pageContext.getOut().println("function getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + "(day, month, year)");
         pageContext.getOut().println("{");

            // The nested helper writes both fields into the shared object and returns it, so that
            // each rule can return in a single statement.
            pageContext.getOut().println("function setObjTooltip(classTt, textTt)");
            pageContext.getOut().println("{");
            pageContext.getOut().println("getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + ".objTooltip.ttClass = classTt;");
            pageContext.getOut().println("getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + ".objTooltip.ttText = textTt;");
            pageContext.getOut().println("return getTooltipDate" + getVarIdJS() + m_PageName + m_PgmName + ".objTooltip;");
            pageContext.getOut().println("}");

         pageContext.getOut().println("var adelDate = year * 10000 + month * 100 + day;");

         for (index = callStack.size() - 1; index >= 0; index--) {
            objParam = (AWSTagLibCalendar.ParamSetTooltipDate)callStack.get(index);

            // For any other parameter count, class and text become empty strings, but no test is
            // emitted for those entries.
            switch (objParam.getNumberParameter()) {
               case 4:
                  tooltipClass = objParam.getObjectParam(2).toString();
                  tooltipText = objParam.getObjectParam(3).toString();
                  break;
               case 5:
                  tooltipClass = objParam.getObjectParam(3).toString();
                  tooltipText = objParam.getObjectParam(4).toString();
                  break;
               default:
                  tooltipClass = "";
                  tooltipText = "";
                  break;
            }

            if (objParam.getNumberParameter() == 4) {
               if (objParam.isIntParamSet(1)) {
                  // Test date precise
                  int dateStart = objParam.getIntParam(1);
                  pageContext.getOut().println("if (adelDate == " + dateStart + ")");
                  // The tooltip text goes through StringUtil.escape before it is wrapped in single
                  // quotes. The class is written as it is.
                  pageContext.getOut().println("return setObjTooltip('" + 
                     tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");                  
               }
            }
            // A 5-parameter entry is an inclusive range that uses parameters 1 and 2.
            if (objParam.getNumberParameter() == 5) {
               // Test intervalle
               int dateStart = objParam.getIntParam(1);
               int dateEnd = objParam.getIntParam(2);
               pageContext.getOut().println("if (adelDate >= " + dateStart + " && adelDate <= " + dateEnd + ")");
               pageContext.getOut().println("return setObjTooltip('" + 
                  tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
            }
            // A 4-parameter entry may also carry a date expression. If an int date is set too, its
            // exact test is emitted first.
            if (objParam.getNumberParameter() == 4) {
               if (objParam.getObjectParam(1) != null) {
                  // Test date specifique
                  String expDate = objParam.getObjectParam(1).toString();
                  String year = AWSTagLibCalendar.getExpDateYear(expDate);
                  String month = AWSTagLibCalendar.getExpDateMonth(expDate);
                  String day = AWSTagLibCalendar.getExpDateDay(expDate);

                  // The cases mirror those of the class generator. Only the return statement
                  // differs: it calls setObjTooltip with the class and escaped text.
                  switch (AWSTagLibCalendar.getTypeExpDate(expDate)) {
                     case 0: // every day
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 1: // day name
                        pageContext.getOut().print("if (");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 2: // day of month
                        pageContext.getOut().println("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 3: // month
                        pageContext.getOut().println("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 4: // month and day name
                        pageContext.getOut().print("if (month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 5: // day and month
                        pageContext.getOut().print("if (day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 6: // year
                        pageContext.getOut().println("if (year == " + year + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 7: // year and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 8: // year and day of month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("day == " + (day.charAt(0) == '0' ? day.substring(1) : day) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 9: // year and month
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().println("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 10: // year, month and day name
                        pageContext.getOut().print("if (year == " + year + " && ");
                        pageContext.getOut().print("month == " + (month.charAt(0) == '0' ? month.substring(1) : month) + " && ");
                        generateTestDayName(day);
                        pageContext.getOut().println(")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                     case 11: // full date
                        pageContext.getOut().println("if (adelDate == " + year +
                                                     (month.length() == 1 ? "0" + month : month) +
                                                     (day.length() == 1 ? "0" + day : day) + ")");
                        pageContext.getOut().println("return setObjTooltip('" + 
                           tooltipClass + "', '" + StringUtil.escape(tooltipText) + "');");
                        break;
                  }
               }
            }
         }
         // A date with no matching rule returns null, not the shared object.
         pageContext.getOut().println("return null;");
         pageContext.getOut().println("}");

      } catch (IOException ex) {
      }
      
      // True for any non-null stack, even an empty one.
      return true;
   }

   /**
    * Prints a boolean JavaScript expression that tests the weekday of the date from the generated
    * function's arguments. getDay() counts Sunday as 0 through Saturday as 6. month - 1 is needed
    * because JavaScript Date months start at 0, while the generated functions receive 1-based
    * months. A day value that matches none of the seven constants prints nothing.
    */
   protected void generateTestDayName(String day) {
      try {
         if (day.equals(AWSTagLibCalendar.EXPDATE_SUNDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 0");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_MONDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 1");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_TUESDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 2");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_WEDNESDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 3");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_THURSDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 4");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_FRIDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 5");
         }
         else if (day.equals(AWSTagLibCalendar.EXPDATE_SATURDAY)) {
            pageContext.getOut().print("new Date(year, month - 1, day).getDay() == 6");
         }
      }
      catch(IOException ex) {
      }
   }
}
