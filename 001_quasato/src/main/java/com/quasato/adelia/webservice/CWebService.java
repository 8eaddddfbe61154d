/*
 * Wraps a single Axis SOAP client Call so a caller can describe a service, choose an operation,
 * declare its input and output parameters, invoke it, and then read the stored answer. The
 * expected order is setService, setOperation, setInParameters, then setOutComplexParameter or
 * setOutSimpleParameter, then Invoke, then getSimpleResult or the XPath getters, and finally
 * freeResult. Each operation keeps a three-slot Vector in m_Operations holding its result kind,
 * its last result and its namespace prefix; m_CurrentOperation selects the Vector that Invoke and
 * the output setters use. Failures are not thrown to callers: an integer code and a message are
 * stored, and callers read them with getRetService and getRetStringService.
 */
package com.quasato.adelia.webservice;

import com.quasato.adelia.lang.ISOConvertException;
import com.quasato.adelia.lang.ISOXSDConvert;
import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.transform.TransformerException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.w3c.dom.Element;

/**
 * All configuration lands on the one shared m_Call, so settings made for one operation stay in
 * effect until a later call overwrites them.
 */
public class CWebService implements iCWebService {

	// Common Informations
	private StringBuffer m_ServiceName = null;
	/**
	 * Holds the endpoint actually applied to the Call, which may come from the cfgWebServices
	 * bundle instead of the argument. Once created, the StringBuffers are reused through
	 * setLength(0) rather than replaced.
	 */
	private StringBuffer m_ServiceURL = null;
	private StringBuffer m_TargetNS = null;
	private StringBuffer m_SchemaNS = null;
	// Operations informations : key=name , value = vector of Object
	private Hashtable m_Operations = new Hashtable();
	// Current operation informations
	private StringBuffer m_CurrentOperation = null;

	// Internal Service specific objects
	private Service m_Service = null;
	/**
	 * Created once in the constructor and mutated by every setter, so parameters, return type,
	 * style and credentials accumulate across calls.
	 */
	private Call m_Call = null;
	// Last Invocation informations
	private int m_retService = 0;
	/**
	 * Paired with m_retService; it holds an empty string when the last status had no message.
	 */
	private StringBuffer m_strError = new StringBuffer();

	// Index fields of vector (m_Operations.get(Operation_name))
	private static final short IND_OPER_COMPLEX_RES = 0;
	/**
	 * Slot indexes into each operation's Vector; IND_OPER_TOTAL (3) is the Vector's size.
	 */
	private static final short IND_OPER_RESULT = 1;
	private static final short IND_OPER_PREFIX_NS_RES = 2;
	private static final short IND_OPER_TOTAL = 3;

	// Existing types of Call result
	private static final short TYPE_RES_COMPLEXE = 0;
	/**
	 * Result kinds stored in slot IND_OPER_COMPLEX_RES; they decide whether Invoke waits for a
	 * response and how it post-processes that response.
	 */
	private static final short TYPE_RES_SIMPLE = 1;
	private static final short TYPE_RES_ASSIM_SIMPLE = 2;
	private static final short TYPE_RES_NORES = 3;

	// Value to test for service info trace
	private static final String INVOKE_TRACE_REQUIRED = "_InvokeTrace";

	/**
	 * If createCall throws, error code 7 is stored and m_Call stays null.
	 */
	public CWebService() {
		super();
		try {
			m_Service = new Service();
			m_Call = (Call) m_Service.createCall();
		}
		catch (javax.xml.rpc.ServiceException SerException) {
			setRetService(7, SerException.getLocalizedMessage());
		}
	}

	/**
	 * Resets the status, clears the Call's parameters and return type, then records the names and
	 * sets the endpoint. The URL argument is only a default: a cfgWebServices bundle entry keyed
	 * by ServiceName replaces it.
	 */
	public void setService(String ServiceName, String ServiceURL, String TargetNS, String SchemaNS) {
		StringBuffer UrlToSet = new StringBuffer(ServiceURL);

		p_initReturn();
		// Needed because the Call is reused; otherwise parameters from the previous service would
		// be sent again.
		m_Call.removeAllParameters();
		m_Call.setReturnType(null);

		if (m_ServiceName == null)
			m_ServiceName = new StringBuffer(ServiceName);
		else {
			m_ServiceName.setLength(0);
			m_ServiceName.append(ServiceName);

			// Runs on every call after the first, even when the name is unchanged, so all
			// operation slots and stored results are discarded.
			if (m_Operations != null) {
				m_Operations.clear();
				if (m_CurrentOperation != null)
					m_CurrentOperation.setLength(0);
			}
		}

		try {
			// Any failure, such as a missing bundle or key, is swallowed and the URL argument is
			// kept.
			String UrlCfg = ResourceBundle.getBundle("cfgWebServices").getString(ServiceName);
			UrlToSet.setLength(0);
			UrlToSet.append(UrlCfg);
		} catch(Exception e) {}
		
		if (m_ServiceURL == null)
			m_ServiceURL = new StringBuffer(UrlToSet.toString());
		else {
			m_ServiceURL.setLength(0);
			m_ServiceURL.append(UrlToSet);
		}

		if (m_TargetNS == null)
			m_TargetNS = new StringBuffer(TargetNS);
		else {
			m_TargetNS.setLength(0);
			m_TargetNS.append(TargetNS);
		}

		if (m_SchemaNS == null)
			m_SchemaNS = new StringBuffer(SchemaNS);
		else {
			m_SchemaNS.setLength(0);
			m_SchemaNS.append(SchemaNS);
		}

		try {
			// A malformed URL stores code 1 and leaves the Call's previous endpoint in place.
			m_Call.setTargetEndpointAddress(new java.net.URL(m_ServiceURL.toString()));
		}
		catch (java.net.MalformedURLException mUrl) {
			setRetService(1, mUrl.getLocalizedMessage());
		}
	}

