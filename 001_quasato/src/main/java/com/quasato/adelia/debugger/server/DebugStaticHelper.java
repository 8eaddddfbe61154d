/*
 * Runtime side of a program debugger. Each helper can run as a daemon thread and keeps a registry
 * of running program objects. Through that registry a client reads and writes their variables,
 * data structures, reserved words, and window, control and menu properties as text. getInstance
 * returns either a helper private to the calling thread or one shared helper, and the static
 * methods at the end forward events to it. The static initializer picks that mode from system
 * properties and the VM type. The helper thread waits on the thread it serves and reacts to codes
 * posted through threadNotification plus an interrupt; a session binding listener ties a helper's
 * id and lifetime to an HTTP session.
 */
package com.quasato.adelia.debugger.server;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.configuration.CfgPhysicalServer;
import com.quasato.adelia.configuration.Cipher;
import com.quasato.adelia.configuration.HaSession;
import com.quasato.adelia.lang.ReservedWords;
import com.quasato.adelia.pool.PoManager;
import com.quasato.adelia.pool.PoSession;
import com.quasato.adelia.template.aMetaPgm;
import com.quasato.adelia.template.aProgram;
import com.quasato.adelia.template.aProgramI;
import com.quasato.adelia.template.aProgramObject;
import com.quasato.adelia.template.aSrvPart;
import com.quasato.adelia.visualObj.Menu;
import com.quasato.common.type.HaDS;
import com.quasato.common.type.HaString;
import com.quasato.common.type.VarPool;
import com.quasato.middleware.MwServer;
import com.quasato.middleware.MwTrame;
import com.quasato.middleware.aMwLogicalServer;

import java.rmi.server.UID;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Extends Thread so each helper can itself be the daemon thread that watches the thread it serves.
 * Every instance is listed in instances and instanceArray from construction until finalization.
 */
public final class DebugStaticHelper extends Thread {
    public static final String DEFAULT_INSTANCE = "*default";
    public static final String ADL_DBG_SVC_PGM = "VARUNTME";
    public static final String ADL_DBG_SVC_VER = "0.0.0.1";

    /**
     * Notification codes stored in threadNotification and acted on by run after an interrupt;
     * getThreadNotification resets the field to EXEC_CONTINUE (0).
     */
    public static final int EXEC_CONTINUE = 0;
    public static final int EXEC_BREAK    = 1;
    public static final int EXEC_DETACH   = 2;

    /**
     * Event codes passed to debugRuntimeWarningEvent. Each FLAG_MON_* below is 1 shifted left by
     * the matching code minus one, e.g. DBG_MON_EXC_ERROR 3 pairs with FLAG_MON_EXC_ERROR 1<<2 =
     * 4.
     */
    public static final int DBG_MON_SQL_ERROR = 1;
    public static final int DBG_MON_NAT_ERROR = 2;
    public static final int DBG_MON_EXC_ERROR = 3;
    public static final int DBG_MON_MID_ERROR = 4;

    public static final int FLAG_MON_SQL_ERROR = 1<<0;
    public static final int FLAG_MON_NAT_ERROR = 1<<1;
    public static final int FLAG_MON_EXC_ERROR = 1<<2;
    public static final int FLAG_MON_MID_ERROR = 1<<3;

    public static DebugStaticHelper helper      = null;
    /**
     * Bit set of FLAG_MON_* values. A warning event is reported only when its flag bit is set
     * here, so the default 0 suppresses all four kinds.
     */
    public static  int warningFilter            = 0;
    /**
     * Every constructed helper is added under the list's own lock and removed in finalize.
     * instanceArray is rebuilt as a fresh snapshot on each change, so readers can walk it without
     * taking the lock.
     */
    public static ArrayList instances           = new ArrayList();
    public static Object[] instanceArray        = new Object[0];
    public static boolean filterMessages        = false;

    private static boolean debugSupported       = false;
    /**
     * Set only in per-thread mode; when non-null, getInstance returns a helper private to the
     * calling thread instead of the shared helper.
     */
    private static ThreadLocal threadHelper     = null;
    /**
     * Assigned by the static initializer; while it is still null, the constructor of a
     * debug-enabled helper starts that helper's own thread.
     */
    private static Thread starterThread         = null;

    /**
     * Thread that run joins. It is the constructing thread at first and is later replaced or
     * cleared by the web entry and exit events.
     */
    protected Thread helperThread    = null;
    private DebugStop stopException = null;

/* This one serves as an all-scopes buffer to the last returned string */

    public String lastReference                 = null;

    /**
     * Registry keyed by fully qualified class name, with a second index by simple class name
     * holding only aMetaPgm objects that are not aSrvPart. programArray is the snapshot of the
     * first map's values, rebuilt after every change.
     */
    public Hashtable programsByClassName        = new Hashtable(10);
    public Hashtable programsByProgramName      = new Hashtable(10);
    public Object programArray[]                = new Object[0];
    public Object session                       = null;
    public String sessionProgram                = null;
    public String sessionClient                 = null;
    public String helperId                      = DEFAULT_INSTANCE;

