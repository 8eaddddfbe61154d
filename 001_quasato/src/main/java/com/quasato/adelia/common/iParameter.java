/*
 * Declares typed setters and getters for parameters addressed by a position index, plus a
 * parameter count; aParameter implements them with setters that store nothing and getters
 * returning fixed defaults.
 */
package com.quasato.adelia.common;

public interface iParameter {

	void setBoolParam(boolean Value, int PosParam);

	void setShortParam(short Value, int PosParam);

	void setIntParam(int Value, int PosParam);

	void setLongParam(long Value, int PosParam);

	void setDoubleParam(double Value, int PosParam);

	void setObjectParam(Object Value, int PosParam);

	boolean getBoolParam(int PosParam);

	short getShortParam(int PosParam);

	int getIntParam(int PosParam);

	long getLongParam(int PosParam);

	double getDoubleParam(int PosParam);

	Object getObjectParam(int PosParam);

	/**
	 * In aParameter this count is ignored; its queryNbParam reports the constructor's value
	 * instead.
	 */
	void setNumberParameter(int NumberParam);

	int getNumberParameter();

}