	/**
	 * setService must have run first, because the operation QName is built from m_TargetNS. On
	 * first use of a name this creates a three-slot Vector with null slots and registers it. It
	 * then sets the action, style and credentials on the shared Call, and resets the result kind
	 * to none.
	 */
	public void setOperation(String OperationName, String SOAPAction, int SOAPStyle, String User, String Pwd) {
		Vector operInfos = null;

		p_initReturn();

		if (m_CurrentOperation == null)
			m_CurrentOperation = new StringBuffer(OperationName);
		else {
			m_CurrentOperation.setLength(0);
			m_CurrentOperation.append(OperationName);
		}

		if ((operInfos = (Vector) m_Operations.get(OperationName)) == null) {
			operInfos = new Vector(IND_OPER_TOTAL);
			operInfos.setSize(IND_OPER_TOTAL);
			m_Operations.put(OperationName, operInfos);
		}

		m_Call.setOperationName(new QName(m_TargetNS.toString(), OperationName));

		// On an invalid action, code 10 is stored and the method returns before the style, the
		// credentials and the result kind are touched.
		try { m_Call.setSOAPActionURI(SOAPAction); }
		catch (IllegalArgumentException IllEx) {
			setRetService(10, IllEx.getLocalizedMessage());
			return;
		}

		// A null or empty action turns off sending the SOAPAction header.
		m_Call.setUseSOAPAction(SOAPAction != null && SOAPAction.length() > 0);

		// Style 1 is rpc/encoded, 2 is document/literal and 3 is wrapped/literal. Zero or any
		// other value leaves the previous style and use on the Call.
		if (SOAPStyle != 0) {
			switch (SOAPStyle) {
				case 1 : 
					m_Call.setOperationStyle(Style.RPC);
					m_Call.setOperationUse(Use.ENCODED);
					break;
				case 2 : 
					m_Call.setOperationStyle(Style.DOCUMENT);
					m_Call.setOperationUse(Use.LITERAL);
					break;
				case 3 : 
					m_Call.setOperationStyle(Style.WRAPPED);
					m_Call.setOperationUse(Use.LITERAL);
					break;
			}
		}
		
		// With no user, any credentials set earlier stay on the shared Call.
		if (User != null && User.length() > 0) {
			m_Call.setUsername(User);
			m_Call.setPassword(Pwd);
		}

		// Disables Axis multi-ref serialization, so values are written inline rather than as
		// multiRef references.
		m_Call.setProperty("sendMultiRefs", Boolean.FALSE);

		// The kind defaults to no result, which makes Invoke use invokeOneWay unless an output
		// setter runs afterwards.
		operInfos.setElementAt(new Short(TYPE_RES_NORES), IND_OPER_COMPLEX_RES);
	}
	
	
	/**
	 * Appends one Call parameter per element, in Vector order; that order must match the values
	 * array passed to Invoke. Parameters accumulate across calls until setService clears them.
	 * Every element must be an InParameter. A null Vector adds nothing.
	 */
	public void setInParameters(Vector InParams) {

		p_initReturn();
		
		if (InParams != null) {
			java.util.Enumeration enumParams = InParams.elements();
			
			while(enumParams.hasMoreElements()) {
				InParameter InElement = (InParameter) enumParams.nextElement(); 
				// Qualified parameters use the schema namespace and the others use an empty
				// namespace; the type is always looked up in the XML Schema namespace.
				m_Call.addParameter(
						new QName(InElement.isQualified() ? m_SchemaNS.toString() : "", InElement.getName()), 
						new QName("http://www.w3.org/2001/XMLSchema", InElement.getXSDType()), 
						javax.xml.rpc.ParameterMode.IN);
			}
		}
	}