    /**
     * Holds one of the EXEC_* codes, posted by stopThread and consumed once by
     * getThreadNotification inside run.
     */
    public int threadNotification               = 0;
    /**
     * Serves both for the start-up handshake between the constructor and run, and as the object
     * run waits on when no served thread is known.
     */
    public Object threadMonitor                 = new Object();

    /**
     * Adds the helper to the global instance list and optionally starts its daemon thread, waiting
     * until run reports in. It then records the creating thread as the one to watch and fires the
     * start hook.
     */
    public DebugStaticHelper(String id) {
      helperId = id;
      stopException = new DebugStop(helperId);
      synchronized(instances) {
        instances.add(this);
        instanceArray = instances.toArray();
      }
      setName("DebugStaticHelper Thread");
      setDaemon(true);
      // Only helpers built while starterThread is still null start a thread. In mode 2 the default
      // helper is built before starterThread is assigned; in mode 1 the thread-local builds
      // helpers only after it is set, so they never start one.
      if (debugSupported && starterThread == null) {
        // start is async, wait until run() signals it is up (started under the lock, so its
        // signal cannot come before the wait)
        synchronized(threadMonitor) {
          start();
          try {
            threadMonitor.wait();
          } catch (InterruptedException e) {
          }
        }
      }
      // Set after start. If run reaches its loop before this line, it finds helperThread null and
      // waits on threadMonitor instead of joining.
      helperThread = Thread.currentThread();
      debugStartEvent();
    }

    /**
     * In per-thread mode, returns the calling thread's helper. Otherwise returns the shared
     * helper, creating it under the class lock with a fresh UID as id when the static initializer
     * left it null (debugging off, client property missing or another VM type).
     */
    public final static DebugStaticHelper getInstance() {
      DebugStaticHelper helper = null;
      if (DebugStaticHelper.threadHelper != null) {
        helper = (DebugStaticHelper) DebugStaticHelper.threadHelper.get();
      } else {
        synchronized(DebugStaticHelper.class) {
          if (DebugStaticHelper.helper == null) {
            DebugStaticHelper.helper = new DebugStaticHelper(new UID().toString());
          }
          helper = DebugStaticHelper.helper;
        }
      }
      return helper;
    }

    public final static boolean isDebugSupported() { return debugSupported; }

    public final void setHelperId(String id) { helperId = id; }
    public final String getHelperId() { return helperId; }

    public final static int getVmId() { return -1; }

    /**
     * Hook for registering a program for debugging; does nothing here.
     *
     * @param name        Name of the program.
     * @param object      Pointer to the aMetaPgm object.
     */
    public final void debugRegisterProgram(String name, aMetaPgm object) {
    }

    /**
     * Hook for de-registering a program for debugging; does nothing here.
     *
     * @param name        Name of the program.
     */
    public final void debugDeregisterProgram(String name) {
    }

    /**
     * Passes program.getVersion(null) through reference, so the result is also kept in
     * lastReference.
     */
    public final String getProgramVersion(aMetaPgm program) {
      return reference(program.getVersion(null));
    }

    /**
     * Keeps the text after the last dot. With no dot, lastIndexOf gives -1, so start index 0 keeps
     * the whole name: a.b.Pgm gives Pgm and Pgm stays Pgm.
     */
    public final String programNameFromClassName(String className) {
      int ind = className.lastIndexOf('.') + 1;
      return className.substring(ind);
    }

    /**
     * Registering a second object of the same class replaces the first under both keys, since each
     * map holds one value per name.
     */
    public final void registerProgramObject(aProgramObject obj) {
      String className = obj.getClass().getName();
      programsByClassName.put(className, obj);
      if (obj instanceof aMetaPgm && !(obj instanceof aSrvPart)) {
        programsByProgramName.put(programNameFromClassName(className), obj);
      }
      programArray = programsByClassName.values().toArray();
    }

    public final void unregisterProgramObject(aProgramObject obj) {
      String className = obj.getClass().getName();
      // The two-argument remove drops an entry only while it still maps to this very object.
      // Unregistering an older instance therefore leaves a newer one of the same class in place.
      programsByClassName.remove(className, obj);
      if (obj instanceof aMetaPgm && !(obj instanceof aSrvPart)) {
        programsByProgramName.remove(programNameFromClassName(className), obj);
      }
      programArray = programsByClassName.values().toArray();
    }

    /**
     * Looks up only the simple-name index, so objects that are aSrvPart or not aMetaPgm are never
     * found here; an unknown name yields null.
     */
    public final aProgram helperGetProgramReference(String name) {
        return (aProgram)programsByProgramName.get(name);
    }

    /**
     * Reads an alpha variable from the pool by location and size. Any exception, including a bad
     * index, yields null instead of propagating.
     */
    public final String helperGetStringValue1(VarPool pool, int[] locArray, int locArrInd, int szeAlpha) {
      try {
        return reference(pool.queryAlphaVar(locArray,locArrInd,szeAlpha).toString());
      } catch (Exception e) {}
      return null;
    }

    public final String helperGetStringValue2(VarPool pool, int[][] locArray, int locArrDim1, int locArrDim2, int szeAlpha) {
      try {
          return reference(pool.queryAlphaVar(locArray,locArrDim1,locArrDim2,szeAlpha).toString());
      } catch (Exception e) {}
      return null;
    }

