/*
 * Runs a debugger service that takes XML command documents, sends each to a handler by the name of
 * the root's first child element, and answers with an XML result document built by Utilities. The
 * handlers drive a JDI-connected target VM through a HelperDebugger that start or attach must
 * first obtain, since most handlers dereference debugger directly. Commands arrive two ways:
 * through the middleware entry points (callService and both f_Service_0001 overloads, which go
 * through commandExecution), and over a local TCP socket that getInterface opens and run serves on
 * its own thread. waitEvent blocks its caller while the target runs. Meanwhile the socket thread
 * can pause the VM to run an inspecting command, coordinating through syncObject, pauseLock and
 * waitEventLock and the waitingEvent and breakSynchro flags.
 */
package com.quasato.adelia.services;

import com.quasato.adelia.common.RunAdelException;
import com.quasato.adelia.debugger.tools.DebugConsts;
import com.quasato.adelia.debugger.tools.DebugTokenizer;
import com.quasato.adelia.template.aSrvPart;
import com.quasato.middleware.InfosSrvPart;
import com.quasato.middleware.MwTrame;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.BooleanValue;
import com.sun.jdi.Field;
import com.sun.jdi.IntegerValue;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.Value;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import sun.io.ByteToCharConverter;
import sun.io.CharToByteConverter;

public final class AWSDBV extends aSrvPart implements Runnable{

	/**
	 * Identity of this service part: the server name, the version string that f_getVersion
	 * compares exactly, and the service number, whose value matches the single case handled in
	 * callService.
	 */
	public final static String AWSDBV_SERVER    = "AWSDBV";
	public final static String AWSDBV_VERSION   = "0.0.0.1";
	public final static int    AWSDBV_SERVICE   = 1;

	/**
	 * Prefix of target method names whose breakpoints mark a service call or return in waitEvent.
	 */
	public final static String CALL_SERVICE = "callService";
	/**
	 * Name of the target method whose breakpoint makes waitEvent end the session and report a
	 * program exit.
	 */
	public final static String DEBUG_END_EVENT = "debugSessionEndEvent";


	/**
	 * Returned by getStringCode when no mapper matches, for both the commands and the modes
	 * tables, so an unknown run mode also reaches releaseExecution as -1.
	 */
	public final static int CMD_UNKNOWN         = -1;
	public final static int CMD_GET_INTERFACE   =  0;
	public final static int CMD_START           =  1;
	public final static int CMD_ATTACH          =  2;
	public final static int CMD_SET_BREAKPOINT  =  3;
	public final static int CMD_DROP_BREAKPOINT =  4;
	public final static int CMD_WAIT_EVENT      =  5;
	public final static int CMD_BREAK           =  6;
	public final static int CMD_STOP            =  7;
	public final static int CMD_GET_STACK       =  8;
	public final static int CMD_GET_VALUE       =  9;
	public final static int CMD_SET_VALUE       = 10;
	public final static int CMD_GET_PROPERTY    = 11;
	public final static int CMD_SET_PROPERTY    = 12;
	public final static int CMD_SET_FLAGS       = 13;


	/**
	 * Command element names mapped to CMD_ codes; getStringCode scans the table in order and the
	 * first match wins.
	 */
	public final StringToIntMapper[] commands = {
		new StringToIntMapper(CMD_GET_INTERFACE, "get_interface"),
		new StringToIntMapper(CMD_START, "start"),
		new StringToIntMapper(CMD_ATTACH, "attach"),
		new StringToIntMapper(CMD_SET_BREAKPOINT, "set_breakpoint"),
		new StringToIntMapper(CMD_DROP_BREAKPOINT, "drop_breakpoint"),
		new StringToIntMapper(CMD_WAIT_EVENT, "wait_event"),
		new StringToIntMapper(CMD_BREAK, "break"),
		new StringToIntMapper(CMD_STOP, "stop"),
		new StringToIntMapper(CMD_GET_STACK, "get_stack"),
		new StringToIntMapper(CMD_GET_VALUE, "get_value"),
		new StringToIntMapper(CMD_SET_VALUE, "set_value"),
		new StringToIntMapper(CMD_GET_PROPERTY, "get_prop"),
		new StringToIntMapper(CMD_SET_PROPERTY, "set_prop"),
		new StringToIntMapper(CMD_SET_FLAGS, "set_flags")
	};

	/**
	 * Pairs an int code with the exact, case-sensitive text that selects it.
	 */
	public final class StringToIntMapper {

		public int intValue;
		public String stringValue;

		public StringToIntMapper(int i, String s) {
			intValue = i;
			stringValue = s;
		}

	}

	/**
	 * Values accepted in the "mode" attribute of wait_event, mapped to the DebugConsts run modes
	 * passed to releaseExecution.
	 */
	public final StringToIntMapper[] modes = {
		new StringToIntMapper(DebugConsts.RUN_MODE_CONTINUE, "continue"),
		new StringToIntMapper(DebugConsts.RUN_MODE_STEP, "step"),
		new StringToIntMapper(DebugConsts.RUN_MODE_STEPIN, "stepin"),
		new StringToIntMapper(DebugConsts.RUN_MODE_STEPOUT, "stepout"),
	};

	/**
	 * Linear search by String.equals, so matching is case-sensitive. For example, "stepin" gives
	 * RUN_MODE_STEPIN, while "StepIn" or a null s gives CMD_UNKNOWN (-1).
	 */
	private final int getStringCode(StringToIntMapper[] mappers, String s) {

		for (int i = 0; i < mappers.length; i++) {
			if (mappers[i].stringValue.equals(s)) {
				return mappers[i].intValue;
			}
		}

		return CMD_UNKNOWN;

	}

	/**
	 * Set by attach to whether the VM type is 3, and reset by start. It makes waitEvent report
	 * server-side rather than client-side service events, and it makes setValue ignore the
	 * "associated" flag.
	 */
	private boolean server = false;
	/**
	 * Owns the target VM connections; it can be preset by the constructor, otherwise start or
	 * attach creates it.
	 */
	private EventDispatcher dispatcher = null;
	/**
	 * Null until start or attach succeeds, and set back to null by waitEvent once the target exits
	 * or the event stream ends.
	 */
	private HelperDebugger debugger = null;
	/**
	 * Listening socket opened by getInterface; run accepts exactly one client from it and closes
	 * it when the loop fails.
	 */
	private ServerSocket socket = null;
	private Thread thread = new Thread(this);
	/**
	 * Guards reads and writes of waitingEvent and breakSynchro made by the two threads.
	 */
	private Object syncObject = new Object();
	/**
	 * Held for the whole of waitEvent. The socket thread notifies it to let a waitEvent parked in
	 * waitEventLock.wait() go on after an inspecting command.
	 */
	private Object waitEventLock = new Object();
	/**
	 * The socket thread waits on this after pausing the VM; waitEvent notifies it once an event
	 * shows the VM has stopped.
	 */
	private Object pauseLock = new Object();
	/**
	 * True only while waitEvent is inside releaseExecution and debugger.waitEvent, that is, while
	 * the target is running.
	 */
	private boolean waitingEvent = false;
	/**
	 * True while the socket thread runs an inspecting command against a VM that it paused itself.
	 */
	private boolean breakSynchro = false;
	/**
	 * Results waiting to be handed out by later waitEvent calls before the VM is resumed; a client
	 * service call is queued here behind the server init event that announces it.
	 */
	private LinkedList waitingEvents = new LinkedList();
	/**
	 * Server names already announced with a server init event, so each one is announced once per
	 * session object.
	 */
	private LinkedList servers = new LinkedList();
	/**
	 * Set by the last client service call; the matching return event reports this same name.
	 */
	private String serverName = "";
	private int service = 0;

