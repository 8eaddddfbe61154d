/*
 * Description of one table column with getters only: name, java.sql.Types code, width, scale,
 * position and two constraint flags.
 */
package com.quasato.adelia.jdbc;

public class HaSQLTableProperty{

	String name;
	int sqlType;
	long width;
	short scale;
	short order;
	boolean notNull;
	boolean defaultValue;

	/**
	 * contrNotNull is stored as notNull and contrDefault as defaultValue; they are read back
	 * through isNotNull and isDefaultValue.
	 */
	public HaSQLTableProperty(String name, int sqlType, long width, short scale, short order, boolean contrNotNull, boolean contrDefault){
		this.name=name;
		this.sqlType=sqlType;
		this.width=width;
		this.scale=scale;
		this.order=order;
		this.notNull=contrNotNull;
		this.defaultValue=contrDefault;
	}

	public String getName(){
		return name;
	}

	public int getSQLType(){
		return sqlType;
	}

	public long getWidth(){
		return width;
	}

	public short getScale(){
		return scale;
	}

	public short getOrder(){
		return order;
	}

	public boolean isNotNull(){
		return notNull;
	}

	public boolean isDefaultValue(){
		return defaultValue;
	}
}