    /**
     * Write failures are swallowed, so the caller cannot tell whether the value was stored.
     */
    public final void helperSetStringValue1(VarPool pool, int[] locArray, int locArrInd, int szeAlpha, String str) {
      try {
        pool.queryAlphaVar(locArray,locArrInd,szeAlpha).set(str);
      } catch (Exception e) {}
    }

    public final void helperSetStringValue2(VarPool pool, int[][] locArray, int locArrDim1, int locArrDim2, int szeAlpha, String str) {
      try {
        pool.queryAlphaVar(locArray,locArrDim1,locArrDim2,szeAlpha).set(str);
      } catch (Exception e) {}
    }

    public final String helperGetStringValueDS(HaDS obj) {
      try {
        return reference(obj.toString());
      } catch (Exception e) {}
      return null;
    }

    /**
     * Like the other DS helpers, hides any exception thrown by update.
     */
    public final void helperUpdateDS1(HaDS obj) {
      try {
        obj.update();
      } catch (Exception e) {}
    }

    public final void helperUpdateDS2(HaDS obj, int ind) {
      try {
        obj.update(ind);
      } catch (Exception e) {}
    }

    /**
     * Get additional server information in the format:
     * <p><code><i>host:port:user:passwd:optionalinfo</i></code>
     * @param progId        name of the program whose session is used
     * @param serverName    name of the logical server
     */
    public final String helperGetServerInformation(String progId, String serverName) {
      // Stays empty unless the service call succeeds and returns a value. Callers therefore get an
      // empty string for every failure, including an unknown progId, whose null lookup throws
      // inside the try.
      String retVal = "";
      try {
        aProgram prog = helperGetProgramReference(progId);
        HaSession session1 = prog.m_Session.getHaSession();
        // Session matching applies only when this helper is bound to an HTTP session; otherwise
        // the program's own session is used directly.
        if (this.session != null && session1 != null) {
          HaSession session2 = (HaSession)((HttpSession)this.session).getAttribute("AdeliaKeyDebuggerSession");
          HaSession session3 = (HaSession)((HttpSession)this.session).getAttribute("AdeliaKeyMiddlewareSession");
          // First call for this HTTP session. If neither session attribute is set, the program's
          // session becomes both the debugger and the middleware session, and the pooled
          // connection is taken out of the pool. If only the middleware attribute exists, the
          // debugger attribute is set, but the comparison below uses the middleware session.
          if (session2 == null) {
            if (session3 == null) {
              ((HttpSession)this.session).setAttribute("AdeliaKeyDebuggerSession", session1);
              ((HttpSession)this.session).setAttribute("AdeliaKeyMiddlewareSession", session1);
              // Get pool/connection handler information to get rid of the connection
              PoManager pom = ((PoManager)((HttpSession)this.session).getServletContext().getAttribute("AdeliaKeyPoolManager"));
              String poolId = (String)((HttpSession)this.session).getAttribute("AdeliaKeyPoolName");
              PoSession conn = (PoSession)((HttpSession)this.session).getAttribute("AdeliaKeyPoolSession");
              // All three values must be present; otherwise the connection stays in the pool and
              // this step is skipped without notice.
              if (pom != null && poolId != null && conn != null) {
                pom.removeFromPool(poolId, conn);
              }
              session2 = session1;
            } else {
              ((HttpSession)this.session).setAttribute("AdeliaKeyDebuggerSession", session1);
              session2 = session3;
            }
          }
          // Reference comparison. A call whose program runs under a different session object, or
          // where the stored middleware session differs from the program's, gets an empty string.
          if (session2 != session1) {
            // the current thread session doesn't match the debugged one
            return reference(retVal);
          }
        }
        // A null logical server leaves retVal empty.
        aMwLogicalServer logicalServer = session1.getLogicalServer(serverName, true);
        if (logicalServer != null) {
          CfgPhysicalServer phyServer = logicalServer.queryPhysicalServerTCP();
          MwTrame trameToSend = new MwTrame();
          MwTrame trameToRecv = new MwTrame();
          trameToSend.initTrameToSend(logicalServer);
          // A zero return is taken as success and any other code leaves the result empty. The
          // trace setting of the program's session is handed to the call.
          if (logicalServer.callService(DebugStaticHelper.ADL_DBG_SVC_PGM, DebugStaticHelper.ADL_DBG_SVC_VER, 2, trameToSend, trameToRecv, prog.m_Session.getHaSession().m_Trace) == 0) {
            String attr = trameToRecv.getALPHAInTrame((String)null);
            if (attr != null) {
              // The stored password and the user name go to Cipher.DeCryptage, and the plain form
              // it writes into realPassword is placed in the result.
              StringBuffer realPassword = new StringBuffer();
              Cipher cipher = new Cipher(2);
              cipher.DeCryptage(phyServer.m_User, phyServer.m_Password, realPassword);
              // Builds host:port:user:password:attr; e.g. host h, port 100, user u, password p and
              // reply x give h:100:u:p:x.
              retVal = new StringBuffer().append(phyServer.m_HostName).append(":")
                .append(phyServer.m_Port).append(":").append(phyServer.m_User).append(":")
                .append(realPassword.toString()).append(":").append(attr).toString();
            }
          }
        }
      } catch (Exception e) {
        // Only logs the stack trace; the method then returns whatever retVal holds, normally the
        // empty string.
        QuasatoMsgErreur.ErrPrintStackTrace(e);
      }
      return reference(retVal);
    }


/***********************************************************
 *                   Visual object properties              *
 ***********************************************************/

