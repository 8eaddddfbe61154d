/*
 * Keeps a process-wide registry of MwServerThread objects keyed by their m_NumServer and answers
 * lookups on it. Every method is static and synchronized on the class, so registration, removal
 * and the scans never overlap. Registering or removing a thread also forwards the event to the
 * lifecycle manager returned by MwServer.getLifecycleManager(), and that callback runs while the
 * class lock is still held.
 */
package com.quasato.middleware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class aMwLifecycleManager {

  /**
   * Registering a second thread with the same numServer replaces the first entry, and removing by
   * that number then drops whichever thread is stored.
   */
  private static Map mwServerThreads = new HashMap(); // Map<numserver, MwServerThread>
        
  //---------------------------------------------------------------------------------------

  public synchronized static void addMwServerThread( MwServerThread mwServerThread ){
    mwServerThreads.put( new Integer(mwServerThread.m_NumServer), mwServerThread);
    MwServer.getLifecycleManager().onMwServerThreadCreated( mwServerThread );
  }
  
  //---------------------------------------------------------------------------------------

  public synchronized static void removeMwServerThread( MwServerThread mwServerThread ){
    mwServerThreads.remove(new Integer(mwServerThread.m_NumServer));
    MwServer.getLifecycleManager().onMwServerThreadEnded( mwServerThread );
  }
  
  //---------------------------------------------------------------------------------------

  public synchronized static MwServerThread getCurrentMwServerThread(){

    // Linear scan comparing each entry's underlying thread with the caller's; the result stays
    // null when the calling thread was never registered.
    Thread currentThread = Thread.currentThread() ;
    MwServerThread mwServerThread = null ;
    Iterator i = mwServerThreads.values().iterator();
    MwServerThread element;
    while ( i.hasNext() ) {
      element = (MwServerThread)i.next();
      if ( element.getThread().equals(currentThread) ){      
        mwServerThread = element ;
        break;
      }
    }
    
    return mwServerThread;
  }
  
  //---------------------------------------------------------------------------------------

  public synchronized static MwServerThread getMwServerThreadByNumServer(int numServer) {
    return (MwServerThread)mwServerThreads.get(new Integer(numServer));
  }

  //---------------------------------------------------------------------------------------

  public synchronized static MwServerThread getMwServerThreadByName(String name){
    
    MwServerThread mwServerThread = null ;
    
    // Null or empty names return null without scanning; if several threads share a name, the one
    // met first in HashMap order, which is unspecified, is returned.
    if(  name != null && !"".equals(name)){
      Iterator i = mwServerThreads.values().iterator();
      while ( i.hasNext() ){
        MwServerThread element = (MwServerThread)i.next();
        if ( name.equals(element.getThread().getName()) ){
          mwServerThread = element;
          break;
        }
      }
    }
    
    return mwServerThread;
  }
  
  //---------------------------------------------------------------------------------------

  public synchronized static List getNumserverList(){
    List liste = new ArrayList();
    // The list holds the map's Map.Entry objects, numServer to thread, not bare numbers.
    liste.addAll(mwServerThreads.entrySet());
    return liste;
  }
  
  //---------------------------------------------------------------------------------------

  public synchronized static List getMwServerThreadList(){
    // Each list is a fresh copy taken under the lock, so later registrations or removals do not
    // change it.
    List liste = new ArrayList();
    liste.addAll(mwServerThreads.values());
    return liste;
  }
  
  //---------------------------------------------------------------------------------------

  // Iterateur sur une copie, pour eviter les modifications concurrentes
  public synchronized static Iterator getMwServerThreadIterator(){
    List liste = new ArrayList();
    liste.addAll(mwServerThreads.values());
    return liste.iterator();
  }
}
