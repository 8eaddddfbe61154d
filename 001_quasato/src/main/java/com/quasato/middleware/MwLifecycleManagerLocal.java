package com.quasato.middleware;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <H3>Descriptif:</H3>
 *
 * <P>
 * Gestion locale du cycle de vie des serveurs : numerotation, synchronisation
 * et arrets de serveur<BR>
 */
public class MwLifecycleManagerLocal extends aMwLifecycleManager
    implements iMwLifecycleManager {

  /**
   * Pre-incremented, so the first number handed out is 2.
   */
  private static int lastIdServer = 1;

  public int generateMwServerNumServer() {
    int i;
    // increment synchronise du compteur de numeros de serveur
    synchronized (MwLifecycleManagerLocal.class) {
      i = ++lastIdServer;
    }
    return i;
  }

  public void onMwServerThreadCreated(MwServerThread mwServerThread) {
    // rien de plus
  }

  public void onMwServerThreadEnded(MwServerThread mwServerThread) {
    // rien de plus
  }

  public void setMwServerLastSynchroAvecClient(int numServer) {
    // on recupere la thread
    MwServerThread S = aMwLifecycleManager.getMwServerThreadByNumServer(numServer);
    if (S != null) S.SetLastSynchroAvecClient();
  }

  public void setMwServerModeSynchro(int numServer, boolean active) {
    // on recupere la thread
    MwServerThread S = aMwLifecycleManager.getMwServerThreadByNumServer(numServer);
    if (S != null) S.SetModeSynchroAvecClient(active);
  }

  public boolean killMwServer(int numServer, int type) {
    // on recupere la thread
    MwServerThread S = aMwLifecycleManager.getMwServerThreadByNumServer(numServer);
    if (S != null) {
      S.EndServer(type);
      return true;
    } else {
      return false;
    }
  }

  public boolean killMwServerByName(String name, int type) {
    // on recupere la thread
    MwServerThread S = aMwLifecycleManager.getMwServerThreadByName(name);
    if (S != null) {
      S.EndServer(type);
      return true;
    } else {
      return false;
    }
  }

  public List listKillableMwServerThreads() {
    // rien de plus
    return aMwLifecycleManager.getMwServerThreadList();
  }

  /**
   * Returns Integer server numbers. A mode other than 13, 14 or 15 yields an empty list.
   * userOrWorkstation must be non-null for modes 14 and 15.
   */
  public List listKillableMwServersByMode(int mode, String userOrWorkstation) {
    List toKill = new ArrayList();
    MwServerThread S;
    Iterator i = aMwLifecycleManager.getMwServerThreadIterator();
    while (i.hasNext()) {
      S = (MwServerThread) i.next();
      if (mode == MwBootThreadAnalyser.MW_KILL_ALL) {
        // tous
        toKill.add(new Integer(S.m_NumServer));
      } else if (mode == MwBootThreadAnalyser.MW_KILL_ALL_WKS) {
        // par poste client
        if (compareHostOrIp(S.m_ClientAdressIP, userOrWorkstation.toString())) {
          toKill.add(new Integer(S.m_NumServer));
        }
      } else if (mode == MwBootThreadAnalyser.MW_KILL_ALL_USR) {
        // par utilisateur
        if (S.m_User.equalsIgnoreCase(userOrWorkstation.toString())) {
          toKill.add(new Integer(S.m_NumServer));
        }
      }
    }
    return toKill;
  }

  /**
   * Compare si deux hotes ont la meme adresse IP
   *
   * @param ipHost1 premier nom d'hote ou adresse IP
   * @param ipHost2 second nom d'hote ou adresse IP
   * @return boolean true si ok
   */
  private static boolean compareHostOrIp(String ipHost1, String ipHost2) {
    // Both names may need a DNS lookup, which can block. If either one cannot be resolved, the
    // result is false.
    try {
      java.net.InetAddress adr1 = java.net.InetAddress.getByName(ipHost1);
      java.net.InetAddress adr2 = java.net.InetAddress.getByName(ipHost2);
      // Addresses count as the same host when their hash codes are equal.
      return (adr1.hashCode() == adr2.hashCode());
    } catch (java.net.UnknownHostException e) {
      return false;
    }
  }
}
