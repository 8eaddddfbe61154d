/*
 * Accumulates timing statistics for one SQL statement text: execution count, total time and total
 * processed count, plus the full details of the single slowest run. The constructor records the
 * first execution and registerExecution records each later one. compareTo ranks instances by the
 * criterion the shared sorter returns at comparison time, so a sorted collection follows whatever
 * order that sorter reports.
 */
package com.quasato.adelia.jdbc;

import java.util.Date;

/**
 * This class holds the performance statistics of one logged statement.
 * @see	HaSQLRQTSorter
 */
public class HaSQLRequestPerfInfo implements Comparable{

	HaSQLRQTSorter sorter;
	String request;
	
	long nbExecution;
	
	long totalTime;
	long totalProcessed;
	
        String longestPrefix;
        Date longestStartTime;
        long longestExecTime;
        long longestFetchTime;
        long longestProcessed;
        HaSQLRequestParam[] longestParameters;
	
	//Constructor
	public HaSQLRequestPerfInfo(HaSQLRQTSorter sorter, String prefix, String request, Date startTime, long execTime,long fetchTime, long processed, HaSQLRequestParam[] parameters){
		this.sorter=	sorter;
		this.request=	request;
		this.nbExecution=1L;
		this.totalTime=execTime+fetchTime;
		this.totalProcessed=processed;
		this.longestPrefix=prefix;
		this.longestStartTime=startTime;
		this.longestExecTime=execTime;
		this.longestFetchTime=fetchTime;
		this.longestProcessed=processed;
		this.longestParameters=parameters;
		
	}
	
	//increase statistics, keep the details of the longest execution
	public void registerExecution(String prefix, Date startTime, long execTime,long fetchTime, long processed,HaSQLRequestParam[] parameters){
		this.nbExecution++;
		this.totalTime+=execTime+fetchTime;
		this.totalProcessed+=processed;
		// The slowest run is judged by exec plus fetch time and is replaced only when the new
		// total is strictly greater, so a tie keeps the earlier run.
		if ((this.longestExecTime+this.longestFetchTime)<(execTime+fetchTime)){
			this.longestPrefix=prefix;
			this.longestStartTime=startTime;
			this.longestExecTime=execTime;
			this.longestFetchTime=fetchTime;
			this.longestProcessed=processed;
			this.longestParameters=parameters;
		}	
	}
	
	
	public int compareTo(Object o) throws ClassCastException {
		
		if (o instanceof HaSQLRequestPerfInfo){
			long int1=0;
			long int2=0;
			HaSQLRequestPerfInfo i1=this;
			HaSQLRequestPerfInfo i2=(HaSQLRequestPerfInfo)o;
			// Unrecognised orders leave both keys at 0, so the two instances compare as equal.
			switch(sorter.getSortOrder()){
				//Sort by nb, time, max
				case HaSQLConsts.SORT_BY_NUM_EXECUTION:
					int1=i1.nbExecution;
					int2=i2.nbExecution;
					break;
				case HaSQLConsts.SORT_BY_MULTIPLE_TIME:
					int1=i1.totalTime;
					int2=i2.totalTime;
					break;
				case HaSQLConsts.SORT_BY_SINGLE_TIME:
					int1=i1.longestExecTime+i1.longestFetchTime;
					int2=i2.longestExecTime+i2.longestFetchTime;
					break;
				//Sort by request
				case HaSQLConsts.SORT_BY_REQUEST:
					return i1.request.compareTo(i2.request);
			}
			// Numeric keys sort in descending order, with the larger value first, e.g. 5
			// executions before 3.
			return (int1>int2)?-1:(int1==int2)?0:1;
		}else{
			throw new ClassCastException();
		}
	}
	
	
	public boolean equals(Object o) throws ClassCastException{
		// Equality is identity and does not depend on the sort key.
		return o==this;
	}

}