	private String programName = "";

	/**
	 * Last event received from the VM.
	 */
	private Event lastEvent = null;

	public AWSDBV() {}

	/**
	 * A dispatcher given here is reused by attach instead of looking up the server dispatcher for
	 * the pid.
	 */
	public AWSDBV(EventDispatcher dispatch) {
		this();
		dispatcher = dispatch;
	}

	public AWSDBV(InfosSrvPart st){ super(st); }

	/**
	 * Binds to port 0 so the system picks a free port, returns that port in the result, and starts
	 * the thread that serves socket commands through run. An exception while binding yields a
	 * "Socket creation failed" error result.
	 */
	public final Document getInterface() {
		Document result = null;
		try {
			socket = new ServerSocket(0);
			result = Utilities.interfaceResult(socket.getLocalPort());
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_EXCEPTION, "Socket creation failed");
		}

		return result;

	}

	/**
	 * Launches a new target from the command_line attribute (DOM gives "" when the attribute is
	 * absent) and takes its "*default" debugger. Any failure is reported as DBG_ERR_START_FAILED
	 * with the exception message.
	 */
	public final Document start(Element startCommand) {
		Document result = null;

		String commandLine = null;
		commandLine = startCommand.getAttribute("command_line");
		try {
			dispatcher = new EventDispatcher(commandLine);
			debugger = dispatcher.getDebugger("*default");
			server = false;
			result = Utilities.emptyResult();
		} catch (Exception e) {
			e.printStackTrace();
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_START_FAILED, e.getMessage());
		}

		return result;

	}

	/**
	 * Expects a first child element named process (in any case) with a non-empty pid. The pid
	 * selects the debugger, and the VM type it reports sets the server flag. A missing or wrong
	 * child gives an invalid command result.
	 */
	public final Document attach(Element attachCommand) {
		Document result = null;

		Element process = (Element)attachCommand.getFirstChild();
		if (process != null && process.getNodeName().compareToIgnoreCase("process") == 0 &&
			!process.getAttribute("pid").equals("")) {

			try {
				String processId = process.getAttribute("pid");
				if (dispatcher == null) dispatcher = EventDispatcher.getServerDispatcher(processId);
				debugger = dispatcher.getDebugger(processId);
				server = debugger.getVmType() == 3;
				result = Utilities.emptyResult();
			} catch (Exception e) {
				e.printStackTrace();
				result = Utilities.exceptionResult(DebugConsts.DBG_ERR_ATTACH_FAILED, e.getMessage());
			}

		} else {
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
		}

		return result;
			
	}

	/**
	 * Always answers with an empty result, even when no debugger is active.
	 */
	public final Document stop() {
		Document result = null;

		if (debugger != null) debugger.exit();
		result = Utilities.emptyResult();

		return result;

	}

	/**
	 * Pauses the VM only while waitEvent has it running; when the VM is already stopped this does
	 * nothing. Either way the answer is an empty result.
	 */
	public final Document suspend() {
		Document result = null;

		if (waitingEvent) debugger.pause();
		result = Utilities.emptyResult();

		return result;

	}

	/**
	 * Returns a queued result first without resuming the VM. Otherwise it resumes the target in
	 * the requested mode and loops over the incoming events until one of them maps to a result
	 * document. Events that map to null, such as unrecognised event types, breakpoints whose
	 * handling threw, or pauses done for the socket thread, just resume the VM again.
	 */
	public final Document waitEvent(Element waitCommand) {

		synchronized(waitEventLock) {

			if (waitingEvents.size() > 0) {

				return (Document)waitingEvents.remove(0);

			} else {

				Document result = null;

				if (debugger == null) {

					result = Utilities.exceptionResult(DebugConsts.DBG_ERR_NOT_VALID_IN_CTX);

				} else {

					// A missing or unknown mode gives CMD_UNKNOWN, which is passed on to
					// releaseExecution as it is.
					int userMode = getStringCode(modes, waitCommand.getAttribute("mode"));
					try {
						// The step level is optional; a value that doesn't parse is ignored and
						// the previous level stays.
						String stepLevel = waitCommand.getAttribute("level");
						if (stepLevel != null && !stepLevel.equals("")) {
							debugger.setStepLevel(Integer.valueOf(stepLevel));
						}
					} catch (Exception e) {
					}

					while (result == null) {

						// Set under syncObject so that run, deciding whether to pause, sees a
						// consistent view of whether the VM is running.
						synchronized(syncObject) {
							waitingEvent = true;
						}
						debugger.releaseExecution(userMode);
						lastEvent = debugger.waitEvent();
						synchronized(syncObject) {
							waitingEvent = false;
						}
						if (breakSynchro && !(lastEvent instanceof BreakpointEvent)) {
							// no pause breakpoint will reach the socket thread: let it go on
							synchronized(pauseLock) {
								pauseLock.notify();
							}
						}

						// A null event means no more events will come; debugger is dropped so
						// later commands report that they are not valid in this context.
						if (lastEvent == null) {

							debugger = null;
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_NOT_VALID_IN_CTX);

						} else if (lastEvent instanceof VMDeathEvent || lastEvent instanceof VMDisconnectEvent) {

							// the VM is gone: clearing its requests may find the connection closed
							try {
								debugger.exit();
							} catch (VMDisconnectedException e) {
							}
							debugger = null;
							result = Utilities.eventPgmExitResult(0);

						} else if (lastEvent instanceof ExceptionEvent) {

							// Before reporting a Java exception, sets the helper object's
							// filterMessages field to true in the target; any failure doing so is
							// ignored.
							try { debugger.getHelper().setValue(
								debugger.getHelper().referenceType().fieldByName("filterMessages"),
								debugger.getVm().mirrorOf(true)); } catch (Exception e) {}

							result = Utilities.eventJavaExceptionEvent(debugger, (ExceptionEvent)lastEvent);

						} else if (lastEvent instanceof BreakpointEvent) {

							try {
								// The breakpoint's method name decides the kind of event: a
								// socket-thread pause, session end, service call or return, or a
								// plain source breakpoint.
								Location location = ((BreakpointEvent)lastEvent).location();
								Method method = location.method();
								String methodName = method.name();

								if (breakSynchro) {
									// the socket thread paused the VM to run a command: let it go on and wait until it is done
									synchronized(pauseLock) {
										pauseLock.notify();
									}
									// Runs inside synchronized(waitEventLock), so wait() releases
									// that lock and lets run enter it and notify once its command
									// is done. result stays null, so the loop then resumes the VM.
									waitEventLock.wait();

								} else if (methodName.equals(DEBUG_END_EVENT)) {

									// The session-end breakpoint closes the debugger and is
									// reported as a program exit with code 0.
									debugger.exit();
									debugger = null;
									result = Utilities.eventPgmExitResult(0);

								} else if (methodName.startsWith(CALL_SERVICE)) {
									// A breakpoint on the same line as the method's own location
									// is taken as the call entry; any other line in a CALL_SERVICE
									// method is reported as the service return.
									if (method.location().lineNumber() == ((BreakpointEvent)lastEvent).location().lineNumber()) {

										if (server) {

											result = Utilities.eventServerServiceCallResult();

										} else {

											// Program, server and service number are derived by
											// Utilities from the declaring class and method names,
											// and are kept in fields for the return event.
											programName = Utilities.getProgramFromClassName(method.declaringType().name());
											serverName = Utilities.getServerFromMethod(methodName);
											service = Utilities.getServiceFromMethod(methodName);

											result = Utilities.eventClientServiceCallResult(programName, serverName, service, debugger.getStepLevel());

											// On the first call to a server not yet in servers,
											// asks the target helper for its information. A
											// non-empty answer records the server, queues the
											// client call result and returns a server init result
											// instead, so the next waitEvent returns the call
											// without resuming. An empty answer makes result null,
											// so the VM resumes silently and the server is asked
											// again next time.
											if (!servers.contains(serverName)) try {
     											LinkedList args = new LinkedList();
	    										args.add(debugger.getVm().mirrorOf(programName));
		    									args.add(debugger.getVm().mirrorOf(serverName));
			    								StringReference helperServerInfo = (StringReference)debugger.invokeHelperMethod("helperGetServerInformation", args);

				    							String info = helperServerInfo.value();
					    						if (!info.equals("")) {

						    						servers.add(serverName);

													waitingEvents.add(result);

                        							// The helper answer is split on ':' and its tokens
                        							// are passed in order, with the rest of the string
                        							// last.
                        							DebugTokenizer tokenizer = new DebugTokenizer(info, ":");
													result = Utilities.eventServerInitResult(serverName,
                                                					 		                tokenizer.getFirstToken(),
																									tokenizer.getNextToken(),
		                                        										 tokenizer.getNextToken(),
 		                                       												 tokenizer.getNextToken(),
			                                      										 tokenizer.getNextToken(),
				                                                     						 tokenizer.getEndOfString());
													
                                        				} else {

															result = null;

														}

                                    		} catch (Exception e) {
                                        		// If the helper lookup throws, the client service
                                        		// call result built above is what gets returned.
                                        		e.printStackTrace();
			                                }

										}

									} else {

										if (server) {

											// The server side reports the return with the current
											// step level, the client side with the server name
											// saved at the call.
											result = Utilities.eventServerServiceReturnResult(debugger.getStepLevel());

										} else {

											result = Utilities.eventClientServiceReturnResult(serverName);

										}

									}

								} else {

									// Plain breakpoint: scans the stack from the top for the first
									// frame with a visible local named adeliaLine, then reports
									// that frame's program name (field MOR_NOM_PGM) and line
									// value. With no such frame, the event carries "" and "-1".
									String sMOR = "";
									String sLine = "-1";

									List stack = debugger.getStack(false);
									StackFrame frame = null;
									LocalVariable adeliaLine = null;
									for (int i = 0; i < stack.size() && adeliaLine == null; i++) {
										frame = (StackFrame)stack.get(i);
										try {
											adeliaLine = frame.visibleVariableByName("adeliaLine");
										} catch (Exception e) {}
									}

									if (adeliaLine != null) {
										ObjectReference program = Utilities.programReference(frame);
										ReferenceType progType = program.referenceType();
										StringReference programName = (StringReference)program.getValue(progType.fieldByName("MOR_NOM_PGM"));

										sMOR = programName.value();
										sLine = frame.getValue(adeliaLine).toString();
									}

									result = Utilities.eventBreakpointEventResult(sMOR, sLine);

								}

							} catch (Exception e) {
								// A failure while decoding the breakpoint drops the event; the
								// loop resumes the VM.
								e.printStackTrace();
								result = null;
							}

						} else {

							result = null;

						}
					}

				}

				return result;

			}
		}

	}

	/**
	 * Adds a frame element only for frames that have an adeliaLine local. Its id is the index in
	 * the full getStack(true) list, which is the frame_id that getValue and setValue use to index
	 * the same list. The program name and version are read only when the program reference differs
	 * from the previous frame's. Any failure replaces the partial document with a generic error.
	 */
	public final Document getStack() {
		Document result = null;
		Element stackElement = null;

		result = Utilities.stackContainerResult();
		stackElement = (Element)result.getDocumentElement().getFirstChild();

		String programName = "";
		String programVersion = "";
		Element frameElement = null;
		Element positionElement = null;

		try {

			// Needs a debugger; without one the call throws inside this try and the stack load
			// error is returned.
			List stack = debugger.getStack(true);

			ObjectReference lastProgram = null;
			ObjectReference program;
			ReferenceType progType;
			StringReference version;
			for (int i = 0; i < stack.size(); i++) {

				StackFrame frame = (StackFrame)stack.get(i);
				LocalVariable adeliaLine = null;
				try {
					adeliaLine = frame.visibleVariableByName("adeliaLine");
				} catch (Exception e) {  }

				if (adeliaLine != null) {

					program = Utilities.programReference(frame);
					int lineNumber = ((IntegerValue)frame.getValue(adeliaLine)).intValue();

					if (program != lastProgram) {
						progType = program.referenceType();
						StringReference programNameValue = (StringReference)program.getValue(progType.fieldByName("MOR_NOM_PGM"));
						programName = programNameValue.value();
						
						// The version comes from the m_Version field if it can be read, otherwise
						// from the getProgramVersion helper, otherwise it is "".
						try { 
							StringReference versionValue = (StringReference)program.getValue(progType.fieldByName("m_Version")); 
							programVersion = versionValue.value();
						} catch (Exception e) {
							try {
								LinkedList args = new LinkedList();
								args.add(program);
								version = (StringReference)debugger.invokeHelperMethod("getProgramVersion", args);
								programVersion = version.value();
							} catch (Exception f) {
								programVersion = "";
							}
							// Invoking a helper method runs code in the target thread, which can
							// invalidate the StackFrame mirrors, so the list is fetched again and
							// the loop carries on with the fresh frames.
							stack = debugger.getStack(true);
						}

						lastProgram = program;
					}
						
					frameElement = (Element)stackElement.appendChild(result.createElement("frame"));
					// Frames without adeliaLine are skipped but still use up their index, so ids
					// can have gaps, for example 0, 2, 3.
					frameElement.setAttribute("id", String.valueOf(i));
					positionElement = (Element)frameElement.appendChild(result.createElement("position"));
					positionElement.setAttribute("program", programName);
					positionElement.setAttribute("version", programVersion);
					positionElement.setAttribute("line", String.valueOf(lineNumber));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR, "please make a specific error code for this... (stack load error)");
		}

		return result;

	}

	/**
	 * Expects position(program, line) containing java_position(class, line). A non-numeric line
	 * throws NumberFormatException out of this method, and the callers that catch it turn it into
	 * a generic error. Any code other than DBG_ERR_OK from the breakpoint manager is returned as
	 * an error.
	 */
	public final Document setBreakpoint(Element cmd) {

		Document result = null;

		Element position = (Element)cmd.getFirstChild();
		Element javaPosition = position != null ? (Element)position.getFirstChild() : null;

		if (javaPosition != null && javaPosition.getNodeName().equals("java_position")) {
			int rc = debugger.getBreakpointManager().addBreakpoint(position.getAttribute("program"),
				                          Integer.valueOf(position.getAttribute("line")),
								 		  javaPosition.getAttribute("class"),
				                          Integer.valueOf(javaPosition.getAttribute("line")));
			if (rc != DebugConsts.DBG_ERR_OK) {
				result = Utilities.exceptionResult(rc);
			} else {
				result = Utilities.emptyResult();
			}
		} else {
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
		}

		return result;

	}

	/**
	 * With no child element, every breakpoint is removed; otherwise only the one at the given
	 * program and line.
	 */
	public final Document removeBreakpoint(Element cmd) {

		Document result = null;

		Element position = (Element)cmd.getFirstChild();

		if (position == null) {
			debugger.getBreakpointManager().removeAllBreakpoints();
		} else {
			debugger.getBreakpointManager().removeBreakpoint(position.getAttribute("program"),
															 Integer.valueOf(position.getAttribute("line")));
		}

		result = Utilities.emptyResult();

		return result;

	}

	/**
	 * Resolves an index attribute in three steps: a literal integer, else an int local of that
	 * name in the frame, else an int field of the program, else -1. For example, "3" gives 3, and
	 * "i" gives the current value of i, say 7. Callers treat any negative result, including a
	 * literal "-2", as no index.
	 */
	private static int varIndex(ObjectReference program, StackFrame frame, String idxString) {
		int index = -1;
		if (program == null || frame == null || idxString == null || idxString.equals("")) {
			return -1;
		}
		try { index = Integer.valueOf(idxString); } catch (Exception e1) {
			try { index =
				((IntegerValue)frame.getValue(frame.visibleVariableByName(idxString))).intValue(); } catch (Exception e2) {
				try { index =
					((IntegerValue)program.getValue(program.referenceType().fieldByName(idxString))).intValue(); } catch (Exception e3) {
					index = -1;
				}
			}
		}
		return index;
	}
	
	/**
	 * Reads a variable of the given stack frame and packages it by its datatype, length and scale.
	 * The value can come from a reserved-word helper, a reserved-word field, a local variable or a
	 * program field. A datatype A or H held as an object other than String or HaDS is converted by
	 * a target helper instead.
	 */
	public final Document getValue(Element cmd) {

		Document result = null;

		Element adeliaSymbol = (Element)cmd.getFirstChild();
		Element javaSymbol = adeliaSymbol != null ? (Element)adeliaSymbol.getFirstChild() : null;

		if (javaSymbol == null) {
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
		} else {
			
			int			adeliaLength = -1;
			int			adeliaScale  = -1;
			char		adeliaType   = (char)0;
			int			stackId = -1;
			
			if (!adeliaSymbol.getAttribute("datatype").equals("")) {
				adeliaType = adeliaSymbol.getAttribute("datatype").charAt(0);
			}
			try { adeliaLength = Integer.valueOf(adeliaSymbol.getAttribute("length")); } catch (Exception e) { }
			try { adeliaScale  = Integer.valueOf(adeliaSymbol.getAttribute("scale"));  } catch (Exception e) { }
			try { stackId      = Integer.valueOf(adeliaSymbol.getAttribute("frame_id")); } catch (Exception e) { }
			String javaVariableName = javaSymbol.getAttribute("name");
			String position         = javaSymbol.getAttribute("position");
			// A name, a datatype and a frame_id are required; length and scale stay -1 when
			// missing or not numeric.
			if (javaVariableName.equals("") || adeliaType == 0 || stackId == -1) {
				result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
			} else {
				StackFrame frame = null;    
				ObjectReference program = null; 
				try {
					// A frame_id outside the stack or a missing debugger gives a generic error.
					List stack = debugger.getStack(true);
					frame = (StackFrame)stack.get(stackId);
					program = Utilities.programReference(frame);
				} catch (Exception e) {
					e.printStackTrace();
					return Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR);
				}
				
				Value adeliaValue = null; 

				// A name ending in "()" is read through a helper named after it, for example
				// "Date()" calls helperQueryReservedDate with the reserved-words object; a null
				// return means the invocation failed.
				if (javaVariableName.endsWith("()")) {
					
					ObjectReference reservedWords = Utilities.reservedWordsReference(program);
					
					String helperMethodName = "helperQueryReserved" + javaVariableName.substring(0,javaVariableName.length()-2);
					if (helperMethodName != null && !helperMethodName.equals("")) {

						LinkedList args = new LinkedList();
						args.add(reservedWords);

						adeliaValue = debugger.invokeHelperMethod(helperMethodName, args);
						if (adeliaValue != null) {
							result = Utilities.valueResult(Utilities.packageValue(adeliaType, adeliaLength, adeliaScale, adeliaValue));
						} else {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
						}

					} else {

						result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);

					} 

				} else {
					
					int		arrayPos1 = -1;
					int		arrayPos2 = -1;
					// Reserved words are never indexed; for the other positions pos1 and pos2 go
					// through varIndex.
					if (!position.equals("reserved")) {
						arrayPos1 = varIndex(program, frame, javaSymbol.getAttribute("pos1"));
						arrayPos2 = varIndex(program, frame, javaSymbol.getAttribute("pos2"));
					}

					try {
						// "reserved" reads a field of the reserved-words object and "local" reads
						// a frame variable; any other position, including an empty one, reads a
						// field of the program object.
						if (position.equals("reserved")) {
							ObjectReference reservedWords = Utilities.reservedWordsReference(program);
							ReferenceType reservedWordsType = reservedWords.referenceType();
							adeliaValue = reservedWords.getValue(reservedWordsType.fieldByName(javaVariableName));
						} else if (position.equals("local")) {
							adeliaValue = frame.getValue(frame.visibleVariableByName(javaVariableName));
						} else {
							ReferenceType progType = program.referenceType();
							adeliaValue = program.getValue(progType.fieldByName(javaVariableName));
						}
					} catch (AbsentInformationException e) {
						return Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_NO_DEBUG_INFORMATION);
					} catch (Exception e) {
						return Utilities.exceptionResult(DebugConsts.DBG_ERR_SYMBOL_NOT_FOUND);
					}
					
					// A null A or H value is reported as a null read; for other datatypes a null
					// goes on and is reported as symbol not found.
					if (adeliaValue == null && (adeliaType == 'A' || adeliaType == 'H')) {
						result = Utilities.exceptionResult(DebugConsts.DBG_ERR_NULL_VALUE_READ);
					} else if ((adeliaType != 'A' && adeliaType != 'H') || 
						adeliaValue.type().name().startsWith("java.lang.String") || 
						adeliaValue.type().name().equals("com.quasato.common.type.HaDS")) {

						try {
							// pos1 indexes the variable and pos2 then indexes the element that
							// pos1 gave. A non-array value or an index out of bounds gives symbol
							// not found.
							if (arrayPos1 >= 0) {
								adeliaValue = ((ArrayReference)adeliaValue).getValue(arrayPos1);
							}
							if (arrayPos2 >= 0) {
								adeliaValue = ((ArrayReference)adeliaValue).getValue(arrayPos2);
							}
						} catch (Exception e) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_SYMBOL_NOT_FOUND);
						}
						
						if (result == null) {
							if (adeliaValue == null) {
								result = Utilities.exceptionResult(DebugConsts.DBG_ERR_SYMBOL_NOT_FOUND);
							} else if (adeliaValue.type().name().equals("com.quasato.common.type.HaDS")) {
								try {
									LinkedList args = new LinkedList();
									args.add(adeliaValue);
									adeliaValue = debugger.invokeHelperMethod("helperGetStringValueDS", args);
								} catch (Exception e) {
									result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
								}
							}
							
							if (result == null) {
								result = Utilities.valueResult(Utilities.packageValue(adeliaType, adeliaLength, adeliaScale, adeliaValue));
							}
							
						}
						
					} else {
						
						// Other A/H objects are read by helperGetStringValue1, or by
						// helperGetStringValue2 when pos2 is given. The arguments are the variable
						// pool, the value, pos1 (even when -1), pos2 if given, and the length.
						try {
							LinkedList args = new LinkedList();
							args.add(Utilities.varPoolReference(program));
							args.add(adeliaValue);
							args.add(debugger.getVm().mirrorOf(arrayPos1));
							if (arrayPos2 >= 0) {
								args.add(debugger.getVm().mirrorOf(arrayPos2));
							}
							args.add(debugger.getVm().mirrorOf(adeliaLength));
							String helperMethodName = "helperGetStringValue";
							helperMethodName += arrayPos2 < 0 ? "1" : "2";
							adeliaValue = debugger.invokeHelperMethod(helperMethodName, args);
							result = Utilities.valueResult(Utilities.packageValue(adeliaType, adeliaLength, adeliaScale, adeliaValue));
						} catch (Exception e) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
						}
						
					}
					
				}
				
			}
		}
		
		return result;

	}

	/**
	 * Writes a decoded, packaged value into a variable of the given stack frame, either directly
	 * or through target helpers. It then optionally runs the update helpers for an associated
	 * variable or a data structure. An error after the value was written still leaves it written.
	 */
	public final Document setValue(Element cmd) {
		
		Document result = null;
		boolean updateAssociatedVariable = false;

		Element adeliaSymbol = (Element)cmd.getFirstChild();
		Element javaSymbol = null;
		Element valueXML = null;

		if (adeliaSymbol != null) {

    		javaSymbol = (Element)adeliaSymbol.getFirstChild();
            // The value element must be the next sibling of the symbol element.
            valueXML = (Element)adeliaSymbol.getNextSibling();

		}

		if (javaSymbol == null || valueXML == null) {

			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);

		} else {

			int			adeliaLength = -1;
			int			adeliaScale  = -1;
			char		adeliaType   = (char)0;
			int			stackId = -1;
			
			String              adeliaSymbolName;
			boolean             isDynamicDS = false;
			boolean             isStaticDSField = false;
			String              dsName = null;
			int                 dsIndex = 0;
			
			adeliaSymbolName = adeliaSymbol.getAttribute("name");
			
			if (!adeliaSymbol.getAttribute("datatype").equals("")) {
				adeliaType = adeliaSymbol.getAttribute("datatype").charAt(0);
			}
			
			// The type attribute holds flags separated by commas, spaces or tabs. "associated" is
			// honoured only on the client side and only when the VM type is 1; "ds" and "ds_field"
			// select the structure update after the write.
			DebugTokenizer tokenizer = new DebugTokenizer(adeliaSymbol.getAttribute("type"), ", \t");
			String token;
			for (token = tokenizer.getFirstToken(); token != null; token = tokenizer.getNextToken()) {
				if (!server && token.equals("associated")) {
					updateAssociatedVariable = true;
				} else if (token.equals("ds")) {
					isDynamicDS = true;
				} else if (token.equals("ds_field")) {
					isStaticDSField = true;
				}
			}
			
			if (debugger.getVmType() != 1) {
				updateAssociatedVariable = false;
			}
			
			try { adeliaLength = Integer.valueOf(adeliaSymbol.getAttribute("length")); } catch (Exception e) { }
			try { adeliaScale  = Integer.valueOf(adeliaSymbol.getAttribute("scale"));  } catch (Exception e) { }
			try { stackId      = Integer.valueOf(adeliaSymbol.getAttribute("frame_id")); } catch (Exception e) { }
			String javaVariableName = javaSymbol.getAttribute("name");
			String position         = javaSymbol.getAttribute("position");
			if (javaVariableName.equals("") || adeliaType == 0 || stackId == -1) {
				result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
			} else {

				// Both structure flags need a ds name. ds_index is read only for ds_field and
				// stays 0 when missing or not numeric.
				if (isDynamicDS || isStaticDSField) {
					dsName = javaSymbol.getAttribute("ds");
					if (dsName.equals("")) {
						return Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
					} else if (isStaticDSField) {
						try {
							dsIndex = Integer.valueOf(javaSymbol.getAttribute("ds_index"));
						} catch (Exception e) { }
					}
				}
				
				
				StackFrame frame = null;    
				ObjectReference program = null; 
				try {
					List stack = debugger.getStack(true);
					frame = (StackFrame)stack.get(stackId);
					program = Utilities.programReference(frame);
				} catch (Exception e) {
					e.printStackTrace();
					return Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR);
				}
				
				int arrayPos1 = -1;
				int arrayPos2 = -1;

				if (!position.equals("reserved")) {
					arrayPos1 = varIndex(program, frame, javaSymbol.getAttribute("pos1"));
					arrayPos2 = varIndex(program, frame, javaSymbol.getAttribute("pos2"));
				}
			
            	// The value is built in the target VM from the decoded text and the datatype,
            	// length and scale; a null result means the text couldn't be converted and the
            	// command is rejected.
            	Value adeliaValue = Utilities.packageString(debugger.getVm(), adeliaType, adeliaLength, adeliaScale, Utilities.decodeString(valueXML.getAttribute("value")));

				if (adeliaValue == null) {
					result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
				} else {
					
					// A name ending in "()" is written through helperUpdateReserved plus the name
					// without the parentheses, passing the reserved-words object and the new
					// value.
					if (javaVariableName.endsWith("()")) {
						
						ObjectReference reservedWords = Utilities.reservedWordsReference(program);
						
						String helperMethodName = "helperUpdateReserved" + javaVariableName.substring(0,javaVariableName.length()-2);
						LinkedList args = new LinkedList();
						args.add(reservedWords);
						args.add(adeliaValue);
						try {
							debugger.invokeHelperMethod(helperMethodName, args);
							result = Utilities.emptyResult();
						} catch (Exception e) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
						}
						
					} else {
						
						Field field = null;
						LocalVariable variable = null;
						
						// Standard datatypes, and A/H variables whose declared type is String, are
						// assigned directly; other A/H variables go through helperSetStringValue1
						// or helperSetStringValue2.
						boolean stdVariable = adeliaType != 'A' && adeliaType != 'H';
						
						try {
							if (position.equals("local")) {
								variable = frame.visibleVariableByName(javaVariableName);
								stdVariable |= variable.type().name().startsWith("java.lang.String");
							} else {
								ReferenceType progType = program.referenceType();
								field = progType.fieldByName(javaVariableName);
								stdVariable |= field.type().name().startsWith("java.lang.String");
							}
						} catch (AbsentInformationException e) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_NO_DEBUG_INFORMATION);
						} catch (Exception e) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_SYMBOL_NOT_FOUND);
						}
						
						if (result == null) { 
							if (stdVariable) {
								// Without pos1 the variable itself is replaced; with pos1 the
								// array element is set, and with pos2 too the element of the inner
								// array. For example, pos1=2 and pos2=5 set element 5 of array[2].
								if (position.equals("local")) {
									try {
										if (arrayPos1 < 0) {
											frame.setValue(variable, adeliaValue);
										} else {
											ArrayReference array = (ArrayReference)frame.getValue(variable);
											if (arrayPos2 < 0) {
												array.setValue(arrayPos1, adeliaValue);
											} else {
												array = (ArrayReference)array.getValue(arrayPos1);
												array.setValue(arrayPos2, adeliaValue);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										return Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR);
									}
								} else {
									try {
										if (arrayPos1 < 0) {
											program.setValue(field, adeliaValue);
										} else {
											ArrayReference array = (ArrayReference)program.getValue(field);
											if (arrayPos2 < 0) {
												array.setValue(arrayPos1, adeliaValue);
											} else {
												array = (ArrayReference)array.getValue(arrayPos1);
												array.setValue(arrayPos2, adeliaValue);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										return Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR);
									}
								}
							} else {
								try {
									Value oldAdeliaValue = null;
									// The helper gets the current object held by the variable, not
									// the variable itself, together with the pool, the indices,
									// the length and the new value.
									if (variable != null) {
										oldAdeliaValue = frame.getValue(variable);
									} else {
										oldAdeliaValue = program.getValue(field);
									}
									LinkedList args = new LinkedList();
									args.add(Utilities.varPoolReference(program));
									args.add(oldAdeliaValue);
									args.add(debugger.getVm().mirrorOf(arrayPos1));
									if (arrayPos2 >= 0) {
										args.add(debugger.getVm().mirrorOf(arrayPos2));
									}
									args.add(debugger.getVm().mirrorOf(adeliaLength));
									args.add(adeliaValue);
									
									
									String helperMethodName = "helperSetStringValue";
									helperMethodName += arrayPos2 < 0 ? "1" : "2";
									
									debugger.invokeHelperMethod(helperMethodName, args);
								} catch (Exception e) {
									return Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
								}
							}


                            // Frames are fetched again because helper invocations run code in the
                            // target and can invalidate the earlier mirrors. Any failure here is
                            // reported as a propagation error.
                            if (updateAssociatedVariable || isDynamicDS || isStaticDSField) {
								try {
									List stack = debugger.getStack(true);
									frame = (StackFrame)stack.get(stackId);
									program = Utilities.programReference(frame);

									if (updateAssociatedVariable) {
										// The associated update calls a no-argument helper named
										// after the symbol, for example
										// updateObjectFromAssocVar_CUSTNAME for the symbol
										// CUSTNAME.
										String helperMethodName = "updateObjectFromAssocVar_" + adeliaSymbolName;
										LinkedList args = new LinkedList();
										debugger.invokeHelperMethod(helperMethodName, args);
									}

                                    // A dynamic structure is refreshed as a whole with
                                    // helperUpdateDS1, while a static structure field passes its
                                    // ds_index to helperUpdateDS2.
                                    if (isDynamicDS) {
                                        Field dsField = program.referenceType().fieldByName(dsName);
                                        LinkedList args = new LinkedList();
                                        args.add(program.getValue(dsField));
                                        debugger.invokeHelperMethod("helperUpdateDS1", args);

                                    } else if (isStaticDSField) {

                                        Field dsField = program.referenceType().fieldByName(dsName);
                                        LinkedList args = new LinkedList();
                                        args.add(program.getValue(dsField));
                                        args.add(debugger.getVm().mirrorOf(dsIndex));
                                        debugger.invokeHelperMethod("helperUpdateDS2", args);
									}

								} catch (Exception e) {
									return Utilities.exceptionResult(DebugConsts.DBG_ERR_PROPAGATION_ERROR);
								}
								
							}
							
							result = Utilities.emptyResult();
							
						}
					}
					
				}
			}
		}
					
		return result;
					
	}

	/**
	 * Reads a window object property through the target helper helperGetObjectProperty and returns
	 * its string value. The program reference comes from helperGetProgramReference, and the window
	 * must already be set in the program field "m_Fen_" followed by the window name. A null string
	 * from the helper is a property error; any exception is an invocation failure.
	 */
	public final Document getProperty (Element cmd) {
		
		Document result = null;

		Element prop = (Element)cmd.getFirstChild();

		if (prop == null || !prop.getNodeName().equals("property")) {

			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);

		} else {

			int		adeliaLength = -1;
			int		adeliaScale  = -1;
			char	adeliaType   = (char)0;
			int		windowIndex = -1;
	    	int		objectId = -1;
	    	int		menuId = -1;
	    	int		optionId = -1;
	    	short	propertyId = -1;

			String programName = prop.getAttribute("program");
			String windowName = prop.getAttribute("window");
			if (!prop.getAttribute("datatype").equals("")) {
				adeliaType = prop.getAttribute("datatype").charAt(0);
			}
			try { adeliaLength = Integer.valueOf(prop.getAttribute("length")); } catch (Exception e) { }
			try { adeliaScale  = Integer.valueOf(prop.getAttribute("scale"));  } catch (Exception e) { }
			try { windowIndex  = Integer.valueOf(prop.getAttribute("index")); } catch (Exception e) { }
			try { objectId     = Integer.valueOf(prop.getAttribute("object")); } catch (Exception e) { }
			try { menuId       = Integer.valueOf(prop.getAttribute("menu")); } catch (Exception e) { }
			try { optionId     = Integer.valueOf(prop.getAttribute("option")); } catch (Exception e) { }
			try { propertyId   = Short.valueOf(prop.getAttribute("property")); } catch (Exception e) { }
			
			// Program, window and datatype are required. An explicit 0 for length, index, object,
			// menu or option is rejected, while a missing or non-numeric one stays -1 and is
			// passed on as -1.
			if (programName.equals("") || windowName.equals("") || adeliaType == 0 || adeliaLength == 0 ||
				windowIndex == 0 || objectId == 0 || menuId == 0 || optionId == 0) {

				result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
				
			} else {
				
				String getObjectPropertyHelperName = "helperGetObjectProperty";
				try {
					LinkedList args = new LinkedList();
					args.add(debugger.getVm().mirrorOf(programName));
					Value program = debugger.invokeHelperMethod("helperGetProgramReference", args);
					ReferenceType progType = ((ObjectReference)program).referenceType();      
					Field field = progType.fieldByName("m_Fen_" + windowName);
					ObjectReference window = (ObjectReference)((ObjectReference)program).getValue(field);
					
					if (window == null) {
						result = Utilities.exceptionResult(DebugConsts.DBG_ERR_WINDOW_NOT_INITIALIZED);
					} else {
						// The argument list is reused; the order must match the helper's
						// parameters: program, window index, object, menu, option, property,
						// datatype, length, scale.
						args.clear();
						args.add(debugger.getVm().mirrorOf(programName));
						args.add(debugger.getVm().mirrorOf(windowIndex));
						args.add(debugger.getVm().mirrorOf(objectId));
						args.add(debugger.getVm().mirrorOf(menuId));
						args.add(debugger.getVm().mirrorOf(optionId));
						args.add(debugger.getVm().mirrorOf(propertyId));
						args.add(debugger.getVm().mirrorOf(adeliaType));
						args.add(debugger.getVm().mirrorOf(adeliaLength));
						args.add(debugger.getVm().mirrorOf(adeliaScale));
						StringReference value = (StringReference)debugger.invokeHelperMethod(getObjectPropertyHelperName, args);
						if (value == null || value.value() == null) {
							result = Utilities.exceptionResult(DebugConsts.DBG_ERR_PROPERTY_ERROR);
						} else {
							result = Utilities.valueResult(value.value());
						}
					}
				} catch (Exception e) {
					result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
				}
				
			}
		}
	    
		return result;
		
	}


	/**
	 * Sets a window object property through helperSetObjectProperty, which returns a boolean for
	 * success. The arguments are the same as in getProperty, with the decoded text value added
	 * last. Unlike getProperty, the window name isn't checked before the lookup.
	 */
	public final Document setProperty (Element cmd) {
		
		Document result = null;

		Element prop = (Element)cmd.getFirstChild();
        Element valueXML = prop != null ? (Element)prop.getNextSibling() : null;

		if (prop == null || !prop.getNodeName().equals("property") || valueXML == null) {

			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);

		} else {

			int		adeliaLength = -1;
			int		adeliaScale  = -1;
			char	adeliaType   = (char)0;
			int		windowIndex = -1;
	    	int		objectId = -1;
	    	int		menuId = -1;
	    	int		optionId = -1;
	    	short	propertyId = -1;

			String programName = prop.getAttribute("program");
			String windowName = prop.getAttribute("window");
			if (!prop.getAttribute("datatype").equals("")) {
				adeliaType = prop.getAttribute("datatype").charAt(0);
			}
			try { adeliaLength = Integer.valueOf(prop.getAttribute("length")); } catch (Exception e) { }
			try { adeliaScale  = Integer.valueOf(prop.getAttribute("scale"));  } catch (Exception e) { }
			try { windowIndex  = Integer.valueOf(prop.getAttribute("index")); } catch (Exception e) { }
			try { objectId     = Integer.valueOf(prop.getAttribute("object")); } catch (Exception e) { }
			try { menuId       = Integer.valueOf(prop.getAttribute("menu")); } catch (Exception e) { }
			try { optionId     = Integer.valueOf(prop.getAttribute("option")); } catch (Exception e) { }
			try { propertyId   = Short.valueOf(prop.getAttribute("property")); } catch (Exception e) { }
			
            // The value element must be the next sibling of the property element.
            String stringValue = Utilities.decodeString(valueXML.getAttribute("value"));

            if (programName.equals("") || adeliaType == 0 || adeliaLength == 0 ||
				windowIndex == 0 || objectId == 0 || menuId == 0 || optionId == 0) {

				result = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
				
			} else {
				
				String getObjectPropertyHelperName = "helperSetObjectProperty";
				try {
					LinkedList args = new LinkedList();
					args.add(debugger.getVm().mirrorOf(programName));
					Value program = debugger.invokeHelperMethod("helperGetProgramReference", args);
					ReferenceType progType = ((ObjectReference)program).referenceType();      
					Field field = progType.fieldByName("m_Fen_" + windowName);
					ObjectReference window = (ObjectReference)((ObjectReference)program).getValue(field);
					
					if (window == null) {
						result = Utilities.exceptionResult(DebugConsts.DBG_ERR_WINDOW_NOT_INITIALIZED);
					} else {
						args.clear();
						args.add(debugger.getVm().mirrorOf(programName));
						args.add(debugger.getVm().mirrorOf(windowIndex));
						args.add(debugger.getVm().mirrorOf(objectId));
						args.add(debugger.getVm().mirrorOf(menuId));
						args.add(debugger.getVm().mirrorOf(optionId));
						args.add(debugger.getVm().mirrorOf(propertyId));
						args.add(debugger.getVm().mirrorOf(adeliaType));
						args.add(debugger.getVm().mirrorOf(adeliaLength));
						args.add(debugger.getVm().mirrorOf(adeliaScale));
                        args.add(debugger.getVm().mirrorOf(stringValue));
						BooleanValue value = (BooleanValue)debugger.invokeHelperMethod(getObjectPropertyHelperName, args);
						// true gives an empty result and false a property error; an exception,
						// including a non-boolean return, is an invocation failure.
						if (value.value()) {
                            result = Utilities.emptyResult();
						} else {
                            result = Utilities.exceptionResult(DebugConsts.DBG_ERR_PROPERTY_ERROR);
						}
					}
				} catch (Exception e) {
					result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_METHOD_INVOCATION_FAILED);
				}
				
			}
		}
	    
		return result;
		
	}

	/**
	 * Builds a bit mask from three attributes compared case-insensitively with "true": db_warnings
	 * adds 3, ld_warnings adds 4 and mid_warnings adds 8. For example, db and mid set give 3|8 =
	 * 11. A missing attribute reads as "" and adds nothing.
	 */
	public final Document setFlags (Element cmd) {
		Document result = null;

		int debugFlags  = 0;
		String prop;

		prop = cmd.getAttribute("db_warnings"); 
		if (prop != null && prop.compareToIgnoreCase("true") == 0) {
			debugFlags |= 3;
		}

		prop = cmd.getAttribute("ld_warnings"); 
		if (prop != null && prop.compareToIgnoreCase("true") == 0) {
			debugFlags |= 4;
		}

		prop = cmd.getAttribute("mid_warnings"); 
		if (prop != null && prop.compareToIgnoreCase("true") == 0) {
			debugFlags |= 8;
		}

		try {
			debugger.setConfigurationFlags(debugFlags);
			result = Utilities.emptyResult();
		} catch (Exception e) {
			result = Utilities.exceptionResult(DebugConsts.DBG_ERR_JAVA_EXCEPTION);
		}

		return result;

	}

	/**
	 * Returns 1 only for an exact match with AWSDBV_VERSION, otherwise 0.
	 */
	public final int f_getVersion(String version) {

		return version.compareTo(AWSDBV_VERSION) == 0 ? 1 : 0;

	}


	/**
	 * Only service number 1 is dispatched; any other number returns without writing to t_out.
	 */
	public final void callService(int num_service,MwTrame t_in,MwTrame t_out)
		throws RunAdelException
	{
		switch (num_service)
			{
			case 1 : { f_Service_0001(t_in,t_out); break; }
			}
	}


	/**
	 * Each ALPHA element of the input trame is one XML command. Its XML result is appended to
	 * t_out as data of type 1 with its character length, and an exception yields a generic error
	 * element instead. Either way the output gets one element per input element, in the same
	 * order.
	 */
	public final int f_Service_0001(MwTrame t_in,MwTrame t_out) {

		String cmd_str           = null;
		Document cmd_xml         = null;
		Document res_xml         = null;

		while (t_in.getNextElementInTrame()) {
			try {
				cmd_str = t_in.getALPHAInTrame(cmd_str);
				cmd_xml = Utilities.getParser().fromString(cmd_str);

				res_xml = commandExecution(cmd_xml);

				String res_str = Utilities.getParser().fromDocument(res_xml);
				t_out.addSimpleDataInTrame(1,res_str,res_str.length());
			} catch (Exception e) {
				e.printStackTrace();
				String res_str = Utilities.getParser().fromDocument(Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR));
				t_out.addSimpleDataInTrame(1,res_str,res_str.length());
			}
		}
		return 0;
	}


	/**
	 * The same loop for callers that pass Document objects directly; it empties l_in and returns
	 * one result per command in order.
	 */
	public final LinkedList f_Service_0001(LinkedList l_in) {

		Document cmd_xml          = null;
		Document res_xml          = null;

		LinkedList l_out = new LinkedList();

		while (l_in.size() > 0) {
			try {
				cmd_xml = (Document)l_in.removeFirst();
		        res_xml = commandExecution(cmd_xml);
				l_out.add(res_xml);
			} catch (Exception e) {
				e.printStackTrace();
				l_out.add(Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR));
			}
		}
		return l_out;
	}


	/**
	 * The root's first child, cast to Element, names the command. "break" has no case here and is
	 * answered as unsupported; only run handles it. A null document or a root without children is
	 * an invalid command.
	 */
	public final Document commandExecution(Document cmd_xml) {

		Document res_xml = null;
		Element root = cmd_xml != null ? cmd_xml.getDocumentElement() : null;
		Element cmd = root != null ? (Element)root.getFirstChild() : null;

		if (cmd != null) {
			switch (getStringCode(commands, cmd.getNodeName())) {
				case CMD_GET_INTERFACE   : { res_xml = getInterface();             break; }
				case CMD_START           : { res_xml = start(cmd);                 break; }
				case CMD_ATTACH          : { res_xml = attach(cmd);                break; }
				case CMD_SET_BREAKPOINT  : { res_xml = setBreakpoint(cmd);         break; }
				case CMD_DROP_BREAKPOINT : { res_xml = removeBreakpoint(cmd);      break; }
				case CMD_WAIT_EVENT      : { res_xml = waitEvent(cmd);             break; }
				case CMD_STOP            : { res_xml = stop();                     break; }
				case CMD_GET_STACK       : { res_xml = getStack();                 break; }
				case CMD_GET_VALUE       : { res_xml = getValue(cmd);              break; }
				case CMD_SET_VALUE       : { res_xml = setValue(cmd);              break; }
				case CMD_GET_PROPERTY    : { res_xml = getProperty(cmd);           break; }
				case CMD_SET_PROPERTY    : { res_xml = setProperty(cmd);           break; }
				case CMD_SET_FLAGS       : { res_xml = setFlags(cmd);              break; }
				default : {
					res_xml = Utilities.exceptionResult(DebugConsts.DBG_ERR_UNSUPPORTED);
				}
			}
		} else {
			res_xml = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
		}
		return res_xml;

	}


	/**
	 * Serves the single client accepted on socket until an exception ends the loop. Each command
	 * is read, parsed and run, and its result is written back in UTF-8 followed by a zero byte.
	 * Start, attach, wait_event and get_interface are unsupported on this channel. Inspecting
	 * commands sent while waitEvent has the VM running first pause it through the pauseLock
	 * handshake.
	 */
	public final void run() {
		
		Socket client = null;
		try {

			boolean interruption = false;

			client = socket.accept();

			DataInputStream in = new DataInputStream(client.getInputStream());
			DataOutputStream out = new DataOutputStream(client.getOutputStream());

			CharToByteConverter c2b = CharToByteConverter.getConverter("UTF-8");
			ByteToCharConverter b2c = ByteToCharConverter.getConverter("UTF-8");

			ByteArrayOutputStream cmdBuffer = new ByteArrayOutputStream();
			byte b;

			while (!interruption) {

				// commands arrive zero-terminated; the bytes are decoded once whole so that
				// multi-byte UTF-8 characters stay intact
				cmdBuffer.reset();
				int i = 0;
				// Reads at most 65535 bytes per command; readByte throws at end of stream, so a
				// closed client ends the loop through the outer catch.
				while (i < 65535 && (b = in.readByte()) != 0) {
					cmdBuffer.write(b);
					i++;
				}

				int code = -1;
				Document cmd_xml = Utilities.getParser().fromString(new String(b2c.convertAll(cmdBuffer.toByteArray())));
				Document res_xml = null;
				Element root = cmd_xml != null ? cmd_xml.getDocumentElement() : null;
				Element cmd = root != null ? (Element)root.getFirstChild() : null;

				if (cmd == null) {
					res_xml = Utilities.exceptionResult(DebugConsts.DBG_ERR_INVALID_COMMAND);
				} else {
					code = getStringCode(commands, cmd.getNodeName());
					// inspecting commands need the VM paused while waitEvent is blocked
					synchronized(syncObject) {
						// The pause is needed only for commands that read or change target state,
						// and only while waitEvent has the VM running.
						breakSynchro = waitingEvent && (code == CMD_GET_STACK || code == CMD_GET_VALUE || code == CMD_GET_PROPERTY || code == CMD_SET_VALUE || code == CMD_SET_PROPERTY);
					}
					if (breakSynchro) {
						synchronized(pauseLock) {
							breakSynchro = true;
							// Pauses the VM and then waits until waitEvent signals the stop.
							// waitingEvent is checked again because waitEvent may already have
							// returned, in which case no signal would come.
							debugger.pause();
							if (waitingEvent) pauseLock.wait();
						}
					}
					try {
						switch (code) {
							case CMD_BREAK           : { res_xml = suspend();                  break; }
							case CMD_DROP_BREAKPOINT : { res_xml = removeBreakpoint(cmd);      break; }
							case CMD_SET_BREAKPOINT  : { res_xml = setBreakpoint(cmd);         break; }
							case CMD_STOP            : { res_xml = stop();                     break; }
							case CMD_GET_STACK       : { res_xml = getStack();                 break; }
							case CMD_GET_VALUE       : { res_xml = getValue(cmd);              break; }
							case CMD_SET_VALUE       : { res_xml = setValue(cmd);              break; }
							case CMD_GET_PROPERTY    : { res_xml = getProperty(cmd);           break; }
							case CMD_SET_PROPERTY    : { res_xml = setProperty(cmd);           break; }
							case CMD_SET_FLAGS       : { res_xml = setFlags(cmd);              break; }
							default : {
								res_xml = Utilities.exceptionResult(DebugConsts.DBG_ERR_UNSUPPORTED);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						res_xml = Utilities.exceptionResult(DebugConsts.DBG_ERR_GENERIC_ERROR);
					}

					// Lets the waitEvent thread, parked on waitEventLock, go on and resume the VM.
					// breakSynchro is cleared first so that waitEvent treats the next events
					// normally.
					if (breakSynchro) {
						breakSynchro = false;
						synchronized(waitEventLock) {
							waitEventLock.notify();
						}
					}
				}
				
				// Each answer goes back UTF-8 encoded and zero-terminated, in the same framing as
				// the commands.
				byte[] resultBuffer = c2b.convertAll(Utilities.getParser().fromDocument(res_xml).toCharArray());
				out.write(resultBuffer);
				out.writeByte((byte)0);

			}
		} catch (Exception e) {
			// Any failure, including the client disconnecting, closes both the client and the
			// listening socket, so this channel serves one session only.
			if (client != null) try { client.close(); } catch (Exception f) { }
			try { socket.close(); } catch (Exception f) { }
		}

	}

}
