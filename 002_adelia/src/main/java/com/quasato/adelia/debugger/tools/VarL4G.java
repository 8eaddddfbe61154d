/*
 * Holds a variable's DOM context element, set by the package-private constructor, and an untyped
 * value left null.
 */
package com.quasato.adelia.debugger.tools;

import org.w3c.dom.Element;

public final class VarL4G
{
  Element m_EltCtxt;
  Object  m_Value;
 
  //---------------------------------------------------------------------------
  VarL4G(Element EltCtxt)
  {
    m_EltCtxt = EltCtxt;
  }
  //---------------------------------------------------------------------------
}
