/*
 * Plain mutable holder describing one SQL request: query text, a cacheable flag, an optimisation
 * value, a row limit and a for-update flag, each set and read independently with no validation.
 */
package com.quasato.adelia.jdbc;

public class HaSQLRequestData {

	private String query= null;
	/**
	 * Defaults to true, so a request counts as cacheable unless setCacheable(false) is called.
	 */
	private boolean cacheable= true;
	private int optim= 0;
	private int limit= 0;
	private boolean forUpdate= false;
	
	
	public void setCacheable(boolean cacheable) {
		this.cacheable= cacheable;
       	}
	public boolean isCacheable() {
		return this.cacheable;
       	}
	public void setOptimise(int optimise) {
		this.optim= optimise;
       	}
	public int getOptim() {
		return this.optim;
       	}
	
	public void setLimit(int limit) {
		this.limit= limit;
       	}
	public int getLimit() {
		return this.limit;
       	}
	public void setQuery(String query) {
		this.query= query;
       	}
	public String getQuery() {
		return this.query;
       	}
	
	public void setForUpdate(boolean forUpdate) {
		this.forUpdate= forUpdate;
	}
	public boolean isForUpdate(){
		return this.forUpdate;
	}
}
