package com.quasato.middleware;

/**
 * Interface des classes d'invocations de services
 *
 */
public interface iService {
  
  /**
   * Invocation d'un service batch a partir de sa classe dediee.
   * 
   * @param serviceId
   *            numero du service
   * @param mwTrameIn
   *            donnees pour execution
   * @param mwTrameOut
   *            donnees en retour
   */
  public void callService(int serviceId, MwTrame mwTrameIn,
      MwTrame mwTrameOut);
  
  /**
   * Retourne la version d'un programme executable par le MidleWareBatchService
   * @param pgm
   */
  public int f_getVersion(String pgm);
  
  /**
   * Appele directement par MwBatchService pour definir les informations de connexion lors de l'appel du service de connexion
   * @param infos
   */
  public void SetProfilMid(String infos);
  
  public void closeCursors();
  
  public void updateDirtyVarPool();
  
}