    public final String helperGetObjectProperty(String progId, int window, int object, int menu, int item, short prop, char type, int size, int dec) {
      try {
        aProgramI prog = (aProgramI)helperGetProgramReference(progId);
        if (prog == null) return null;
        if (item < 0) {
          if (object > 0) {
            switch (type) {
              case 'A':
                // The HaString is sized from size before the read fills it.
                HaString s = new HaString("", size);
                if (prog.getWindow(window).getObject(object).getProperty(prop, s)) {
                  return reference(s.toString());
                }
                return null;
              case 'B':
                // Booleans come back as 1 or 0 rather than true or false.
                return reference(prog.getWindow(window).getObject(object).getPropertyBoolean(prop)?"1":"0");
              case '2':
                return reference(String.valueOf(prog.getWindow(window).getObject(object).getPropertyShort(prop)));
              case 'T':
              case 'D':
              case '4':
                return reference(String.valueOf(prog.getWindow(window).getObject(object).getPropertyInteger(prop)));
              case 'P':
              case 'S':
                // 'P' and 'S' use long when dec is 0 and size is 10 or more, int when size is
                // smaller, and double whenever dec is non-zero; e.g. size 12, dec 0 reads a long,
                // while size 5, dec 2 reads a double.
                if (dec == 0) {
                  return reference(size >= 10 ? String.valueOf(prog.getWindow(window).getObject(object).getPropertyLong(prop)) : String.valueOf(prog.getWindow(window).getObject(object).getPropertyInteger(prop)));
                }
                return reference(String.valueOf(prog.getWindow(window).getObject(object).getPropertyDouble(prop)));
              case 'H':
                HaString s2 = new HaString("", size);
                if (prog.getWindow(window).getObject(object).getProperty(prop, s2)) {
                  // Hex form pads to size characters of four hex digits each, so the value
                  // round-trips through helperSetObjectProperty type 'H'.
                  return reference(stringToHexa(s2.toString(), size));
                }
                return null;
              case 'M':
                // Splits the long into three space-separated parts: ts/1000000000,
                // (ts/1000)%1000000, and the last three digits times 1000. For example,
                // 1234567890123 gives 1234 567890 123000.
                long ts = prog.getWindow(window).getObject(object).getPropertyLong(prop);
                return reference(new StringBuffer().append(ts/1000000000L).append(" ").append((ts/1000)%1000000L).append(" ").append((ts%1000)*1000L).toString());
            }
          } else {
            // Same type table as for controls, applied to the window object returned by getVaFen.
            switch (type) {
              case 'A':
                HaString s = new HaString("", size);
                if (prog.getWindow(window).getVaFen().getProperty(prop, s)) {
                  return reference(s.toString());
                }
                return null;
              case 'B':
                return reference(prog.getWindow(window).getVaFen().getPropertyBoolean(prop)?"1":"0");
              case '2':
                return reference(String.valueOf(prog.getWindow(window).getVaFen().getPropertyShort(prop)));
              case 'T':
              case 'D':
              case '4':
                return reference(String.valueOf(prog.getWindow(window).getVaFen().getPropertyInteger(prop)));
              case 'P':
              case 'S':
                if (dec == 0) {
                  return reference(size >= 10 ? String.valueOf(prog.getWindow(window).getVaFen().getPropertyLong(prop)) : String.valueOf(prog.getWindow(window).getVaFen().getPropertyInteger(prop)));
                }
                return reference(String.valueOf(prog.getWindow(window).getVaFen().getPropertyDouble(prop)));
              case 'M':
                long ts = prog.getWindow(window).getVaFen().getPropertyLong(prop);
                return reference(new StringBuffer().append(ts/1000000000L).append(" ").append((ts/1000)%1000000L).append(" ").append((ts%1000)*1000L).toString());
              case 'H':
                HaString s2 = new HaString("", size);
                if (prog.getWindow(window).getVaFen().getProperty(prop, s2)) {
                  return reference(stringToHexa(s2.toString(), size));
                }
                return null;
            }
          }
        } else {
          // For menu items only 'A', 'B' and 'H' are handled, with the item index narrowed to
          // short; any other type falls through to null.
          Menu menuObject;
          if (object > 0) {
            menuObject = (Menu)prog.getWindow(window).getObject(object).getMenu();
          } else {
            menuObject = (Menu)prog.getWindow(window).getVaFen().getMenu();
          }
          switch (type) {
            case 'A':
              HaString s = new HaString("", size);
              if (menuObject.getProperty((short)item, prop, s)) {
                return reference(s.toString());
              }
              return null;
            case 'B':
              return reference(menuObject.getPropertyBoolean((short)item, prop)?"1":"0");
            case 'H':
              HaString s2 = new HaString("", size);
              if (menuObject.getProperty((short)item, prop, s2)) {
                return reference(stringToHexa(s2.toString(), size));
              }
              return null;
          }
        }
      } catch (Exception e) {}
      return null;
    }

