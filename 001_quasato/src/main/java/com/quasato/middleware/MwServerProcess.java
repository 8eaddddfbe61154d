/*
 * Server object for clients that don't use HTTP; it adds no behaviour of its own and passes
 * construction, the handling loop and shutdown to its superclass. EndServer is synchronized here,
 * so two threads stopping the same instance reach the superclass shutdown one at a time.
 */
package com.quasato.middleware;

import com.quasato.adelia.execprobe.iAdeliaExecProbe;

import java.net.Socket;

/*------------------------------------------------------------------------------
 * Object gerant la reception d'appels de services clients CS
 * Appele dans le cas du protocole sans HTTP
 *------------------------------------------------------------------------------*/
public class MwServerProcess extends MwServer
{

 /*----------------------------------------------------------------------------
   * Constructeur 
   *----------------------------------------------------------------------------*/
  protected MwServerProcess (Socket socketClient, int Port, iAdeliaExecProbe execProbe)
  {
    // The execution probe is handed on as given; the second constructor builds the server without
    // one.
    super(socketClient,Port,execProbe);
  }

  protected MwServerProcess (Socket socketClient, int Port)
  {
    super(socketClient,Port);
  }
  
  /*----------------------------------------------------------------------------
   * Boucle de gestion
   *----------------------------------------------------------------------------*/
  protected void MwServerProc()
    {
      super.MwServerProc();
    }

  /*----------------------------------------------------------------------------
   * Arrêt du serveur
   *----------------------------------------------------------------------------*/
  public synchronized void EndServer()
  {
  	super.EndServer();	
  }
}
