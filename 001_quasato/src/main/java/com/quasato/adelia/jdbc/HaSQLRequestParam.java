/*
 * Pairs a java.sql.Types code with a value to describe one statement parameter and renders it as
 * log text. Some constructors fix the type (strings, shorts, doubles, blobs) and others take it
 * from the caller. displayValue casts and formats the value by that code, and logValue prefixes
 * the result with a one-character type marker.
 */
package com.quasato.adelia.jdbc;

import java.sql.Types;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

public class HaSQLRequestParam {

	int type=0;
	Object value=null;

	public HaSQLRequestParam(int type, Object value){
		this.type=type;
		this.value=value;
	}

	public HaSQLRequestParam(String value){
		this.type=Types.CHAR;
		this.value=value;
	}

	public HaSQLRequestParam(HaString value){
		this.type=Types.CHAR;
		this.value=value.toString();
	}

	/**
	 * The caller's type decides rendering: DATE and TIME expect the Integer built here, and
	 * TIMESTAMP expects the Long from the long constructor.
	 */
	public HaSQLRequestParam(int type,int value){
		this.type=type;
		this.value=new Integer(value);
	}

	public HaSQLRequestParam(int type,long value){
		this.type=type;
		this.value=new Long(value);
	}

	public HaSQLRequestParam(short value){
		this.type=Types.SMALLINT;
		this.value=new Short(value);
	}

	public HaSQLRequestParam(double value){
		this.type=Types.FLOAT;
		this.value=new Double(value);
	}

	public HaSQLRequestParam(HaBlob value){
		this.type=Types.BLOB;
		this.value=value;
	}

	public String displayValue(){

		if (value!=null){
			switch(type){
				case Types.CLOB:
				case Types.BLOB:
					// Large objects are shown by their length only, so value must be an HaBlob.
					return String.valueOf(((HaBlob)value).getLength());
				case Types.SMALLINT:
				case Types.TINYINT:
				case Types.INTEGER:
				case Types.BIGINT:
				case Types.DECIMAL:
				case Types.FLOAT:
				case Types.REAL:
				case Types.OTHER:
				case Types.NUMERIC:
					return String.valueOf(value);
				case Types.CHAR:
					// Characters below 32 are replaced by '.' before the text is wrapped in single
					// quotes.
					StringBuffer buf=new StringBuffer((String)value);
					int len=buf.length();
					for(int i=0;i<len;i++) if (buf.charAt(i)<32) buf.setCharAt(i,'.');
					return new StringBuffer().append("'").append(buf.toString()).append("'").toString();

				case Types.DATE:
					// The int holds decimal digits yyyymmdd: /10000 gives the year, (/100)%100 the
					// month and %100 the day, joined with '-'.
					int date=((Integer)value).intValue();
					return new StringBuffer().append("'").append(HaSQLLogger.strInt(date/10000,4)).append("-").append(HaSQLLogger.strInt((date/100)%100,2)).append("-").append(HaSQLLogger.strInt((date)%100,2)).append("'").toString();
				case Types.TIME:
					// Same digit split for hhmmss, e.g. 134502 gives 13, 45 and 02 joined with
					// ':'.
					int time=((Integer)value).intValue();
					return new StringBuffer().append("'").append(HaSQLLogger.strInt(time/10000,2)).append(":").append(HaSQLLogger.strInt((time/100)%100,2)).append(":").append(HaSQLLogger.strInt(time%100,2)).append("'").toString();
				case Types.TIMESTAMP:
					// The long holds 17 digits yyyymmddhhmmssSSS, and each division strips the
					// lower fields. The last three digits are multiplied by 1000 and printed on
					// six places, so 123 becomes 123000.
					long timestamp=((Long)value).longValue();
					return new StringBuffer().append("'").append(HaSQLLogger.strInt((int)(timestamp/10000000000000L),4)).append("-").append(HaSQLLogger.strInt((int)((timestamp/100000000000L)%100),2)).append("-").append(HaSQLLogger.strInt((int)((timestamp/1000000000L)%100),2)).append("-").append(HaSQLLogger.strInt((int)((timestamp/10000000L)%100),2)).append(":").append(HaSQLLogger.strInt((int)((timestamp/100000L)%100),2)).append(":").append(HaSQLLogger.strInt((int)((timestamp/1000L)%100),2)).append(".").append(HaSQLLogger.strInt((int)(1000L*(timestamp%1000L)),6)).append("'").toString();
			}
		}else{
			return "NULL";
		}
		return "???";
	}

	/**
	 * Returns marker(text), e.g. INTEGER 42 gives "4(42)" and a null CHAR gives "A(NULL)"; types
	 * without a case keep the marker '?'.
	 */
	public String logValue(){
		String prefix="?";
		switch(type){
		case Types.SMALLINT:
			prefix="2";
			break;
		case Types.TINYINT:
			prefix="1";
			break;
		case Types.INTEGER:
			prefix="4";
			break;
		case Types.BIGINT:
			prefix="8";
			break;
		case Types.CHAR:
			prefix="A";
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.FLOAT:
		case Types.REAL:
			prefix="E";
			break;
		case Types.BLOB:
		case Types.CLOB:
			prefix="L";
			break;
		case Types.DATE:
			prefix="L";
			break;
		case Types.TIME:
			prefix="T";
			break;
		case Types.TIMESTAMP:
			prefix="Z";
			break;
		case Types.OTHER:
				prefix="X";
				break;
		case Types.BINARY:
	        	prefix="B";
	        	break;
		}

		return new StringBuffer().append(prefix).append("(").append(displayValue()).append(")").toString();
	}
}
