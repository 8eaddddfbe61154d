package com.quasato.middleware;

import java.io.IOException;
import java.io.Serializable;

/**
 * Describes one program service and how it is loaded on a server, using a fixed-width frame of
 * NUL-padded strings followed by 4-byte integers.
 */
public class MwService implements Serializable
{
    //-----------------------------------------------------
    // Caractéristiques du service
    //-----------------------------------------------------
    /// Nom du programme
    protected  String        m_ProgramName;
    /// Version du programme
    protected  String        m_Version;
    /// Numero du service
    protected int           m_NumService;
    /// Id du programme
    protected int           m_IdProgram;
    /// Service en cours d'utilisation
    protected boolean       m_Used;
    /// Service à charger
    /// 0 Service à ne pas charger
    /// 1 Service à charger
    protected int           m_New;
    /// Nom du Package
    protected String		m_Package;

    private  StringBuffer   Tmp;
    private  MwTrameIntoSocket  T;

    private final int MW_HOST_AS_400 = 1;
    private final int MW_HOST_JAVA = 8;

    private final int MWLINK_OK= 					0;
    private final int MWLINK_PGM_NOT_FOUND= 		1;
    private final int MWLINK_VERSION_NOT_FOUND= 	2;
    private final int MWLINK_PGM_BAD_VERSION= 		3;
    private final int MWLINK_SERVICE_NOT_FOUND= 	4;
    private final int MWLINK_PGM_NOT_LOADED= 		5;
    private final int MWLINK_SERVICE_NOT_ALLOWED= 	6;
    private final int MWLINK_LAST_ERROR= 			8;
    private final int MW_SIZE_UNKNOWN=			    0;



    //-------------------------------------------------------
    // Constructeurs de MwService
    //-------------------------------------------------------
    protected MwService()
    {
            // This constructor leaves Tmp and T null, so loadService needs an instance built with
            // the four-argument constructor.
            m_ProgramName = new String();
            m_Version     = new String();
    }

    protected MwService(String ProgramName, String Version, int NumService, int IdProgram)
    {
            m_ProgramName = ProgramName;
            m_Version = Version;
            m_NumService = NumService;
            m_Used = false;
            m_IdProgram = IdProgram;
            m_New = 1; // 1 = Charger à l'initialisation
            Tmp = new StringBuffer();
            T = new MwTrameIntoSocket();
    }

        //-----------------------------------------------------------------
        // recvService (pour lire un objet MwService depuis un serveur)
        //-----------------------------------------------------------------
        protected int recvService(MwServer serveur)
        {
                /// On initialise une trame
                try
                { serveur.m_Trame.initTrameByRead(serveur,264); }
                catch (Exception e)
                { return 101; } // erreur de lecture socket

                // The 264-byte frame holds the program name in bytes 0 to 15, the version in 16 to
                // 47 and the package in 48 to 251. The service number, program id and load flag
                // follow at offsets 252, 256 and 260. Each string is cut at its first NUL, or kept
                // whole if it has none. Bytes are decoded with the default charset.
                String  Tmp1 = new String(serveur.m_Trame.m_Byte,0,15);
                int i = 0;
                int lg = Tmp1.length();

                while ( (i<lg) && (Tmp1.charAt(i) != (char)0x00) )
                    i++;

                m_ProgramName = Tmp1.substring(0,i);

                Tmp1 = new String(serveur.m_Trame.m_Byte,16,31);
                i = 0;
                lg = Tmp1.length();

                while ( (i<lg) && (Tmp1.charAt(i) != (char)0x00) )
                    i++;

                m_Version = Tmp1.substring(0,i);

                // le package
                Tmp1 = new String(serveur.m_Trame.m_Byte,48,203);
                i = 0;
                lg = Tmp1.length();

                while ( (i<lg) && (Tmp1.charAt(i) != (char)0x00) )
                    i++;

                m_Package= Tmp1.substring(0,i);

                // The three integers use aMwCommon's reversed 4-byte order, the same order
                // loadService writes them in.
                m_NumService = (int)aMwCommon.get4BytesInTrame_Reverse(serveur.m_Trame.m_Byte,252);
                m_IdProgram  = (int)aMwCommon.get4BytesInTrame_Reverse(serveur.m_Trame.m_Byte,256);
                m_New		 = (int)aMwCommon.get4BytesInTrame_Reverse(serveur.m_Trame.m_Byte,260);

                return 0;
        }

