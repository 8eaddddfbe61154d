package com.quasato.adelia.configuration;

import com.quasato.adelia.common.QuasatoMsgErreur;

import java.net.URL;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;

//***************************************************************************
//
//  Classe   : JavaWebStart
//
//  But      : remplace $$SERVER dans l'URL du serveur physique par la
//             machine de demarrage JavaWebStart
//
//***************************************************************************

public class JavaWebStart
{
   protected String analyse(String urlSrvPhy)
   {
      String URLFin;
      
      int j;
      j = 0;
      // je suis un JW on recherche si je contient $$SERVER
      // Si il est en debut le ServeurPhysique par defaut doit etre modifie
      // en grande partie et pour simplifier le traitement il va etre modifie integralement
      if ( urlSrvPhy.startsWith("$$SERVER") )
      {
         // If the lookup or any later step throws, the stack trace is printed and the input is
         // returned unchanged, because urlSrvPhy is reassigned only after every call has
         // succeeded.
         try
         {
            // recuperation de l'objet necessaire au JW
            BasicService jnlpService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
                  
            // Recuperation de la machine de demarrage
            URL base = jnlpService.getCodeBase();
                  
            // Recuperation de la fin de l'URL
            URLFin = urlSrvPhy.substring(8);
                  
            // Construction de l'URL complete
            urlSrvPhy = base.getProtocol() + "://" + base.getHost()
                        + ":" + (base.getPort() == -1 ? base.getDefaultPort() : base.getPort()) + URLFin;
         }
         catch (Exception e)
         {
            // Recuperation du message d'erreur	
            QuasatoMsgErreur.ErrPrintStackTrace(e);
         }
      }
      else
      {
         // Si il est en milieu le ServeurPhysique doit etre modifie
         // a partir du protocole trouve
         String protocole = new String();  // Initialisation de la variable protocole

         // An empty string throws here, since charAt(0) runs before any length check. A string
         // with no ':' is returned as is.
         while (urlSrvPhy.charAt(j) != ':')
         {
            // On recupere le protocole jusqu'a la premiere occurence de ':'
            protocole += urlSrvPhy.charAt(j);
            j += 1;
            // si arrive en fin de chaine alors pas d'erreur!!!!
            if (j == urlSrvPhy.length()) break;
         }
         if (j == urlSrvPhy.length())	return urlSrvPhy;
         //	alors le ServeurPhysique se presente comme une URL
               
         //Realisation de l'URL finale
         // on saute le "://" qui suit le protocole
         j += 1;
         // Together with the step above and the one below, skips three characters assumed to be
         // "://".
         j += 1;     
         j += 1;     
         if (urlSrvPhy.startsWith("$$SERVER", j))
         {
            try
            {
               // recuperation de l'objet necessaire au JW
               BasicService jnlpService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
            
               // Recuperation de la machine de demarrage
               URL base = jnlpService.getCodeBase();
               
               // If the string ends right after $$SERVER, this throws, and the catch below leaves
               // the input unchanged.
               if (urlSrvPhy.charAt(j+8) == ':')
               {// le numéro de port est conservé tel quel dans l'URL
                  String URLFin2 = urlSrvPhy.substring(j+8);
            
                  // Construction de l'URL complete
                  urlSrvPhy = protocole + "://" + base.getHost() + URLFin2;
               }
               else
               {// Recuperation de la fin de l'URL
                  URLFin = urlSrvPhy.substring(j+8);
            
                  // Construction de l'URL complete
                  urlSrvPhy = protocole + "://" + base.getHost()
                              + ":" + (base.getPort() == -1 ? base.getDefaultPort() : base.getPort()) + URLFin;
               }
            }
            catch (Exception e)
            {
               // Recuperation du message d'erreur	
               QuasatoMsgErreur.ErrPrintStackTrace(e);
            }
         }
         else
         {
            //Realisation de l'URL finale
            // recherche du serveur
            String serveur = new String();  // Initialisation de la variable serveur
        
            while (j < urlSrvPhy.length() && urlSrvPhy.charAt(j) != ':')
            {// on recupere le serveur jusqu'a la prochaine occurence de ':'
               serveur += urlSrvPhy.charAt(j);
               j += 1;
            // si arrive en fin de chaine alors pas d'erreur!!!!
               if (j == urlSrvPhy.length()) break;
            }
            if (j == urlSrvPhy.length()) // alors le ServeurPhysique se presente comme une URL
            return urlSrvPhy;
        
            // le port suit le serveur
            j += 1;
            if ( urlSrvPhy.startsWith("$$SERVER", j) )
            {
               try
               {
                  BasicService jnlpService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
                  URL base = jnlpService.getCodeBase();
                  URLFin = urlSrvPhy.substring(j+8);
                  urlSrvPhy = protocole + "://" + serveur +
                  ":" + (base.getPort() == -1 ? base.getDefaultPort() : base.getPort()) + URLFin;
               }
               catch (Exception e)
               {
                  QuasatoMsgErreur.ErrPrintStackTrace(e);
               }
            }
            else
            {
               return urlSrvPhy;
            }
         }
      }
          
      return urlSrvPhy;
   }
}