    /**
     * Mirror of helperGetObjectProperty: parses value according to type and returns the setter's
     * result. A missing program, an unknown type or a parse error such as a non-numeric value
     * gives false.
     */
    public final boolean helperSetObjectProperty(String progId, int window, int object, int menu, int item, short prop, char type, int size, int dec, String value) {
      try {
        aProgramI prog = (aProgramI)helperGetProgramReference(progId);
        if (prog == null) return false;
        if (item < 0) {
          if (object > 0) {
            switch (type) {
              case 'A':
                HaString s = new HaString(value, size);
                return prog.getWindow(window).getObject(object).setProperty(prop, s);
              case 'B':
                // true in any letter case, or the text 1, sets true; every other value sets false.
                return prog.getWindow(window).getObject(object).setProperty(prop, value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));
              case '2':
                return prog.getWindow(window).getObject(object).setProperty(prop, Short.valueOf(value).shortValue());
              case 'T':
              case 'D':
              case '4':
                return prog.getWindow(window).getObject(object).setProperty(prop, Integer.valueOf(value).intValue());
              case 'P':
              case 'S':
                if (dec == 0) {
                  // Same width rule as the getter: long when dec is 0 and size is at least 10, int
                  // for smaller sizes, double when dec is non-zero.
                  return size >= 10 ? prog.getWindow(window).getObject(object).setProperty(prop, Long.valueOf(value).longValue()) : prog.getWindow(window).getObject(object).setProperty(prop, Integer.valueOf(value).intValue());
                }
                return prog.getWindow(window).getObject(object).setProperty(prop, Double.valueOf(value).doubleValue());
              case 'H':
                // value must hold four hex digits per character. hexaToString drops trailing NUL
                // characters before the HaString of length size is built.
                HaString s2 = new HaString(hexaToString(value), size);
                return prog.getWindow(window).getObject(object).setProperty(prop, s2);
              case 'M':
                // Keeps characters 0-7, 9-14 and 16-18 and drops those at positions 8 and 15,
                // joining 8+6+3 digits into one long. For example, 12345678-123456-789 becomes
                // 12345678123456789; a value shorter than 19 characters throws and yields false.
                String ts = new StringBuffer().append(value.substring(0, 8)).append(value.substring(9, 15)).append(value.substring(16, 19)).toString();
                return prog.getWindow(window).getObject(object).setProperty(prop, Long.valueOf(ts).longValue());
            }
          } else {
            switch (type) {
              case 'A':
                HaString s = new HaString(value, size);
                return prog.getWindow(window).getVaFen().setProperty(prop, s);
              case 'B':
                return prog.getWindow(window).getVaFen().setProperty(prop, value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));
              case '2':
                return prog.getWindow(window).getVaFen().setProperty(prop, Short.valueOf(value).shortValue());
              case 'T':
              case 'D':
              case '4':
                return prog.getWindow(window).getVaFen().setProperty(prop, Integer.valueOf(value).intValue());
              case 'P':
              case 'S':
                if (dec == 0) {
                  return size >= 10 ? prog.getWindow(window).getVaFen().setProperty(prop, Long.valueOf(value).longValue()) : prog.getWindow(window).getVaFen().setProperty(prop, Integer.valueOf(value).intValue());
                }
                return prog.getWindow(window).getVaFen().setProperty(prop, Double.valueOf(value).doubleValue());
              case 'M':
                String ts = new StringBuffer().append(value.substring(0, 8)).append(value.substring(9, 15)).append(value.substring(16, 19)).toString();
                return prog.getWindow(window).getVaFen().setProperty(prop, Long.valueOf(ts).longValue());
              case 'H':
                HaString s2 = new HaString(hexaToString(value), size);
                return prog.getWindow(window).getVaFen().setProperty(prop, s2);
            }
          }
        } else {
          // Menu handling matches the getter: only 'A', 'B' and 'H', on the item index narrowed to
          // short.
          Menu menuObject;
          if (object > 0) {
            menuObject = (Menu)prog.getWindow(window).getObject(object).getMenu();
          } else {
            menuObject = (Menu)prog.getWindow(window).getVaFen().getMenu();
          }
          switch (type) {
            case 'A':
              HaString s = new HaString(value, size);
              return menuObject.setProperty((short)item, prop, s);
            case 'B':
              return menuObject.setProperty((short)item, prop, value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));
            case 'H':
              HaString s2 = new HaString(hexaToString(value), size);
              return menuObject.setProperty((short)item, prop, s2);
          }
        }
      } catch (Exception e) {}
      return false;
    }

    /**
     * The reserved-word wrappers below forward to ReservedWords accessors. Each string query
     * passes its result through reference except helperQueryReservedMsgRetour, which returns it
     * directly.
     */
    public final int helperQueryReservedYear(ReservedWords reserved) {
        return reserved.queryYear();
    }

    public final int helperQueryReservedYear4(ReservedWords reserved) {
        return reserved.queryYear4();
    }

    public final int helperQueryReservedDay(ReservedWords reserved) {
        return reserved.queryDay();
    }

    public final int helperQueryReservedMonth(ReservedWords reserved) {
        return reserved.queryMonth();
    }

    public final long helperQueryReservedTime(ReservedWords reserved) {
        return reserved.queryTime();
    }

    public final void helperUpdateReservedTime(ReservedWords reserved, long Value) {
        reserved.updateTime(Value);
    }

    public final int helperQueryReservedDate(ReservedWords reserved) {
        return reserved.queryDate((byte)2);
    }

    public final int helperQueryReservedDate8(ReservedWords reserved) {
        return reserved.queryDate8((byte)2);
    }

    public final String helperQueryReservedUser(ReservedWords reserved) {
        return reference(reserved.queryUser());
    }

    public final String helperQueryReservedBloque(ReservedWords reserved) {
        return reference(reserved.queryBloque());
    }

    public final void helperUpdateReservedBloque(ReservedWords reserved, String Value) {
        reserved.updateBloque(Value);
    }

    public final int helperQueryReservedCodeRetour(ReservedWords reserved) {
        return reserved.queryCodeRetour();
    }

    public final void helperUpdateReservedCodeRetour(ReservedWords reserved, int Value) {
        reserved.updateCodeRetour(Value);
    }

    public final String helperQueryReservedMsgRetour(ReservedWords reserved) {
        return reserved.queryMsgRetour();
    }

    public final void helperUpdateReservedMsgRetour(ReservedWords reserved, String Value) {
        reserved.updateMsgRetour(Value);
    }

    public final int helperQueryReservedRgErreur(ReservedWords reserved) {
        return reserved.queryRgErreur();
    }

    public final void helperUpdateReservedRgErreur(ReservedWords reserved, int Value) {
        reserved.updateRgErreur(Value);
    }

    public final long helperQueryReservedNoEnr(ReservedWords reserved) {
        return reserved.queryNoEnr();
    }

    public final void helperUpdateReservedNoEnr(ReservedWords reserved, long Value) {
        reserved.updateNoEnr(Value);
    }

    public final int helperQueryReservedSQLCode(ReservedWords reserved) {
        return reserved.querySQLCode();
    }

    public final void helperUpdateReservedSQLCode(ReservedWords reserved, int Value) {
        reserved.updateSQLCode(Value);
    }

    public final String helperQueryReservedTrouve(ReservedWords reserved) {
        return reference(reserved.queryTrouve());
    }

    public final void helperUpdateReservedTrouve(ReservedWords reserved,String Value) {
        reserved.updateTrouve(Value);
    }

    public final String helperQueryReservedSGBD(ReservedWords reserved) {
        return reference(reserved.querySGBD());
    }

    public final void helperUpdateReservedSGBD(ReservedWords reserved, String Value) {
        reserved.updateSGBD(Value);
    }

    public final String helperQueryReservedProfilMid(ReservedWords reserved) {
        return reference(reserved.queryProfilMid());
    }

    public final void helperUpdateReservedProfilMid(ReservedWords reserved, String Value) {
        reserved.updateProfilMid(Value);
    }

    public String helperQueryReservedSQLState(ReservedWords reserved) {
        return reference(reserved.querySQLState());
    }

    public final void helperUpdateReservedSQLState(ReservedWords reserved, String Value) {
        reserved.updateSQLState(Value);
    }

    public final String helperQueryReservedProfilBD(ReservedWords reserved) {
        return reference(reserved.queryProfilBD());
    }

    public final void helperUpdateReservedProfilBD(ReservedWords reserved, String Value) {
        reserved.updateProfilBD(Value);
    }

    public final String helperQueryReservedNomBD(ReservedWords reserved) {
        return reference(reserved.queryNomBD());
    }

    public final void helperUpdateReservedNomBD(ReservedWords reserved, String Value) {
        reserved.updateNomBD(Value);
    }

    public final String helperQueryReservedInfoSGBD(ReservedWords reserved) {
        return reference(reserved.queryInfoSGBD());
    }

    public final void helperUpdateReservedInfoSGBD(ReservedWords reserved, String Value) {
        reserved.updateInfoSGBD(Value);
    }

    public final String helperQueryReservedNomMachine(ReservedWords reserved) {
        return reference(reserved.queryNomMachine());
    }

    public final void helperUpdateReservedNomMachine(ReservedWords reserved, String Value) {
        reserved.updateNomMachine(Value);
    }

    public final String helperQueryReservedInfoSysteme(ReservedWords reserved) {
        return reference(reserved.queryInfoSysteme());
    }

    public final void helperUpdateReservedInfoSysteme(ReservedWords reserved, String Value) {
        reserved.updateInfoSysteme(Value);
    }

    /**
     * A null exception and a null message both give the empty string, so callers never receive
     * null here.
     */
    public final String helperGetExceptionMessage(Exception ex) {
        return reference((ex == null) || (ex.getMessage() == null) ? "" : ex.getMessage());
    }

