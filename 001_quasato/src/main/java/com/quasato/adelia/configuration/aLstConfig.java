package com.quasato.adelia.configuration;

import com.quasato.middleware.MwTrace;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

//*****************************************************************************
//
//    aLstConfig
//
//    But : Classe abstraite de base à toute forme de base de données centrales
//          regroupant les connexions, configurations de traces, ...
//
//    Accessibilite: Package
//
//*****************************************************************************

abstract class aLstConfig {

   /**
    * Set by the tabs on the first edit. It also guards the "[*] " prefix of the window title so
    * that it is added only once.
    */
   protected boolean m_ListeModified = false;
   
   //**********************************************************
   //!\|/!  Interface
   //**********************************************************

   // LECTURE DE LA BASE
   abstract boolean read(String ConfigurationFilePath, MwTrace tmpTrace) throws IOException;

   // ECRITURE DANS LA BASE
   abstract void write() throws IOException;

   // associe un flux a un fichier du jar.
   // paramètres : leChemin le chemin d'accès du fichier
   // 				tmpTrace la trace médiateur pour tracer le path du fichier sélectionné.
   protected static DataInputStream pv_LoadFile(String leChemin,MwTrace tmpTrace) {
   		// The resource is looked up twice: the URL serves only the trace message, and the stream
   		// is what gets read. Paths are resolved by the class loader from the classpath root, so
   		// they take no leading slash. A missing resource returns null, and the message is sent
   		// only when both the URL and a tracer are present.
   		URL tmpURL = aLstConfig.class.getClassLoader().getResource(leChemin);
   		InputStream inStream = aLstConfig.class.getClassLoader().getResourceAsStream(leChemin);
		if ( inStream == null ) {
						return null;
  		}
		else if (tmpURL != null && tmpTrace != null) {
  				tmpTrace.SendMsgToSpy(1,"aLstConfig","pv_LoadFile",false,
				ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_PATH_CONFIG_FILE") + leChemin +
				" => " + tmpURL.getFile() + ", " +
				ResourceBundle.getBundle("com.quasato.middleware.MwTraceStringTable").getString("ID_LECTURE_CONFIG"));
  		}
              return new DataInputStream(inStream);
   }

   //**********************************************************
   //!\|/!  Interface de consultation et modification de la liste
   //**********************************************************

   // lecture de la taille de la liste pour le type d'objet donné
   abstract int getListeSize(int ObjetTraite);

   // accès à un élément de la liste à la position donnée
   //   - ObjetTraite : type d'objet demandé (OBJECT_... de LstConfigClient ou LstConfigServer)
   //   - Numero : position nécessitée dans la liste
   abstract Object getItem(int ObjetTraite, int Numero);

   //**********************************************************
   //!\|/!  Interface de demande de configurations spécifiques
   //**********************************************************

   // configuration des traces
   abstract CfgTrace getTrace();
}