	/**
	 * Needs setOperation to have run, since it reads m_CurrentOperation. Marks the current
	 * operation as complex and maps the answer to a DOM Element through Axis's element serializer
	 * factories, so Invoke receives an Element and not a bean.
	 */
	public void setOutComplexParameter(String OutParameterName, boolean SOAPArray) {
		QName resTypeQN = null;
		Vector operInfos = (Vector) m_Operations.get(m_CurrentOperation.toString());

		if (operInfos != null) {
			p_initReturn();
			operInfos.setElementAt(new Short(TYPE_RES_COMPLEXE), IND_OPER_COMPLEX_RES);
			// A SOAP array is handled only in RPC style, where the return type becomes
			// soapenc:Array.
			if (SOAPArray && m_Call.getOperationStyle() == Style.RPC) {
				m_Call.registerTypeMapping(
						elementClass == null ? (elementClass = CWebService.loadClass("org.w3c.dom.Element")) : elementClass,
						XMLType.SOAP_ARRAY,
						elementSerializerFactoryClass == null ? (elementSerializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementSerializerFactory")) : elementSerializerFactoryClass,
						elementDeserializerFactoryClass == null ? (elementDeserializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementDeserializerFactory")) : elementDeserializerFactoryClass);
				m_Call.setReturnType(XMLType.SOAP_ARRAY);
				m_Call.setProperty("DeserializeCurrentElement", Boolean.TRUE);
			}
			else if (SOAPArray == false) {
					resTypeQN = new QName(m_SchemaNS.toString(), OutParameterName);
					m_Call.registerTypeMapping(
						elementClass == null ? (elementClass = CWebService.loadClass("org.w3c.dom.Element")) : elementClass,
						resTypeQN,
						elementSerializerFactoryClass == null ? (elementSerializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementSerializerFactory")) : elementSerializerFactoryClass,
						elementDeserializerFactoryClass == null ? (elementDeserializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementDeserializerFactory")) : elementDeserializerFactoryClass);
					m_Call.setProperty("DeserializeCurrentElement", Boolean.TRUE);
					m_Call.setReturnType(resTypeQN);
			}
		}
		else
			setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, null));
	}

	/**
	 * A null OutParameterName means a plain typed return (TYPE_RES_SIMPLE). A name means a single
	 * value wrapped in a named element (TYPE_RES_ASSIM_SIMPLE): in RPC style it is received as a
	 * DOM Element, and getSimpleResult later converts its text.
	 */
	public void setOutSimpleParameter(String XSDType, String OutParameterName) {
		QName resTypeQN = null;
		Vector operInfos = (Vector) m_Operations.get(m_CurrentOperation.toString());

		
		if (operInfos != null) {
			p_initReturn();
			// Clears any return type left from an earlier complex declaration before choosing a
			// new one.
			m_Call.setReturnType(null);

			if (OutParameterName == null) {
				operInfos.setElementAt(new Short(TYPE_RES_SIMPLE), IND_OPER_COMPLEX_RES);
				m_Call.setReturnType(p_getXSDQName(XSDType));
			}
			else {
				operInfos.setElementAt(new Short(TYPE_RES_ASSIM_SIMPLE), IND_OPER_COMPLEX_RES);
					if (m_Call.getOperationStyle() == Style.RPC) {
					resTypeQN = new QName(m_SchemaNS.toString(), OutParameterName);

					m_Call.registerTypeMapping(
							elementClass == null ? (elementClass = CWebService.loadClass("org.w3c.dom.Element")) : elementClass,
							resTypeQN,
							elementSerializerFactoryClass == null ? (elementSerializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementSerializerFactory")) : elementSerializerFactoryClass,
							elementDeserializerFactoryClass == null ? (elementDeserializerFactoryClass = CWebService.loadClass("org.apache.axis.encoding.ser.ElementDeserializerFactory")) : elementDeserializerFactoryClass);
					m_Call.setProperty("DeserializeCurrentElement", Boolean.TRUE);
					m_Call.setReturnType(resTypeQN);
					}
					else {
						// Outside RPC the typed return is kept, but Invoke will still replace the
						// result with the response body's first element, because this kind is not
						// TYPE_RES_SIMPLE.
						m_Call.setReturnType(p_getXSDQName(XSDType));
						m_Call.setProperty("DeserializeCurrentElement", Boolean.FALSE);
					}
			}
		}
		else
			setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, null));

	}

	/**
	 * Used RemoteCall.
	 */
	public void Invoke(Object[] ParmInValues) {
		// Sends ParmInValues and stores the outcome in the current operation's result slot. Errors
		// from the call are reported as code 3.
		Object Result = null;
		FileOutputStream fout = null;
		boolean genTrace = false;
		
		try {
			// Tracing is on whenever the bundle has an _InvokeTrace key, whatever its value;
			// getString throws on a missing key, which turns tracing off.
			genTrace = ResourceBundle.getBundle("cfgWebServices").getString(INVOKE_TRACE_REQUIRED) != null;
		} catch(Exception e) {
			genTrace = false;
		}

		if (genTrace) {
			try {
				// The trace file lives in the working directory and is truncated on each
				// invocation.
				fout = new FileOutputStream("SOAPElem.xml");
			} catch (Exception e) {
				System.out.println(new StringBuffer("[InvokeTrace file creation : ]").append(e.getMessage()).toString());
			}
		}

		// The status is reset after the trace setup, so trace file problems never reach the
		// status.
		p_initReturn();

		try {
			Vector operInfos = null;

			if ((operInfos = (Vector) m_Operations.get(m_CurrentOperation.toString())) != null) {
				short TypeRes = ((Short)operInfos.get(IND_OPER_COMPLEX_RES)).shortValue();
				// The previous result is cleared first, so a failed call leaves the slot null.
				operInfos.setElementAt(null, IND_OPER_RESULT);

				try {
					// A one-way call does not wait for a response, and Result stays null.
					if (TypeRes == TYPE_RES_NORES)
						m_Call.invokeOneWay(ParmInValues);
					else
						Result= m_Call.invoke(ParmInValues);
				} catch(java.rmi.RemoteException remoteEx) {
					// Result is always null here because invoke threw. For calls that expect an
					// answer, code 3 is stored with the full AxisFault dump. For one-way calls the
					// exception is ignored and processing continues.
					if (TypeRes != TYPE_RES_NORES && Result == null) {
						if (genTrace && fout != null)
							fout.write(
									new StringBuffer("[Invoke exception:")
									.append(remoteEx instanceof AxisFault ? ((AxisFault)remoteEx).dumpToString() : remoteEx.getMessage())
									.append("]\n")
									.toString().getBytes());
						setRetService(3, remoteEx instanceof AxisFault ? ((AxisFault)remoteEx).dumpToString() : remoteEx.getLocalizedMessage());
						return;
					}
				}

				if (genTrace && fout != null)
					fout.write(new StringBuffer("[Invoke info] TypeRes=").append(String.valueOf(TypeRes)).append("\n").toString().getBytes());
					
				if (TypeRes == TYPE_RES_NORES) {
					if (genTrace && fout != null)
						fout.write(new StringBuffer("[Invoke type NO_RES\n").toString().getBytes());
				}
				else {
					// For document or wrapped styles, every kind except plain simple replaces the
					// deserialized value with the first child of the response body.
					if (m_Call.getOperationStyle() != Style.RPC && TypeRes != TYPE_RES_SIMPLE) {
						// When Axis deserialized nothing, the body is searched for a fault message
						// before it is treated as data.
						boolean NoDeserResult = Result== null;
						org.apache.axis.Message Msg = m_Call.getResponseMessage();
						org.apache.axis.message.SOAPBody spBdy = (org.apache.axis.message.SOAPBody) Msg.getSOAPBody();
						Result = spBdy.getAsDOM().getFirstChild();

						if (NoDeserResult) {
							String strFault = org.apache.axis.utils.XMLUtils.ElementToString((org.w3c.dom.Element)Result);
							if (genTrace && fout != null)
								fout.write(new StringBuffer("[Invoke wrappred <faultstring>]:").append(strFault).append("]\n").toString().getBytes());
							// Only the unprefixed tag is matched. For example,
							// "...<faultstring>Bad input</faultstring>..." yields "Bad input",
							// which is stored with code 3.
							int indB = strFault.indexOf("<faultstring>");

							if (indB != -1) {
								int indE = strFault.indexOf("</faultstring>");
								if (indE != -1) {
									strFault = strFault.substring(indB + "<faultstring>".length(), indE);
									setRetService(3, strFault);
									return;
								}
							}
						}

						// Serializes the element and parses it again into a new standalone
						// document. The factory is not namespace-aware by default, so tag names
						// keep their prefixes, which the next block depends on.
						DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder parser = docBuildFactory.newDocumentBuilder();
						Result = (parser.parse(new ByteArrayInputStream(org.apache.axis.utils.XMLUtils.ElementToString((Element)Result).getBytes(org.apache.axis.utils.XMLUtils.getEncoding())))).getDocumentElement();
					}

					if (TypeRes == TYPE_RES_COMPLEXE) {
							if (Result != null) {
								// The prefix includes the colon. For example, the tag
								// "ns1:GetResult" stores "ns1:", and a tag without a colon stores
								// "".
								operInfos.setElementAt("", IND_OPER_PREFIX_NS_RES);
								if (Result instanceof org.w3c.dom.Element) {
									int idx=-1;
									String ElemTagName = ((Element)Result).getTagName();
									if (ElemTagName != null && (idx = ElemTagName.indexOf(':')) != -1)
										operInfos.setElementAt(ElemTagName.substring(0,idx+1), IND_OPER_PREFIX_NS_RES);
									if (genTrace && fout != null) {
										fout.write("[Invoke (RES_COMPLEXE) Result]=>\n".getBytes());
										org.apache.axis.utils.XMLUtils.ElementToStream((org.w3c.dom.Element)Result, fout);
									}
								}
								else {
									if (genTrace && fout != null)
										fout.write("[Invoke (RES_COMPLEXE) Result not instanceof Element]\n".getBytes());
									// A complex result that is not an Element is still stored, but
									// code 12 is reported.
									setRetService(12, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_CREATE_RES_DOM", null, null));
								}
						}
					}
					// Else : No result in SOAPElement (RPC mode)
					operInfos.setElementAt(Result, IND_OPER_RESULT);
				}
			}
			else {
				if (genTrace && fout != null) {
					try {
						fout.write("[Invoke unknown service]\n".getBytes());
						fout.close();
					} catch(Exception e) {}
				}
				// The current operation has no slot, which happens if setService cleared the map
				// after setOperation.
				setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, Locale.getDefault()));
			}
		}
		catch (org.apache.axis.AxisFault AxisEx) {
			if (genTrace && fout != null) {
				try {
					fout.write(new StringBuffer("[Invoke AxisFault=")
						.append(AxisEx.getMessage())
						.append("]\n")
						.toString().getBytes());
					fout.close();
				} catch(Exception e) {}
			}
			// Faults thrown outside the invoke call itself, for example while reading the
			// response, report the fault string with code 3.
			setRetService(3, AxisEx.getFaultString());
		}
		catch (Exception allExc) {
			if (genTrace && fout != null) {
				try {
					fout.write(new StringBuffer("[Invoke GeneralException=").append(allExc.getMessage()).append("]\n").toString().getBytes());
					fout.close();
				} catch(Exception e) {}
			}
			// Covers parser and stream failures during post-processing.
			setRetService(3, allExc.getLocalizedMessage());
		}
		finally {
			// Closing a second time after the catch blocks is harmless, and any error from it is
			// ignored.
			if (fout != null) {
				try {
					fout.close();
				} catch(Exception e) {}
			}
		}
	}

	/**
	 * Clears only the result slot; the result kind and the prefix stay, so the operation can be
	 * invoked again without reconfiguring it.
	 */
	public void freeResult(String OperationName) {
		p_initReturn();
		Vector operInfos = (Vector) m_Operations.get(OperationName);

		if (operInfos != null)
			operInfos.setElementAt(null, IND_OPER_RESULT);
		else
			setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, Locale.getDefault()));

	}

