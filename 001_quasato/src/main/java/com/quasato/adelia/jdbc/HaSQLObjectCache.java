package com.quasato.adelia.jdbc;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Bounded cache keyed by string. When full, the entry with the smallest LRU stamp is reused.
 * Statement values are closed when replaced, evicted or cleared.
 */
public final class HaSQLObjectCache {

	private static int idGen= 0;
	/**
	 * Instance number, used only to tell caches apart in debug hit-ratio messages.
	 */
	private int id= ++idGen;
	//hashMap for elements
	private HashMap elemMap= null;
	//Maximum number of cache entries
	private int nbMaxElems=0;
	//Last Recently Used number
	private int lru=0;
	//Log management
	private HaSQLLogger log=null;
	//CacheRequests management
	private boolean keepElems=false;
	private double nbAttemps=0;
	private double nbSuccess=0;
	
	private boolean debug=false;

	
	private class TblElem {
		String key;
		Object value;
		int lru;
	}
	
	
	//--------------------------------------- Constructors -----------------------------------------------
	public HaSQLObjectCache(int nbMaxElems) {
		initialize(nbMaxElems, true, null);
	}
	public HaSQLObjectCache(int nbMaxElems, boolean keepElems) {
		initialize(nbMaxElems, keepElems, null);
	}
	public HaSQLObjectCache(int nbMaxElems, boolean keepElems, HaSQLLogger log) {
		initialize(nbMaxElems, keepElems, log);
	}
	private void initialize(int nbMaxElems, boolean keepElems, HaSQLLogger log){
		this.log=log;
		this.keepElems= keepElems;
		// A capacity of zero or less becomes 1, so the full-cache branch always has an element to
		// evict.
		this.nbMaxElems= nbMaxElems>0? nbMaxElems: 1;
	        // Load factor 1.0 with the capacity as initial size: the map never exceeds nbMaxElems
	        // entries, so it never has to rehash.
	        elemMap= new HashMap(this.nbMaxElems,1.0f);
	        debug=false;
	        try{
	        	// A missing property or any other failure reading the configuration leaves debug
	        	// off.
	        	if (HaSQLConfig.getThreadConfig().getProperty("DebugCache").equals("1")) debug=true;
	        }catch(Exception e){}
	}
	
	//Free an element (and optionally remove it from the cache)
	private void freeElem(TblElem element, boolean remove){
		//Close the value if it is a statement
		if (element.value instanceof Statement){
			try{((Statement)element.value).close();}catch(SQLException e){
				if (log!=null) log.registerSQLException("HaSQLObjectCache.freeElem",e);
			}
		}
		//Release the object for the GC
		element.value=null;
		//remove from the hash
		if (remove) elemMap.remove(element.key);
	}

	
	public void put(String key, Object value) {
		
		synchronized(elemMap){
			if (log!=null) log.registerFunctionCall("HaSQLObjectCache.put",new StringBuffer().append("\"").append(key).append("\", ").append(value.getClass().getName()).toString());
			//if object statment, don't use debug mode
			if (value instanceof Statement) debug=false;
			
			//see if the input key already exists in the table
		    TblElem cacheElem= (TblElem)elemMap.get(key);
		    // A key already present keeps its element, but the previous value is freed first.
		    if(cacheElem!=null) {
		    	//if yes, release and remove the element; it is put back below
		    	freeElem(cacheElem,true);
		    }else {
		    	//if non... Cache full?
		    	if (elemMap.size()==nbMaxElems) {
		    		// The element with the lowest stamp is freed, removed from the map, then
		    		// reused for the new key.
		    		try{
		    			//yes : find the least recently used element.
		    			TblElem parcours=null;
		    			Iterator tableElems= elemMap.values().iterator();
		    			cacheElem=(TblElem)tableElems.next();
		    			while(tableElems.hasNext()){
		    				parcours=(TblElem)tableElems.next();
		    				if (parcours.lru<cacheElem.lru) cacheElem=parcours;
		    			}
		    			//release the element (and remove it)
		    			freeElem(cacheElem,true);
		    		}catch(Exception e){}
		    	}else {
		    		//no : create an element
		    		cacheElem= new TblElem();
		    	}
		    	//add the key
		    	cacheElem.key=key;
		    }
		    //use LRU, add new value and key into table
		    cacheElem.value= value;
		    // Stamps grow on every put, and on every hit when keepElems is set. clear() restarts
		    // them at 0.
		    cacheElem.lru= lru++;
		    elemMap.put(key,cacheElem);
		    if (log!=null) log.registerFunctionResult("HaSQLObjectCache.put");
		}
	}

	public Object get(String key)  {
		synchronized(elemMap){
			if (log!=null) log.registerFunctionCall("HaSQLObjectCache.get",new StringBuffer().append("\"").append(key).append("\"").toString());
			if (key!=null){
				nbAttemps++;
				// In debug mode the hit ratio is printed every 10000 lookups, e.g. 7500 hits gives
				// 75.0%.
				if (debug && ((long)(nbAttemps%10000))==0)
					try{System.out.println(new StringBuffer().append("Object cache(").append(id).append(") hit ratio : ").append((nbSuccess*100.0)/(nbAttemps)).append("%, size ").append(elemMap.size()).append(".").toString());}catch(Exception e){}
				TblElem cacheElem=null;
			    cacheElem= (TblElem)elemMap.get(key);
			    //found
				if(cacheElem!=null) {
					nbSuccess++;
					// Without keepElems a hit takes the entry out unclosed, so the caller holds
					// the object until it puts it back.
					if(!keepElems){
						//remove or change lru
						elemMap.remove(cacheElem.key);
					}
					else cacheElem.lru= lru++;
					if (log!=null) log.registerFunctionResult("HaSQLObjectCache.get",cacheElem.value.getClass().getName());
					return cacheElem.value;
			    }
			}

			if (log!=null) log.registerFunctionResult("HaSQLObjectCache.get","null");
			return null;
		}
	}

	public void clear() throws SQLException {
		synchronized(elemMap){
			if (log!=null) log.registerFunctionCall("HaSQLObjectCache.clear");
			//freeing all the elements and clear hash
			try{
				Iterator tableElems= elemMap.values().iterator();
				//free any element, but dont't remove into the hash
				while(tableElems.hasNext()) freeElem((TblElem)tableElems.next(),false);
				lru=0;
				//Clear hash
				elemMap.clear();;
				if (log!=null) log.registerFunctionResult("HaSQLObjectCache.clear");
			}catch(Exception ie){}
		}
	}

        /**
         * Percentage of lookups with a non-null key that hit, or 0 before any such lookup.
         */
        public double hitRatio(){
            double ret=0;
            if (nbAttemps>0) ret= (nbSuccess*100.0)/(nbAttemps);
            return ret;
        }

        protected void finalize() throws Throwable {
			if (debug) try{System.out.println(new StringBuffer().append("Object cache(").append(id).append(") hit ratio : ").append((nbSuccess*100.0)/(nbAttemps)).append("%, size ").append(elemMap.size()).append(".").toString());}catch(Exception e){}
        }

        /**
         * Returns the capacity; usage() returns the current number of entries.
         */
        public int size(){
        	return nbMaxElems;
        }
        public int usage(){
        	int size=0;
        	synchronized(elemMap){
        		size=elemMap.size();
        	}
        	return size;
        }
        public int hits() {
        	return (int)nbSuccess;
        }
}
