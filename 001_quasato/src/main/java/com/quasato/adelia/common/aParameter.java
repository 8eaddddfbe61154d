package com.quasato.adelia.common;

import com.quasato.common.type.HaString;

/**
 * Every setter does nothing and every getter returns a fixed default until a subclass overrides
 * it.
 */
public abstract class aParameter implements iParameter {

    public int m_NbParam;

    public aParameter(int NbParam) {
        m_NbParam = NbParam;
    }

    /**
     * Fixe les parametres 
     * @param Value
     * @param PosParam
     */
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

    
    /**
     * Fixe un paramètre sous la forme d'un identifiant de ressource de type String
     * @param Value
     * @param PosParam
     */
    public void setStringParam(int Value, int PosParam) {
    }

    /**
     * Fixe un paramètre sous la forme d'une chaîne
     * @param Value
     * @param PosParam
     */
    public void setStringParam(String Value, int PosParam) {
    }

    public void setStringParam(HaString Value, int PosParam) {
        // This routes to the String overload, so a subclass need override only that one. A null
        // Value throws.
        setStringParam(Value.toString(), PosParam);
    }

    /**
     * Fixe un paramètre sous la forme d'un identifiant de ressource de type Image
     * @param Value
     * @param PosParam
     */
    public void setImageParam(int Value, int PosParam) {
    }

    /**
     * The defaults are true here, 0 for numbers, a new Object each call, and -1 for string and
     * image identifiers.
     */
    public boolean getBoolParam(int PosParam) {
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
        return new Object();
    }

    public int getStringParam(int PosParam) {
        return -1;
    }

    public int getImageParam(int PosParam) {
        return -1;
    }

    public void setNumberParameter(int NumberParam) {
    }

    /**
     * This returns 0 whatever m_NbParam holds; queryNbParam is the getter that reads it.
     */
    public int getNumberParameter() {
        return 0;
    }

    public short queryNbParam() {
        // This is a narrowing cast, so counts above 32767 wrap.
        return (short) m_NbParam;
    }
}
