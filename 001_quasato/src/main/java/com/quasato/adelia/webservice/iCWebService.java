package com.quasato.adelia.webservice;

import java.util.Vector;

/**
 * This interface defines the webservice client to call an operation.
 * The generated pServiceOperation objects rely on this object to do web service calls.
 */
public interface iCWebService
{
    /**
     * Error codes when an operation fails when calling webservice
     */
    static final public int ICWS_NO_ERROR = 0;
    /**
     * 0 is the only success code; each failure kind has its own value, so a new code needs a
     * number not already used.
     */
    static final public int ICWS_MALFORMED_SERVICE_URL = 1;
    static final public int ICWS_ERR_TIMEOUT = 2;
    static final public int ICWS_INVOKE_EXCEPTION = 3;
    static final public int ICWS_ERR_RESULT_NOT_ELEMENT = 4;
    static final public int ICWS_ERR_XPATH_EXPRESSION_EXCEPTION = 5;
    static final public int ICWS_ERR_TRANSFORMER_EXCEPTION = 6;
    static final public int ICWS_ERR_SERVICE_EXCEPTION = 7;
    static final public int ICWS_ERR_NUMBERFORMAT_EXCEPTION = 8;
    static final public int ICWS_ERR_RESULT_NULL = 9;
    static final public int ICWS_ERR_SET_SOAP_ACTION = 10;
    static final public int ICWS_ERR_UNKNOWN_SERVICE = 11;
    static final public int ICWS_ERR_CREATE_DOM_RES = 12;

    /**
     * SOAP Binding style (enumeration)
     */
    static final public int ICWS_SOAP_STYLE_UNDEFINED = 0;
    /**
     * These are the values setOperation takes as soapStyle; ICWS_SOAP_STYLE_UNDEFINED (0) stands
     * outside the three styles.
     */
    static final public int ICWS_SOAP_STYLE_RPC = 1;
    static final public int ICWS_SOAP_STYLE_DOCUMENT = 2;
    static final public int ICWS_SOAP_STYLE_WRAPPED = 3;
    
    /**
     * SOAP style values in WSDL
     */
    static final public String ICWS_SOAP_STYLE_STR_RPC = "rpc";
    /**
     * Each string pairs with the numeric style of the same name: "rpc" with 1, "document" with 2,
     * "wrapped" with 3.
     */
    static final public String ICWS_SOAP_STYLE_STR_DOC = "document";
    static final public String ICWS_SOAP_STYLE_STR_WRAPPED = "wrapped";

    /**
     * SOAP Use values (enumeration)
     */
    static final public short ICWS_SOAP_USE_UNDEFINED = 0;
    /**
     * Use values are shorts, while setOperation takes soapUse as a String; the string forms below
     * are the WSDL spellings.
     */
    static final public short ICWS_SOAP_USE_ENCODED = 1;
    static final public short ICWS_SOAP_USE_LITERAL = 2;
    
    /**
     * SOAP use values in WSDL
     */
    static final public String ICWS_SOAP_USE_STR_ENCODED = "encoded";
    /**
     * "encoded" pairs with ICWS_SOAP_USE_ENCODED (1) and "literal" with ICWS_SOAP_USE_LITERAL (2).
     */
    static final public String ICWS_SOAP_USE_STR_LITERAL = "literal";
    
    /**
     * XPATH expression types (enumeration)
     */
    static final public short ICWS_XPATH_EXPR_TEXT = 0;
    /**
     * Expression kinds are distinct shorts starting at 0; a new kind needs a value not already
     * used.
     */
    static final public short ICWS_XPATH_EXPR_ATTR = 1;
    static final public short ICWS_XPATH_EXPR_FUNC_COUNT = 2;
    
    /**
     * Set the web service to access
     * @param url The service URL
     * @param namespace The service namespace as defined in the WSDL
     * @param serviceName The service name as defined in the WSDL
     * @param portName The WSDL port name to use in the WSDL
     */
    public void setService(String url, String namespace, String serviceName, String portName);
        
    /**
     * Set default information for the operation to run
     * @param name The operation name as defined in the WSDL
     * @param soapAction Nullable string. Value of the SOAPACTION field in the HTTP header.
     * @param soapStyle SOAP binding style. Must be a valid value of ICWS_SOAP_STYLE_ constants.
     * @param soapUse SOAP use attribute for parameters.
     * @param targetNameSpace Target namespace of the operation (nullable).
     */
    public void setOperation(String name,
                             String soapAction,
                             int soapStyle,
                             String soapUse,
                             String targetNameSpace);
    
    /**
     * Set in params in the vIn vector for the operation.
     * The parameters are objects stored in the vector with the call order.
     * @param vIn The vector of objects
     */
    public void setInParameters(Vector vIn);
    
    /**
     * Set an out complex parameter.
     * @param elementType nullable. Define the .NET type of the scalars in the array.
     * @param isArray Flags that indicates if the parameter is an array
     */
    public void setOutComplexParameter(String elementType, boolean isArray);
    
    /**
     * Set an out simple parameter from its value and its .NET type as defined in the WSDL.
     * @param value The value of the object
     * @param typeName The .NET type name as defined in the WSDL
     */
    public void setOutSimpleParameter(String value, String typeName);
        
    /**
     * Invoke the operation.
     * @param vIO the out/in out parameters of the process service.
     */
    public void Invoke(Object[] vIO);
    
}
