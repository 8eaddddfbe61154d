package com.quasato.adelia.jdbc;

import java.util.Vector;

/**
 * The HaSQLTable class describes a table. It contains references to every field description for the related table.
 */
public class HaSQLTable{

	private String schema = null;
	private String name = null;
	/**
	 * HaSQLTableProperty elements. The Vector given to the constructor is stored and returned as
	 * is, so changes through either reference are shared.
	 */
	private Vector properties = null;

	/**
	 * Constructs an HaSQLTable using a schema name, a table name, and the properties.
	 * @param schema
	 * @param name
	 * @param properties references to every field description for the related table.
	 */
	public HaSQLTable(String schema, String name, Vector properties){
		this.schema=schema;
		this.name=name;
		// With a null properties Vector, addTableProperty throws NullPointerException.
		this.properties=properties;
	}

	/**
	 * Constructs an HaSQLTable using a schema name, a table name. 
         * Create an empty propertie table.
	 * @param schema
	 * @param name
	 */
	public HaSQLTable(String schema, String name){
		this.schema=schema;
		this.name=name;
		this.properties = new Vector();
	}


	/**
	 * Returns the schema used to describe the table.
	 * @return The Schema.
	 */
	public String getSchema(){
		return schema;
	}

	/**
	 * Returns the name of that table.
	 * @return The table's name.
	 */

	public String getName(){
		return name;
	}

	/**
	 * Returns the properties of that table.
         * Each property describes a field of the table.
	 * @see HaSQLTableProperty
	 */
	public Vector getProperties(){
		return properties;
	}

	/**
	 * Adds a field to the table. @see HaSQLTableProperty
	 * @param property The field description to be added.
	 */
	public void addTableProperty(HaSQLTableProperty property){
		properties.add(property);
	}
}