	/**
	 * Wraps the qualified path in count() and parses the text of that result as an int. If no
	 * Element result is stored, the evaluator returns null with code 4, parseInt then fails, and
	 * code 8 replaces code 4. On any failure the method returns 0.
	 */
	public int countXPathElem(String OperationName,	String XPathExpr) {
		int countRes = 0;
		String strRes = null;

		p_initReturn();

		try {
			strRes = p_EvalXpathExpression(OperationName, XPathExpr, 2, null);
			countRes = Integer.parseInt(p_EvalXpathExpression(OperationName, XPathExpr, 2, null)); 
		}
		catch (javax.xml.transform.TransformerException XExpr1) {
			setRetService(6, XExpr1.getLocalizedMessage());
		}
		catch (NumberFormatException XExpr2) {
			setRetService(8, new StringBuffer("String parsed[").append(strRes).append("] ").append(XExpr2.getMessage()).toString());
		}

		return countRes;
	}

	/**
	 * Appends /text() to the qualified path and returns the XPath result as a string. Returns null
	 * with a code set when evaluation fails.
	 */
	public String getXPathTextValue(String OperationName, String XPathExpr) {
		String resStr = null;

		p_initReturn();
		
		try {
			resStr = p_EvalXpathExpression(OperationName, XPathExpr, 0, null);
		}
		catch (javax.xml.transform.TransformerException XExpr) {
			setRetService(6, XExpr.getLocalizedMessage());
		}

		return resStr;
	}

