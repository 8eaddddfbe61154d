package com.quasato.middleware;

import java.util.List;

public interface iMwLifecycleManager {
  
  /**
   * Genere naturelement un valeur de numServer, suppose unique, permettant d'identifier un MwServerThread.
   * @return un int identifiant unique du MwServerThread
   */
  public int generateMwServerNumServer();
  
  /**
   * Définit la date de la derniere synchro avec le client :
   * - En mode synchrone, 
   * - En mode synchrone-asynchrone sans reception de l'evenement START.
   * @param timestampInSeconds
   */
  public void setMwServerLastSynchroAvecClient(int timestampInSeconds);
  
  /**
   * Définit le mode Synchro / ASynchro dans le MwSservThread.
   * @param numServer
   * @param mode
   */
  public void setMwServerModeSynchro(int numServer, boolean mode);

  /**
   * Lors de l'instanciation du MwServerThread.
   * @param mwServerThread
   */
  public void onMwServerThreadCreated(MwServerThread mwServerThread);
  
  /**
   * Lors de la suppression du MwServerThread.
   * @param mwServerThread
   */
  public void onMwServerThreadEnded(MwServerThread mwServerThread);

  /**
   * Demande l'arrêt du MwServerThread de la géré par le numServer
   * @param numServer
   * @param timeoutInSeconds
   */
  public boolean killMwServer(int numServer, int timeoutInSeconds);

  /**
   * Demande l'arrêt de tous les MwServerThread de la géré par le name
   * @param name
   * @param timeoutInSeconds
   */
  public boolean killMwServerByName(String name, int timeoutInSeconds);

  /**
   * Liste des MwServerThread susceptible d'etre tués; leur mode de synchronisation ne comporte pas
   * d'evenement qui ne soit gere par le MWRemoteAdmin, sauf les STOP.
   * @return list<MwServerThread>
   */
  public List listKillableMwServerThreads();
  
  /**
   * Liste des MwServers susceptible d'etre tués par le MWRemoteAdmin; leur mode de synchronisation ne comporte pas
   * d'evenement qui ne soit gere par le MWRemoteAdmin, sauf les STOP.
   * Contient la liste des numservers et/ou la liste des MwServerThread.getThread().getThreadName()
   * @param typeOfList peut prendre les valeurs MWLifecycleManager.LISTED_BY_SERVER, LISTED_BY_THREAD
   * @param groupeName
   * @return List Contient la liste des Integer ou la liste des String
   */
  public List listKillableMwServersByMode(int typeOfList, String groupeName);
  
}