/*
 * Event registration
 */

    public final void debugStartEvent() {
    }

    /**
     * The step, method entry and method exit hooks have empty bodies; run still calls
     * debugStepEvent on EXEC_BREAK.
     */
    public final void debugStepEvent() {
    }

    public final void debugMethodEntryEvent() {
    }

    public final void debugMethodExitEvent() {
    }

    /*
     * Track the thread serving the current web request.
     */

    public final void debugWebEntryEvent() {
      // run reads helperThread each time it enters its wait, so a change here decides which thread
      // the next join waits for.
      helperThread = Thread.currentThread();
    }

    public final void debugWebExitEvent() {
      // With helperThread null, the next pass in run waits on threadMonitor instead of joining.
      helperThread = null;
    }

    /**
     * Returns early when the event is one of the four DBG_MON_* codes and its flag bit is clear.
     * For example, warningFilter 5 (SQL and exception flags) drops DBG_MON_NAT_ERROR 2, because 5
     * & 2 is 0. Codes outside 1-4 are never filtered.
     */
    public final void debugRuntimeWarningEvent(String programName, int line, int event, int code, String message) {
      if (event == DebugStaticHelper.DBG_MON_SQL_ERROR && (warningFilter & FLAG_MON_SQL_ERROR) == 0 ||
          event == DebugStaticHelper.DBG_MON_NAT_ERROR && (warningFilter & FLAG_MON_NAT_ERROR) == 0 ||
          event == DebugStaticHelper.DBG_MON_EXC_ERROR && (warningFilter & FLAG_MON_EXC_ERROR) == 0 ||
          event == DebugStaticHelper.DBG_MON_MID_ERROR && (warningFilter & FLAG_MON_MID_ERROR) == 0) {
        return;
      }
      // The DebugRuntimeWarning is thrown and caught right here, so callers never see it and
      // execution continues.
      try {
        throwDebugRuntimeWarning(programName, line, event, code, message);
      } catch (DebugRuntimeWarning e) {
      }
    }

    /*
     * HttpSession unbound
     */

    public final void debugSessionEndEvent() {
    }

    private Object bindingListener = null;

    /**
     * Created on the first request and reused afterwards, so each helper hands out a single
     * listener instance.
     */
    public final HttpSessionBindingListener debugGetBindingListener() {
      if (bindingListener == null) {
        bindingListener = new HttpSessionBindingListener() {
          public void valueBound(HttpSessionBindingEvent event) {
            System.out.println(new StringBuffer().append("Binding helper ").append(DebugStaticHelper.this.hashCode()).append(" to session ").append(event.getSession().getId()).append(".").toString());
            // Binding ties the helper to the session: the session is kept for run and
            // helperGetServerInformation, and its id becomes helperId.
            session = event.getSession();
            setHelperId(event.getSession().getId());
          }
          public void valueUnbound(HttpSessionBindingEvent event) {
            System.out.println(new StringBuffer().append("Unbinding helper ").append(DebugStaticHelper.this.hashCode()).append(" from session ").append(event.getSession().getId()).append(".").toString());
            // Unbinding posts EXEC_DETACH and interrupts the thread before the session-end hook
            // runs.
            stopThread();
            debugSessionEndEvent();
          }
        };
      }
      return (HttpSessionBindingListener)bindingListener;
    }

    public final void debugSetSessionInfo(String client, String program) {
      sessionClient = client;
      sessionProgram = program;
    }

    /**
     * Sets the notification before interrupting, so run, woken by the interrupt, reads
     * EXEC_DETACH. Any Throwable from interrupt is ignored.
     */
    public final void stopThread() {
      threadNotification = DebugStaticHelper.EXEC_DETACH;
      try {
        interrupt();
      } catch (Throwable e) {}
    }

    /**
     * Read-and-clear: returns the pending code and resets it to EXEC_CONTINUE, so each
     * notification is acted on once.
     */
    public final int getThreadNotification() {
      int notif = threadNotification;
      threadNotification = 0;
      return notif;
    }

    /**
     * Body of the helper thread. After signalling the constructor, each pass holds threadMonitor
     * while it waits, either for helperThread to end or for a notify. A normal return ends the
     * loop; an interrupt clears the flag and dispatches on the pending notification.
     */
    public final void run() {
      boolean go = true;
      System.out.println(MessageFormat.format("Starting debug thread for {0}", new Object[]{helperId}));
      synchronized(threadMonitor) {
        threadMonitor.notify();
      }
      while (go) {
        synchronized(threadMonitor) {
          try {
            if (helperThread != null) {
              helperThread.join();
            } else {
              threadMonitor.wait();
            }
            // Reached only when join or wait returns without interruption, e.g. when the served
            // thread has finished, which ends the helper thread.
            go = false;
          } catch (InterruptedException e) {
            // interrupted() clears this thread's interrupt status, so the next join or wait does
            // not fail at once.
            interrupted();
          }
        }
        if (go) {
          try {
            switch (getThreadNotification()) {
              // Detach ends the loop, first invalidating the bound HTTP session if there is one;
              // errors from invalidate are ignored.
              case DebugStaticHelper.EXEC_DETACH:
                if (session != null) {
                  System.out.println(MessageFormat.format("Debugging session ended, invalidating session {0}.", new Object[]{helperId}));
                  try {
                    ((HttpSession)session).invalidate();
                  } catch (Throwable e2) {
                  }
                }
                go = false;
                break;
              // Break runs the step hook, and the loop goes back to waiting.
              case DebugStaticHelper.EXEC_BREAK:
                debugStepEvent();
                break;
              case DebugStaticHelper.EXEC_CONTINUE:
                break;
            }
          } catch (Throwable e) {}
        }
      }
      // Once the thread stops, the id and session data are cleared, so the helper no longer refers
      // to the session.
      System.out.println(MessageFormat.format("Stopping debug thread for {0}", new Object[]{helperId}));
      helperId = null;
      session = null;
      sessionClient = null;
      sessionProgram = null;
    }

    /**
     * Removes this instance from the registered instances.
     */
    protected void finalize() {
      // Keeps instanceArray in step with instances, as the constructor does.
      synchronized(instances) {
        instances.remove(this);
        instanceArray = instances.toArray();
      }
    }

    /**
     * Every string handed out through this method is also kept in lastReference until the next
     * call replaces it.
     */
    private String reference(String s) {
      lastReference = s;
      return s;
    }

    /**
     * Maps 0-9 to '0'-'9' and 10-15 to 'A'-'F'; e.g. 11 gives 'B'.
     */
    private char hexaChar(short v) {
      return v < 10 ? (char)('0'+v) : (char)('A'+v-10);
    }

    /**
     * Encodes exactly size characters as four uppercase hex digits each, taken from the 16-bit
     * char value. It pads with 0000 past the end of alpha and drops characters beyond size; e.g.
     * "A" with size 2 gives 00410000.
     */
    private String stringToHexa(String alpha, int size) {
      StringBuffer buf = new StringBuffer(size*4);
      for (int i = 0; i < size; i++) {
        if (i < alpha.length()) {
          char ch = alpha.charAt(i);
          buf.append(hexaChar((short)((ch >> 12) & 0x0F)));
          buf.append(hexaChar((short)((ch >> 8) & 0x0F)));
          buf.append(hexaChar((short)((ch >> 4) & 0x0F)));
          buf.append(hexaChar((short)(ch & 0x0F)));
        } else {
          buf.append("0000");
        }
      }
      return buf.toString();
    }

    /**
     * Inverse of stringToHexa: reads each group of four hex digits as a char code, so 00410000
     * gives A plus a NUL that the loop below trims. A length that is not a multiple of four makes
     * substring throw, which the calling setter turns into false.
     */
    private String hexaToString(String hexa) {
      StringBuffer sb = new StringBuffer(hexa.length()/4);
      for (int i = 0; i < hexa.length(); i+=4) {
        String hexaChar = hexa.substring(i, i+4);
        sb.append((char)Integer.valueOf(hexaChar, 16).intValue());
      }
      // Throw out the trailing null chars
      while (sb.length() > 0 && sb.charAt(sb.length()-1) == 0) {
        sb.setLength(sb.length()-1);
      }
      return sb.toString();
    }

    private void throwDebugRuntimeWarning(String programName, int line, int event, int code, String message) throws DebugRuntimeWarning {
      throw new DebugRuntimeWarning(programName, line, event, code, message);
    }