	public String getXPathAttributeValue(String OperationName, String XPathExpr, String AttributeName) {
		String resStr = null;

		p_initReturn();
				
		try {
			resStr = p_EvalXpathExpression(OperationName, XPathExpr, 1, AttributeName);
		}
		catch (javax.xml.transform.TransformerException XExpr) {
			setRetService(6, XExpr.getLocalizedMessage());
		}

		return resStr;
	}

	/**
	 * Public, so callers can set a status themselves. It overwrites both the code and the message;
	 * a null or empty message leaves the message empty.
	 */
	public void setRetService(int numErr, String ErrMsg) {
		m_retService = numErr;
		m_strError.setLength(0);
		if (ErrMsg != null && ErrMsg.length() > 0)
			m_strError.append(ErrMsg);
	}

	public int getRetService() {
		return m_retService;
	}

	public String getRetStringService() {
		return m_strError.toString();
	}

	/**
	 * Used when simple result
	 */
	public Object getSimpleResult(String OperationName, String XSDType) {
		// Does not reset the status first. Element results come from RPC-wrapped or document-style
		// responses, and their text is converted with ISOXSDConvert. Other objects are
		// Axis-deserialized values, cast by XSD name to simple Java types. A name that does not
		// match returns the raw object.
		Object resObj = null;
		Vector operInfos = (Vector) m_Operations.get(OperationName);

		if (operInfos != null) {
			 // A missing result, for example after freeResult or a failed call, returns null
			 // without setting any code.
			 if ((resObj = operInfos.get(IND_OPER_RESULT)) == null)
				return resObj;
			
			if (resObj instanceof Element) {
				try {
					String value = ((Element)resObj).getTextContent();
					if (value == null)
						return null;
					return ISOXSDConvert.ISOXSDStringToAny(value, XSDType);
				} catch (ISOConvertException ConvExc) {
					// A text conversion failure reports code 9 and returns null.
					setRetService(9, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_RESULT_NULL", null, null));
					return null;
				}
			}
			else {
				// Converting existing apache objects to simple Java values
				if (XSDType.compareTo("anyURI") == 0)
					return ((org.apache.axis.types.URI) resObj).toString();
				else if (XSDType.compareTo("byte") == 0)
					return new Short((short) ((Byte)resObj).byteValue());
				else if (XSDType.compareTo("date") == 0) {
					java.util.Date gDate = (java.util.Date)resObj;
					// Builds a YYYYMMDD integer from the deprecated Date getters: a zero-based
					// month and a year counted from 1900 are corrected by +1 and +1900.
					int resDate= (gDate.getYear()+1900)*10000+(gDate.getMonth()+1)*100+gDate.getDate();
					return new Integer(resDate);
				}
				else if (XSDType.compareTo("dateTime") == 0) {
					java.util.GregorianCalendar gCal = (java.util.GregorianCalendar) resObj;
					// The calendar is moved to the default zone before its fields are read, so the
					// digits show local time.
					gCal.setTimeZone(java.util.TimeZone.getDefault());
					long resDateTime = gCal.get(gCal.YEAR)*10000+(gCal.get(gCal.MONTH)+1)*100+gCal.get(gCal.DAY_OF_MONTH);
					resDateTime = resDateTime * 1000000 + gCal.get(gCal.HOUR_OF_DAY)*10000+gCal.get(gCal.MINUTE)*100+gCal.get(gCal.SECOND);
					// The result has the layout YYYYMMDDhhmmssSSS, which is 17 digits and fits in
					// a long.
					resDateTime = resDateTime * 1000 + gCal.get(gCal.MILLISECOND);
					return new Long(resDateTime);
				} else if (XSDType.compareTo("decimal") == 0)
					return new Double(((java.math.BigDecimal)resObj).doubleValue());
				else if (XSDType.compareTo("ENTITIES") == 0)
					return ((org.apache.axis.types.Entities) resObj).toString();
				else if (XSDType.compareTo("ENITIY") == 0)
					return ((org.apache.axis.types.Entity) resObj).toString();
				else if (XSDType.compareTo("gDay") == 0)
					return new Integer(((org.apache.axis.types.Day) resObj).getDay());
				else if (XSDType.compareTo("gMonth") == 0)
					return new Integer(((org.apache.axis.types.Month) resObj).getMonth());
				else if (XSDType.compareTo("gMonthDay") == 0)
					return new Integer(10001 + ((org.apache.axis.types.MonthDay) resObj).getMonth() *100 + ((org.apache.axis.types.MonthDay) resObj).getDay());
				else if (XSDType.compareTo("gYear") == 0)
					return new Integer(((org.apache.axis.types.Year) resObj).getYear());
				else if (XSDType.compareTo("gYearMonth") == 0)
					return new Integer(((org.apache.axis.types.YearMonth) resObj).getYear()*10000 + ((org.apache.axis.types.YearMonth) resObj).getMonth()*100);
				else if (XSDType.compareTo("ID") == 0)
					return ((org.apache.axis.types.Id) resObj).toString();
				else if (XSDType.compareTo("IDREF") == 0)
					return ((org.apache.axis.types.IDRef) resObj).toString();
				else if (XSDType.compareTo("IDREFS") == 0)
					return ((org.apache.axis.types.IDRefs) resObj).toString();
				else if (XSDType.compareTo("IDREFS") == 0)
					return ((org.apache.axis.types.IDRefs) resObj).toString();
				else if (XSDType.compareTo("integer") == 0)
					return new Long(((java.math.BigInteger)resObj).longValue());
				else if (XSDType.compareTo("language") == 0)
					return ((org.apache.axis.types.Language) resObj).toString();
				else if (XSDType.compareTo("Name") == 0)
					return ((org.apache.axis.types.Name) resObj).toString();
				else if (XSDType.compareTo("NCName") == 0)
					return ((org.apache.axis.types.NCName) resObj).toString();
				else if (XSDType.compareTo("negativeInteger") == 0)
					return new Long(((org.apache.axis.types.NegativeInteger)resObj).longValue());
				else if (XSDType.compareTo("nonNegativeInteger") == 0)
					return new Long(((org.apache.axis.types.NonNegativeInteger)resObj).longValue());
				else if (XSDType.compareTo("nonPositiveInteger") == 0)
					return new Long(((org.apache.axis.types.NonPositiveInteger)resObj).longValue());
				else if (XSDType.compareTo("positiveInteger") == 0)
					return new Long(((org.apache.axis.types.PositiveInteger)resObj).longValue());
				else if(XSDType.compareTo("NMToken") == 0)
					return ((org.apache.axis.types.NMToken) resObj).toString();
				else if (XSDType.compareTo("NMTokens") == 0)
					return ((org.apache.axis.types.NMTokens) resObj).toString();
				else if (XSDType.compareTo("NormalizedString") == 0)
					return ((org.apache.axis.types.NormalizedString) resObj).toString();
				else if (XSDType.compareTo("NOTATION") == 0)
					return ((org.apache.axis.types.Notation) resObj).toString();
				else if(XSDType.compareTo("QName") == 0)
					return ((javax.xml.namespace.QName) resObj).toString();
				else if (XSDType.compareTo("QName") == 0)
					return ((javax.xml.namespace.QName) resObj).toString();
				else if (XSDType.compareTo("unsignedByte") == 0)
					return new Short(((org.apache.axis.types.UnsignedByte)resObj).shortValue());
				else if (XSDType.compareTo("unsignedInt") == 0)
					return new Long(((org.apache.axis.types.UnsignedInt)resObj).longValue());
				else if (XSDType.compareTo("unsignedLong") == 0)
					return new Long(((org.apache.axis.types.UnsignedLong)resObj).longValue());
				else if (XSDType.compareTo("unsignedShort") == 0)
					return new Integer(((org.apache.axis.types.UnsignedShort)resObj).intValue());
				else if (XSDType.compareTo("time") == 0) {
					java.util.Calendar gCal = ((org.apache.axis.types.Time)resObj).getAsCalendar();
					gCal.setTimeZone(java.util.TimeZone.getDefault());
					// Encodes local time as hhmmss; for example, 13:05:09 becomes 130509.
					// Milliseconds are dropped.
					int resTime = gCal.get(gCal.HOUR_OF_DAY)*10000+gCal.get(gCal.MINUTE)*100+gCal.get(gCal.SECOND);
					return new Integer(resTime);
				}
				else if (XSDType.compareTo("token") == 0)
					return ((org.apache.axis.types.Token) resObj).toString();
				else
					return operInfos.get(IND_OPER_RESULT);
			}
		}
		else
			setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, null));

