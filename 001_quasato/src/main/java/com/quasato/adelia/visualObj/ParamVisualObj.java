/*
 * Implements iParameter without storing values: every setter discards its argument and every
 * getter returns a fixed default, whatever the position. Only the parameter count given to
 * setNumberParameter is kept.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;

class ParamVisualObj implements iParameter {
  int m_NbParam;
  
  public void setBoolParam(boolean Value, int PosParam) {
  }

  public void setShortParam(short Value, int PosParam) {
  }

  public void setIntParam(int Value, int PosParam) {
  }

  public void setLongParam(long Value, int PosParam) {
  }

  public void setDoubleParam(double Value, int PosParam) {
  }

  public void setObjectParam(Object Value, int PosParam) {
  }

  public boolean getBoolParam(int PosParam) {
    // Returns true for any position, while the numeric getters return 0.
    return true;
  }

  public short getShortParam(int PosParam) {
    return 0;
  }

  public int getIntParam(int PosParam) {
    return 0;
  }

  public long getLongParam(int PosParam) {
    return 0;
  }

  public double getDoubleParam(int PosParam) {
    return 0;
  }

  public Object getObjectParam(int PosParam) {
    // Returns a new Object on each call, so two calls never give the same reference.
    return new Object();
  }

  public void setNumberParameter(int NumberParam) {
    m_NbParam = NumberParam;
  }
  
  public int getNumberParameter() {
    return m_NbParam;
  }

}