/*
 * Static interface methods
 */

    public final static void registerProgram(String name, aMetaPgm program) {
      // The static entry points below all reach the helper through getInstance. In per-thread mode
      // each call therefore goes to the calling thread's helper, which the thread-local creates on
      // first use.
      DebugStaticHelper.getInstance().debugRegisterProgram(name, program);
    }

    public final static void deregisterProgram(String name) {
      DebugStaticHelper.getInstance().debugDeregisterProgram(name);
    }

    public final static void helperStepEvent() {
      DebugStaticHelper.getInstance().debugStepEvent();
    }

    public final static void helperMethodEntryEvent() {
      DebugStaticHelper.getInstance().debugMethodEntryEvent();
    }

    public final static void helperMethodExitEvent() {
      DebugStaticHelper.getInstance().debugMethodExitEvent();
    }

    public final static void helperRuntimeWarningEvent(String programName, int line, int event, int code, String message) {
      DebugStaticHelper.getInstance().debugRuntimeWarningEvent(programName, line, event, code, message);
    }

    static {
      // Debug support depends only on whether this system property is present, whatever its value.
      // Without it debugSupported stays false, and getInstance later creates a plain shared helper
      // that starts no thread.
      if (System.getProperty("adelia.debuggingsupport") != null) {
        debugSupported = true;
        // VM type 1 gives each thread its own helper with a UID id. Type 2 builds one default
        // helper now, and type 0 builds it only when a client system property is set. Any other
        // type leaves helper null for getInstance to create.
        switch (MwServer.getVmType()) {
          case 1:
            threadHelper = new ThreadLocal() {
              // initialValue is synchronized on the thread-local object, so helpers for different
              // threads are constructed one at a time.
              protected synchronized Object initialValue() {
                return new DebugStaticHelper(new UID().toString());
              }
            };
            starterThread = new HelperStarter();
            break;
          case 2:
            // starterThread is still null while this constructor runs, so the default helper
            // starts its own daemon thread. Assigning starterThread on the next line stops later
            // helpers from doing so.
            helper = new DebugStaticHelper(DebugStaticHelper.DEFAULT_INSTANCE);
            starterThread = new HelperStarter();
            break;
          case 0:
            if (System.getProperty("adelia.client") != null) {
              helper = new DebugStaticHelper(DebugStaticHelper.DEFAULT_INSTANCE);
              starterThread = null;
            } else {
              helper = null;
              starterThread = null;
            }
            break;
        }
      } else {
        debugSupported = false;
        helper = null;
      }
    }

}