		// Reached only when OperationName has no slot.
		return null;
	}

	/**
	 * Adds the stored namespace prefix to every step of an absolute path. For example, "/a/b" with
	 * "ns1:" becomes "/ns1:a/ns1:b": the loop takes "a" between the slashes at 0 and 2, and the
	 * tail after 2 gives "b". The first character is always skipped, so the expression is expected
	 * to start with '/'. A null or empty prefix returns the input unchanged.
	 */
	private String p_createQualXPathExpr(String OperationName, String XPathExpr, String PrefNS) {
		
		if (PrefNS != null && PrefNS.length() != 0) {
			StringBuffer resExpr = new StringBuffer();
			String ElemName = null;
			int indSav = 0;
			int indSep = 0;
			
			while((indSep = XPathExpr.indexOf('/',indSep +1)) != -1) {
				ElemName = XPathExpr.substring(indSav+1, indSep);
				if (PrefNS != null && PrefNS.length() > 0)
					resExpr.append(new StringBuffer("/").append(PrefNS).append(ElemName).toString());
				else
					resExpr.append(new StringBuffer("/").append(ElemName).toString());
				indSav = indSep;
			}

			ElemName = XPathExpr.substring(indSav+1);
			if (PrefNS != null && PrefNS.length() > 0)
				resExpr.append(new StringBuffer("/").append(PrefNS).append(ElemName).toString());
			else
				resExpr.append(new StringBuffer("/").append(ElemName).toString());
		
			return resExpr.toString();
		}
		return XPathExpr;
	}

	/**
	 * Sets code 0 and empties the message.
	 */
	private void p_initReturn() {
		setRetService(0, null);
	}

	/**
	 * Maps XSD names to Axis type constants. Date, time and dateTime all map to xsd:dateTime, and
	 * any other name falls back to xsd:string.
	 */
	private QName p_getXSDQName(String XSDType) {

		if (XSDType.compareTo("base64Binary") == 0)
			return XMLType.XSD_BASE64;
		else if (XSDType.compareTo("boolean") == 0)
			return XMLType.XSD_BOOLEAN;
		else if (XSDType.compareTo("byte") == 0)
			return XMLType.XSD_BYTE;
		else if (XSDType.compareTo("date") == 0 || XSDType.compareTo("time") == 0 || XSDType.compareTo("dateTime") == 0)
			return XMLType.XSD_DATETIME;
		else if (XSDType.compareTo("decimal") == 0)
			return XMLType.XSD_DECIMAL;
		else if (XSDType.compareTo("double") == 0)
			return XMLType.XSD_DOUBLE;
		else if (XSDType.compareTo("float") == 0)
			return XMLType.XSD_FLOAT;
		else if (XSDType.compareTo("hexBinary") == 0)
			return XMLType.XSD_HEXBINARY;
		else if (XSDType.compareTo("int") == 0)
			return XMLType.XSD_INT;
		else if (XSDType.compareTo("integer") == 0)
			return XMLType.XSD_INTEGER;
		else if (XSDType.compareTo("long") == 0)
			return XMLType.XSD_LONG;
		else if (XSDType.compareTo("QName") == 0)
			return XMLType.XSD_QNAME;
		else if (XSDType.compareTo("short") == 0)
			return XMLType.XSD_SHORT;
		
		return XMLType.XSD_STRING;
	}

	/**
	 * Evaluates against the stored Element as the context node. TypeExpr 0 reads text, 1 reads an
	 * attribute and 2 counts nodes; any other value returns null without a code. A stored result
	 * that is not an Element, including null, stores code 4 and returns null.
	 */
	private String p_EvalXpathExpression(String OperationName, String XPathExpr, int TypeExpr, String AttrName) throws TransformerException {
		String resStr = null;
		Vector operInfos = (Vector) m_Operations.get(OperationName);

		if (operInfos != null) {
			Object Result =  operInfos.get(IND_OPER_RESULT);
			// Null for the simple kinds, which leaves the path unqualified.
			String NSPref = (String) operInfos.get(IND_OPER_PREFIX_NS_RES);

			if (Result instanceof org.w3c.dom.Element) {
				String XPathExprQual = p_createQualXPathExpr(OperationName, XPathExpr, NSPref);

				try {
					switch(TypeExpr) {
						case 0 : resStr = org.apache.xpath.XPathAPI.eval((org.w3c.dom.Element)Result, new StringBuffer(XPathExprQual).append("/text()").toString()).toString();
									 break;
						case 1 : resStr = org.apache.xpath.XPathAPI.eval((org.w3c.dom.Element)Result, new StringBuffer(XPathExprQual).append("/@").append(AttrName).toString()).toString();
									 break;
						case 2 : resStr = org.apache.xpath.XPathAPI.eval((org.w3c.dom.Element)Result, new StringBuffer("count(").append(XPathExprQual).append(")").toString()).toString();
									 break;
					}
				}
				catch(javax.xml.transform.TransformerException XExpr) {
					// Passes the exception to the public getters, which turn it into code 6.
					throw XExpr;
				}
			}
			else
				setRetService(4, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_RESULT_NOT_ELEMENT", null, null));
		}
		else
			setRetService(11, DlgBoxErrorMessage.getMessageRTLocalized("CWEBSERVICE_ERR_UNKNOWN_SERVICE", null, null));

		return resStr;
	}

	/**
	 * Cached once for all instances and filled by loadClass the first time an element type mapping
	 * is registered.
	 */
	static Class elementClass;
	static Class elementSerializerFactoryClass;
	static Class elementDeserializerFactoryClass;
	
  /** 
   * Load a class.
   * 
   * @param String className - Name of the class
	 * @return Class - A loaded class for the string name
 	 */
  static Class loadClass(String className) {
    // A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the registration
    // calls above need no checked handling.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }

	/**
	 * An inner class, so each instance needs an enclosing CWebService (outer.new
	 * InParameter(...)). A null name or type throws in the constructor, where the strings are
	 * copied.
	 */
	public final class InParameter {
		// Attributes
		String m_XSDType;
		String m_Name;
		short m_SoapUse;
		boolean	m_Qualified;
		
		// Constructeur
		public InParameter(String pName, String XSDType, short SoapUse, boolean Qualified) {
			m_XSDType = new String(XSDType);
			m_Name = new String(pName);
			m_SoapUse = SoapUse;
			m_Qualified = Qualified;
		}
		
		// Methods
		public String getName() { return m_Name;}
		public String getXSDType() { return m_XSDType;}
		public short getSoapUse() { return m_SoapUse;}
		public boolean isQualified() {return m_Qualified;}
	}

}