        /*-----------------------------------------------------------------
        loadService
        (pour charger un service sur un serveur)
        ------------------------------------------------------------------
        Description :
        -------------
        Cette méthode est appelée pour charger un service sur un serveur.

         Arguments :
        -----------
         bool reload : true pour recharger sans attendre d'accusé de réception
        ------------------------------------------------------------------*/
        protected int loadService(MwServer S, boolean reload,String codeANSI,String codeASCII,String packagePgm)
        {
    		// Initialisation de la trame
            T.m_Data.setLength(0);
                
            // For AS/400 hosts, the name and version are converted with the server's conversion
            // table before padding. Other hosts receive them unchanged.
            if (S.m_Type == MW_HOST_AS_400) // AS400
            {
                Tmp.setLength(0); // on vide
                Tmp.append(m_ProgramName);
                aMwCommon.convertUnicodeToEBCDIC(S.m_ConversionTable,Tmp,S.m_As400Ansi,codeANSI,codeASCII);
                pv_AddStringInTrame(T.m_Data,Tmp.toString(), 15);
                Tmp.setLength(0); // on vide
                Tmp.append(m_Version);
                aMwCommon.convertUnicodeToEBCDIC(S.m_ConversionTable,Tmp,S.m_As400Ansi,codeANSI,codeASCII);
                pv_AddStringInTrame(T.m_Data,Tmp.toString(), 31);
            }
            else
            {
                pv_AddStringInTrame(T.m_Data,m_ProgramName, 15);
                pv_AddStringInTrame(T.m_Data,m_Version, 31);
            }

            // On rajoute le nom du package
            if ((S.m_Type == MW_HOST_JAVA) && (packagePgm != null))
            	pv_AddStringInTrame(T.m_Data,packagePgm, 203);
            else if (S.m_Type == MW_HOST_JAVA)
            	pv_AddStringInTrame(T.m_Data,"", 203);

            T.m_Data = aMwCommon.add4BytesInString_Reverse(T.m_Data,m_NumService);
            T.m_Data = aMwCommon.add4BytesInString_Reverse(T.m_Data,m_IdProgram);

            // The flag is inverted: a reload sends 0 and a normal load sends 1. recvService reads
            // this value into m_New.
            if (reload)
                 T.m_Data = aMwCommon.add4BytesInString_Reverse(T.m_Data,0L);
            else T.m_Data = aMwCommon.add4BytesInString_Reverse(T.m_Data,1L);


            /// On écrit dans la socket
            try
            {S.writeIntoSocket(T.m_Data);}
            catch (IOException e)
            {return aMwCommon.MW_ERROR_SOCKET_WHILE_WRITING;} // erreur d'écriture socket

            // Attente d'un trame d'accusé de réception du serveur
            if( !reload )
            {
                // Only a normal load waits for the acknowledgement. An m_Ctrl1 of 0 means success,
                // and any other value goes through pv_GetErrorCode. A socket write error returns
                // 106 and a read error returns 105.
                try
                {T.initTrameByRead(S,MW_SIZE_UNKNOWN);}
                catch (IOException e)
                {return aMwCommon.MW_ERROR_SOCKET_WHILE_READING;} // erreur de lecture socket
            }
            else
            {
                return 0;
            }

            if(T.m_Ctrl1 == 0)
                 return 0;
            else return pv_GetErrorCode((int)T.m_Ctrl1);
        }

        // Accesseurs de MwService
        public String getProgramName(){return m_ProgramName;}
        public String getVersion()   {return m_Version;}
        public int getNumService()  {return m_NumService;}
        public int getIdProgram()    {return m_IdProgram;}

        // Fonction interne de la classe permettant de retourner le code d'erreur MwLink
        private int pv_GetErrorCode(int Error)
        {
                // MwLink codes 1 to 6 become 51 to 56. Every other value, including
                // MWLINK_LAST_ERROR, becomes 1.
                switch(Error)
                {
                case MWLINK_PGM_NOT_FOUND    :return aMwCommon.MWSERVICE_PGM_NOT_FOUND;
                case MWLINK_VERSION_NOT_FOUND:return aMwCommon.MWSERVICE_VERSION_NOT_FOUND;
                case MWLINK_PGM_BAD_VERSION  :return aMwCommon.MWSERVICE_PGM_BAD_VERSION;
                case MWLINK_SERVICE_NOT_FOUND:return aMwCommon.MWSERVICE_SERVICE_NOT_FOUND;
                case MWLINK_PGM_NOT_LOADED   :return aMwCommon.MWSERVICE_PGM_NOT_LOADED;
                case MWLINK_SERVICE_NOT_ALLOWED:
                        return aMwCommon.MWSERVICE_SERVICE_NOT_ALLOWED;

                default             		 :return aMwCommon.MW_ERROR_UNKNOWN;
                }
        }

        // Fonction pour la concaténation des différentes parties de la trame
        // à envoyer au serveur
        private void pv_AddStringInTrame(StringBuffer sb,String s,int size)
        {
            int ln;

            if(s==null)
                ln = 0;
            else
                ln = s.length();

            for(int i=0;i<ln;i++)
            {
                char c= s.charAt(i);
                sb.append(c);
            }
            
            // Each field takes size + 1 chars. For example, "ABC" with size 15 gives 3 chars, 12
            // NULs of padding and one closing NUL, 16 in all. A null string is padded like an
            // empty one. A string longer than size is copied whole, so its field is longer than
            // size + 1.
            char c = (char)0x00;
            for(int i=ln;i<size;i++)
                sb.append(c);

            sb.append(c);
        }

}
