/*
 * Keeps a static registry of class loaders, each tied to a context string and searching the user
 * directory, the context's path entries and the system class path for class bytes in jar files or
 * directories. getContextClassloader reuses the active loader for a context or creates and
 * registers one, and invalideClassloader marks loaders inactive so later lookups build fresh ones.
 * Callers register names with AddReference; when ReleaseReference drops the last one, the loader
 * leaves the registry, its jars are closed and its caches cleared. Classes load through
 * loadClassCommon, which caches defined classes, records packages it has seen, resolves
 * package-less names against those packages and otherwise delegates to the inherited loading.
 * getLstClassloader and getInfoClassloader copy registry and loader contents into HacList rows
 * built from the inner record classes.
 */
package com.quasato.adelia.common;

import com.quasato.adelia.lang.ReservedWords;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.HacList;
import com.quasato.common.type.aHacObjLst;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class QuasatoClassLoader extends ClassLoader {
	
    /**
     * Every loader created so far, active or invalidated, in creation order; entries leave only
     * through removeClassloader, and all static methods search it linearly under the class lock.
     */
    private static ArrayList classLoadersMap = new ArrayList();

    /**
     * Lists handed to each new record's constructor, which sets field names and sort fields on
     * them; the rows themselves go into the caller's lists.
     */
    private static HacList ListTempLstClassLoader = new HacList();
    private static HacList ListTempLstClass = new HacList();
    private static HacList ListTempLstSession = new HacList();
	    
    /**
     * A null context is treated as empty. Only an active loader with an equal context is reused,
     * so there is at most one active loader per context. Example: after "a" is invalidated, a call
     * with "a" matches nothing, i reaches the list size and a new loader for "a" is appended,
     * leaving two entries for "a".
     */
    public static synchronized QuasatoClassLoader getContextClassloader(String context) {

        int i=0;
        QuasatoClassLoader hSCL = null;

    	if (context == null) {
            context = new String("");
        }
        while (i < classLoadersMap.size() ) {
        	hSCL = (QuasatoClassLoader) classLoadersMap.get(i);
			if (hSCL.hcl_context.compareTo(context) == 0 && hSCL.fActif)
				break;
			i++;
        }

        // i equals the size only when the loop found no match.
        if (i>=classLoadersMap.size())  {
        	hSCL = new QuasatoClassLoader(context);
	        classLoadersMap.add(hSCL);
        }

        return hSCL;
    }

    /**
     * Once its jars are closed and its search list cleared, the loader can no longer read class
     * bytes; classes it already defined are only dropped from its cache.
     */
    public static synchronized void removeClassloader(QuasatoClassLoader hSCL) {

    	if (classLoadersMap.contains(hSCL)) {
	    	classLoadersMap.remove(hSCL);
	        for (Iterator it = hSCL.hcl_contextList.iterator(); it.hasNext();) {
	        	Object ctx = it.next();
	        	if (ctx instanceof JarFile) {
	        		try {
	        			((JarFile)ctx).close();
	        		} catch(IOException e) {
	        			QuasatoMsgErreur.ErrPrintStackTrace(e);
	        		}
	        	}
	        }
	        hSCL.hcl_contextList.clear();
	        hSCL.hcl_loadedClasses.clear();
	        hSCL.hcl_userPackages.clear();
	        hSCL.hcl_Reference.clear();
	    } else {
	   		System.err.println("Warning QuasatoClassLoader : QuasatoClassLoader no found (" + hSCL.hcl_context + ")");
       	}
    }

    /**
     * Finds the first loader whose hashCode matches; if none does, both lists are left untouched.
     * One row is added per cached class name and one per registered reference.
     */
    public static synchronized void getInfoClassloader(long hashCode, HacList LstSessions, HacList LstClasses) {

        int i=0;
        QuasatoClassLoader hSCL = null;
        while (i < classLoadersMap.size() ){
        	hSCL = (QuasatoClassLoader) classLoadersMap.get(i);
			if (hSCL.hashCode() == hashCode)
				break;
			i++;
        }

        if (i >= classLoadersMap.size()) return;

        
        Iterator iter = hSCL.hcl_loadedClasses.values().iterator();
        while (iter.hasNext()) {
        	Class result = (Class) iter.next();
        	StructL00003LST_CLASS Elt= hSCL.new StructL00003LST_CLASS(ListTempLstClass);
        	Elt.T00007CLASSENAME = new HaString(result.getName(),result.getName().length());
        	LstClasses.add(0,Elt,false,false);
        }
       
        iter = hSCL.hcl_Reference.values().iterator();
        while (iter.hasNext()) {
         	String result = (String) iter.next();
         	StructL00002LST_SESSION Elt= hSCL.new StructL00002LST_SESSION(ListTempLstSession);
        	Elt.T00006SESSIONNAME = new HaString(result,result.length());
        	LstSessions.add(0,Elt,false,false);
        }
    }
    
    /**
     * One row per registered loader, invalidated ones included, carrying context, active flag,
     * creation and release times and hashCode.
     */
    public static synchronized void getLstClassloader(HacList LstContexte) {

        QuasatoClassLoader hSCL = null;

        for (int i=0;i < classLoadersMap.size() ;i++){
        	hSCL = (QuasatoClassLoader) classLoadersMap.get(i);

        	StructL00001LST_CLASS_LOADER Elt= hSCL.new StructL00001LST_CLASS_LOADER(ListTempLstClassLoader);
        	Elt.T00001CONTEXTE = new HaString(hSCL.hcl_context,hSCL.hcl_context.length());
        	Elt.T00002ETAT = hSCL.fActif;
        	Elt.T00003DATE_CREATION = hSCL.CreationDate.toLong();
	        // A loader never invalidated has no release time, so the release field takes the value
	        // from ReservedWords.queryLoval instead.
	        if (hSCL.ReleaseDate != null) 
	         	Elt.T00004DATE_LIBERATION = hSCL.ReleaseDate.toLong();
	         else 
	            Elt.T00004DATE_LIBERATION = ReservedWords.queryLoval(0L,8,0);
	        Elt.T00005HASCODE = hSCL.hashCode();
        	LstContexte.add(0,Elt,false,false);
        }
    }

    /**
     * A zero argument invalidates every active loader; any other value invalidates only the first
     * loader with that hashCode. Invalidated loaders stay registered and keep their cached
     * classes.
     */
    public static synchronized void invalideClassloader(long hashCode) {

        QuasatoClassLoader hSCL = null;

        if (hashCode != 0) {
        	int i=0;
	        while (i < classLoadersMap.size() ){
	        	hSCL = (QuasatoClassLoader) classLoadersMap.get(i);
				if (hSCL.hashCode() == hashCode)
					break;
				i++;
	        }
	        if (i < classLoadersMap.size()) {
	        	hSCL.fActif = false;
	        	// The release time is set only once, so invalidating again keeps the first time.
	        	if (hSCL.ReleaseDate == null) {
	        		hSCL.ReleaseDate = new HaTimeStamp();
	        	}
	        }
        } else {
	        for (int i=0; i < classLoadersMap.size(); i++){
	        	hSCL = (QuasatoClassLoader) classLoadersMap.get(i);
	        	if (hSCL.fActif) {
	        		hSCL.fActif = false;
	        		if (hSCL.ReleaseDate == null) {
	        			hSCL.ReleaseDate = new HaTimeStamp();
	        		}
	        	}
	        }
        }
    }
    
    /**
     * Read once at class initialisation and used to split the search path and build file names.
     */
    private static String fileSeparator = System.getProperty( "file.separator" );
    private static String pathSeparator = System.getProperty( "path.separator" );

    /**
     * Ordered search list; each element is an open JarFile or a directory string without a
     * trailing separator, and the first element holding a class wins.
     */
    private ArrayList hcl_contextList = new ArrayList();
    /**
     * Packages recorded by loadClassCommon; loadClass uses them to decide between this loader and
     * inherited loading, and bare names are tried against each of them.
     */
    private ArrayList hcl_userPackages = new ArrayList();
    /**
     * Class name to the Class defined here; checked before reading bytes, since the same loader
     * cannot define one name twice.
     */
    private HashMap hcl_loadedClasses = new HashMap();
    /**
     * Reference names mapped to themselves; when it becomes empty the loader is removed.
     */
    private HashMap hcl_Reference = new HashMap();

    private String   hcl_context = null;
    /**
     * Cleared by invalideClassloader; getContextClassloader returns only loaders with this set.
     */
    private boolean  fActif = true;
    private HaTimeStamp CreationDate = new HaTimeStamp();
    private HaTimeStamp ReleaseDate = null;

    private QuasatoClassLoader(String context) {

    	if (context == null) {
            hcl_context = new String("");
        } else {
        	hcl_context = new String(context);
        }
	    // Example: user.dir "/app", context "lib/x.jar", class path "/cp" and separator ":" give
	    // "/app:lib/x.jar:/cp". An empty context yields "::", and StringTokenizer skips the empty
	    // token.
	    context = new StringBuffer().append(System.getProperty("user.dir")).append(pathSeparator)
	    							.append(context).append(pathSeparator).append(System.getProperty("java.class.path")).toString();
        // search path: user dir, then the context path, then the system classpath
        StringTokenizer ST = new StringTokenizer(context, pathSeparator);

        // each entry becomes either an open jar or a directory path
        int i = 0;

        while(ST.hasMoreElements()) {
    	    String s = ST.nextToken(pathSeparator);

            // Tokens ending in ".jar" are opened now and stay open until removeClassloader; a jar
            // that fails to open is reported and left out.
            if (s.endsWith(".jar")) {
                try {
                    JarFile file = new JarFile(s);
                    hcl_contextList.add(file);
                } catch(IOException e) {
                    QuasatoMsgErreur.ErrPrintStackTrace(e);
					System.out.println(s);
                }
            } else {
            	// Only one trailing separator character is trimmed, so file names built later get
            	// exactly one separator.
            	if (s.endsWith(fileSeparator)) {
            		s = s.substring(0, s.length() - 1);
            	}
                hcl_contextList.add(s);
            }
            i++;
        }
        
    }

    /**
     * A duplicate name is only warned about, so each name counts once and one ReleaseReference
     * removes it.
     */
    public void AddReference(String NewReference) {

    	if (hcl_Reference.containsKey(NewReference))
    		System.err.println("Warning QuasatoClassLoader : Duplicate key value specified (" + NewReference + ")");
    	else
    		hcl_Reference.put(NewReference,NewReference);
    }

    /**
     * Releasing the last reference unregisters and clears this loader through removeClassloader;
     * an unknown name only prints a warning.
     */
    public void ReleaseReference(String Reference) {

    	if (hcl_Reference.containsKey(Reference)) {
     		hcl_Reference.remove(Reference);
            if (hcl_Reference.isEmpty()) {
                QuasatoClassLoader.removeClassloader(this);
            }
     	}
    	else {
       		System.err.println("Warning QuasatoClassLoader : key no found (" + Reference + ")");
       	}
    }

    /**
     * The package is everything before the last dot, e.g. "a.b.C" gives "a.b"; a name without a
     * dot is loaded with no package.
     */
    public Class quasatoLoadClass(String className) throws ClassNotFoundException {
        String packageName = null;
        
        if (className.indexOf('.')!=-1)
        	packageName = className.substring(0,className.lastIndexOf('.'));
        
    	return loadClassCommon(className,packageName);
    }
    
    public Class quasatoLoadClass(String className, String packageName) throws ClassNotFoundException {
    	
    	Class Program = null;
    	
    	// A null or empty package loads the bare name; otherwise the qualified name "pkg.Class" is
    	// loaded.
    	if (packageName == null || packageName.equals("")) {
    		Program = loadClassCommon(className,null);
    	} else {
    		Program = loadClassCommon(packageName+"."+className,packageName);
    	}
    	return Program;
    }

    /**
     * The JVM calls this for classes referenced by classes defined here, so names in already
     * recorded packages resolve in this loader; other qualified names go to the inherited
     * loadClass(name, true).
     */
    public Class loadClass(String className) throws ClassNotFoundException {

    	if (className.indexOf('.')==-1) 
    		return loadClassCommon(className,null);
    	else {
    		String packageName = className.substring(0,className.lastIndexOf('.'));
    		if (hcl_userPackages.contains(packageName)) {
    			return loadClassCommon(className,packageName);
    		} else {
    			return loadClass(className, true);
    		}
    	}
	}

    private synchronized Class loadClassCommon(String className, String packageName) throws ClassNotFoundException {
    	
    	// The package is recorded before loading, so later loadClass calls for it stay in this
    	// loader even if this load fails.
    	if (packageName != null && !packageName.equals("")) {
        	if (!hcl_userPackages.contains(packageName)) {
	           	hcl_userPackages.add(packageName);      		
        	}
    	}
    		
        Class result = (Class)hcl_loadedClasses.get(className);  //checks in cached classes
        if (result != null) {
            return result;
        } else  {

            byte[] classData = loadClassCommonData(className);
            // Fallback for a bare name not found as-is: each recorded package is tried, a cached
            // match returns at once, and otherwise matches are counted. Example: with packages "p"
            // and "q" both holding C, nuplet is 2, classData is cleared and the inherited loading
            // is tried; with only "p.C" found, C is defined as "p.C".
            if (classData == null && (packageName == null || packageName.equals(""))) {
            	// Comme il n'y a pas de package , on va essayer de charger l'une des classes possiblle avec les packages utilisateurs
            	String classNameOk = null;
            	// on va tout de meme verifier qu'il n'existe qu'une classe pour eviter les ambiguite
            	int nuplet = 0;
        		Iterator iter = hcl_userPackages.iterator();
                while (iter.hasNext()) {
                	String newClassName = (String) iter.next() + "."+ className;
                	result = (Class)hcl_loadedClasses.get(newClassName);  //checks in cached classes
	                if (result != null) {
	                    return result;
	                }
	                byte[] classDataTmp = loadClassCommonData(newClassName);
		            if (classDataTmp != null) {
		            	classData = classDataTmp;
		            	classNameOk = newClassName;
		            	nuplet++;
		            }
       	        }
                if (nuplet != 1) {
                	classData = null;
                } else {
                	className = classNameOk;
                }
                
            }
            if (classData != null) {
            	// The class is cached under the resolved name, so a later bare request for C finds
            	// "p.C" in the cache during the package loop.
            	result = defineClass(className, classData, 0, classData.length);
            	
            	hcl_loadedClasses.put(className,result);
            	return result;
            	
            } else  {
            	// Any exception from the inherited loading is swallowed and null is returned, so
            	// callers receive null instead of ClassNotFoundException.
            	try {
                    // delegate to the parent loading mechanism
                    return loadClass(className, true);
                } catch(Exception e) {
                    return null;
                }
            }
        }
    }

    
    /**
     * Scans the search list in order and returns the bytes of the first match, or null when no jar
     * or directory holds the class. Jars are searched with '/' paths, e.g. "a.b.C" becomes
     * "a/b/C.class"; directories use the platform separator.
     */
    private byte[] loadClassCommonData(String className) {
    	
    	byte[] classData = null;
    	
        Iterator iter = hcl_contextList.iterator();
        while (iter.hasNext()) {
 	    	Object context = iter.next();
	    	if (context instanceof JarFile) {
	    		JarFile contextJar = (JarFile)context;
	            String jarClassName = new StringBuffer().append(className.replace('.', '/')).append(".class").toString();
	            JarEntry entry = contextJar.getJarEntry(jarClassName);
	            if (entry != null) {
		            try {
		                // The buffer is sized from the entry's recorded size and readFully fills
		                // it; a read failure is reported and the scan continues with the next
		                // element.
		                byte[] buffer = new byte[(int)entry.getSize()];
		
		                BufferedInputStream is = new BufferedInputStream(contextJar.getInputStream(entry));
		                try {
		                	new DataInputStream(is).readFully(buffer);
		                } finally {
		                	is.close();
		                }
		                classData = buffer;
		                break;
		            } catch(Exception e) {
		            	QuasatoMsgErreur.ErrPrintStackTrace(e);
		            }
	            }
	    	} else {
		    	String contextStr = context.toString();
		    	String fileClassName = new StringBuffer().append(contextStr).append(fileSeparator)
					.append(className.replace('.', System.getProperty( "file.separator" ).charAt(0))).append(".class").toString();
		    	File f = new File(fileClassName);
                if (f.exists()) {
				    try {
			    		FileInputStream fis=new FileInputStream(f);
	                    // The whole file is read into an array sized from available(), and the
	                    // scan stops at this directory.
	                    classData = new byte[fis.available()];
	                    fis.read(classData);
                        fis.close();
                        break;						
	                } catch(Exception e) {
	                	QuasatoMsgErreur.ErrPrintStackTrace(e);
	                }
		    	}	    		
	    	}
       	}
        
        return classData;
    }

    
    /**
     * Row type for getLstClassloader: five fields whose names and sort order the constructor
     * registers on the given list. Positions 1 to 5 map to fixed type codes, any other position to
     * 0, and only the context field declares a length.
     */
    public final class StructL00001LST_CLASS_LOADER extends aHacObjLst {
	    public HaString T00001CONTEXTE;
	    public boolean T00002ETAT;
	    public long T00003DATE_CREATION;
	    public long T00004DATE_LIBERATION;
	    public int T00005HASCODE;
	
	    public StructL00001LST_CLASS_LOADER(HacList List) {
	        super(List);
	        List.setHashMapFields(new String[]{"T00001CONTEXTE","T00002ETAT","T00003DATE_CREATION","T00004DATE_LIBERATION","T00005HASCODE"});
	        List.setSortedFields(this, 5);
	    }
	
	    public final byte queryFieldType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            case 2:
	                return 6;
	            case 3:
	                return 4;
	            case 4:
	                return 4;
	            case 5:
	                return 3;
	            default:
	                return 0;
	        }
	    }
	
	    /**
	     * Returns -1 when the field name is not registered.
	     */
	    public final int queryIndFromName(String StrName) {
	        Integer idxField = getIndFromFieldName(StrName);
	        return idxField == null ? -1 : idxField.intValue();
	    }
	
	    public final byte queryFieldAdelType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            case 2:
	                return 6;
	            case 3:
	                return 9;
	            case 4:
	                return 9;
	            case 5:
	                return 5;
	            default:
	                return 0;
	        }
	    }
	
	    public final int queryFieldAdelLength(int Pos) {
	        switch (Pos) {
	            case 1:
	                return 256;
	            default:
	                return 0;
	        }
	    }
	}

    /**
     * One-field row holding a class name, used by getInfoClassloader; position 1 declares length
     * 100.
     */
    public final class StructL00003LST_CLASS extends aHacObjLst {
	    public HaString T00007CLASSENAME;
	
	    public StructL00003LST_CLASS(HacList List) {
	        super(List);
	        List.setHashMapFields(new String[]{"T00007CLASSENAME"});
	        List.setSortedFields(this, 1);
	    }
	
	    public final byte queryFieldType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            default:
	                return 0;
	        }
	    }
	
	    public final int queryIndFromName(String StrName) {
	        Integer idxField = getIndFromFieldName(StrName);
	        return idxField == null ? -1 : idxField.intValue();
	    }
	
	    public final byte queryFieldAdelType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            default:
	                return 0;
	        }
	    }
	
	    public final int queryFieldAdelLength(int Pos) {
	        switch (Pos) {
	            case 1:
	                return 100;
	            default:
	                return 0;
	        }
	    }
	}
    
    /**
     * One-field row holding a reference name, used by getInfoClassloader; position 1 declares
     * length 150.
     */
    public final class StructL00002LST_SESSION extends aHacObjLst {
	    public HaString T00006SESSIONNAME;
	
	    public StructL00002LST_SESSION(HacList List) {
	        super(List);
	        List.setHashMapFields(new String[]{"T00006SESSIONNAME"});
	        List.setSortedFields(this, 1);
	    }
	
	    public final byte queryFieldType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            default:
	                return 0;
	        }
	    }
	
	    public final int queryIndFromName(String StrName) {
	        Integer idxField = getIndFromFieldName(StrName);
	        return idxField == null ? -1 : idxField.intValue();
	    }
	
	    public final byte queryFieldAdelType(int Pos) {
	        switch(Pos) {
	            case 1:
	                return 1;
	            default:
	                return 0;
	        }
	    }
	
	    public final int queryFieldAdelLength(int Pos) {
	        switch (Pos) {
	            case 1:
	                return 150;
	            default:
	                return 0;
	        }
	    }
	}
}
