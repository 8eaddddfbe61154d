/*
 * Extends the program session with a list of client/server error messages and with helpers that
 * classify the negative monitoring numbers raised when parameter checks fail. Each
 * addMsgErrCltSrvElement overload builds a StructLstMsgErrCltSrv bound to this session and to the
 * list, then adds it to that list with index argument 0. GetDspModeFromCtrlParamErr,
 * GetStrIdMsgCtrlErr and isCtrlParamErrMaj switch over the same MIN and MAJ groups of numbers. A
 * new monitoring number therefore has to be added to all three to be handled the same way
 * everywhere.
 */
package com.quasato.adelia.template;

import com.quasato.common.type.Format;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HacList;
import com.quasato.middleware.InfosSrvPart;

import java.util.ResourceBundle;

public class PgmSessionCltSvr extends PgmSession {

    public static final short MSGER_TYPEVAR_STRING = 0;// Type String
    public static final short MSGER_TYPEVAR_INT = 1;// Type Entier
    public static final short MSGER_TYPEVAR_FLOAT = 2;// Type Float ou Double

    /**
     * Consecutive message type codes from 0 to 6, where TYPEVAMSG_NONE stands for no message.
     */
    public static final int TYPEVAMSG_ADELIA_ERREUR = 0;
    public static final int TYPEVAMSG_ADELIA_AVERTISSEMENT = 1;
    public static final int TYPEVAMSG_ADELIA_ANOMALIE = 2;
    public static final int TYPEVAMSG_ADELIA_ENVMSG = 3;
    public static final int TYPEVAMSG_MONITORING = 4; // Message pour le Monitoring
    public static final int TYPEVAMSG_ADELIA_CLEAR = 5; // Message pour le clear
    public static final int TYPEVAMSG_NONE = 6;//Pas de message


    //Numeros des messages de monitoring
    public static final int NUMMSG_MONITORING_NATIVE_BD_ERROR_1 = -1;
    public static final int NUMMSG_MONITORING_NATIVE_BD_ERROR_2 = -2;

    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_NB_PARAM = -3;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_TYPE_PARAM = -4;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_TYPE_PARAM = -5;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_KIND_PARAM = -6;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_KIND_PARAM = -7;

    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_NB_PARAM = -8;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM = -9;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM = -10;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_KIND_PARAM = -11;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_KIND_PARAM = -12;

    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_NB_PARAM = -13;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM = -14;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM = -15;
    public static final int NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM = -16;
    public static final int NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM = -17;

    /**
     * Length given to the HaString built from a String buffer in the String overload of
     * addMsgErrCltSrvElement.
     */
    private static short LG_BUFFVAR_MSGERR = (short) 204;

    /**
     * The same list object is passed to every StructLstMsgErrCltSrv this session creates, so each
     * entry is built with a reference to the list that holds it.
     */
    public HacList m_LstMsgErrCltSrv = null;// Liste des messages d'erreur
    public StructLstMsgErrCltSrv m_StructLstMsgErrCltSrv = null;// Structure d'un message d'erreur

    /**
     * The default and InfosSrvPart constructors both start with an empty list and a template
     * structure bound to it.
     */
    public PgmSessionCltSvr() {
        m_LstMsgErrCltSrv = new HacList();
        m_StructLstMsgErrCltSrv = new StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
    }

    public PgmSessionCltSvr(InfosSrvPart InfSrvPart) {
        super(InfSrvPart);
        m_LstMsgErrCltSrv = new HacList();
        m_StructLstMsgErrCltSrv = new StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv);
    }

    /**
     * This constructor leaves both list fields null, so they must be assigned before any
     * addMsgErrCltSrvElement call.
     */
    public PgmSessionCltSvr(boolean flg) {
        super(flg);
    }

    /**
     * Adds a message with no variable text, passing index 0 and false for both HacList.add flags.
     */
    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg) {
        m_LstMsgErrCltSrv.add(0,
                              new StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv,
                TypeErr, idMsg, numMsg), false, false);
    }

    /**
     * Wraps BufferVar in an HaString of length LG_BUFFVAR_MSGERR and delegates to the HaString
     * overload.
     */
    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg, String BufferVar) {
        this.addMsgErrCltSrvElement(TypeErr, idMsg, numMsg, new HaString(
                BufferVar, LG_BUFFVAR_MSGERR));
    }


    public final void addMsgErrCltSrvElement(int TypeErr, int idMsg,
                                             int numMsg, HaString BufferVar) {
        m_LstMsgErrCltSrv.add(0,
                              new StructLstMsgErrCltSrv(this, m_LstMsgErrCltSrv,
                TypeErr, idMsg, numMsg, BufferVar), false, false);
    }

    /**
     * MIN numbers read the CtrlParamErrMin key and MAJ numbers read CtrlParamErrMaj from the
     * CfgParamExec bundle, each parsed as a short. Any other number keeps Format.CTRL_PARAM_EXEC.
     * Example: -5 with CtrlParamErrMin=2 returns 2, while -5 with CtrlParamErrMin=abc returns the
     * default.
     */
    public short GetDspModeFromCtrlParamErr(int NumCurrentMessage) {
        short Mode = Format.CTRL_PARAM_EXEC;
        switch (NumCurrentMessage) {
            case NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_TYPE_PARAM:
                // Catching Exception covers a missing bundle or key and a value that does not
                // parse as a short alike, so configuration problems fall back to the default
                // instead of failing.
                try {
                    Mode = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMin"));
                }
                catch (Exception e) {
                    Mode = Format.CTRL_PARAM_EXEC;
                }
                break;
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_NB_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_NB_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_NB_PARAM:
                try {
                    Mode = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMaj"));
                }
                catch (Exception e) {
                    Mode = Format.CTRL_PARAM_EXEC;
                }
                break;
        }
        return Mode;
    }

    /**
     * Maps each of the fifteen parameter-check numbers from -3 to -17 to a message identifier, and
     * DLLCLASS numbers map to identifiers containing CLASS. Any other number, including -1 and -2,
     * returns an empty string.
     */
    public String GetStrIdMsgCtrlErr(int NumCurrentMessage) {
        switch (NumCurrentMessage) {
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_NB_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_NB_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_TYPE_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_PGM_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_TYPE_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_PGM_MISM_KIND_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_PGM_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_KIND_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_NB_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_NB_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_PROCEXT_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_PROCEXT_MISM_KIND_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_PROCEXT_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_KIND_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_CLASS_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_KIND_PARAM";

            case NUMMSG_MONITORING_MIN_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM:
                return "IMS_ERR_MIN_CTRL_PARAM_CLASS_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_TYPE_PARAM";

            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_NB_PARAM:
                return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_NB_PARAM";

            default:
                return "";
        }

    }

    /**
     * True only for the nine MAJ numbers, the same group that GetDspModeFromCtrlParamErr reads
     * from CtrlParamErrMaj. MIN numbers and anything else give false.
     */
    public final boolean isCtrlParamErrMaj(int NumCurrentMessage) {
        switch (NumCurrentMessage) {
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_DLLCLASS_MISM_NB_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PROCEXT_MISM_NB_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_KIND_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_TYPE_PARAM:
            case NUMMSG_MONITORING_MAJ_CTRLPARAM_PGM_MISM_NB_PARAM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Error message structure that also keeps the session that created it. Every constructor sets
     * the final pgmSession and passes the list and message fields to vStructLstMsgErrCltSrv.
     */
    public static final class StructLstMsgErrCltSrv
            extends vStructLstMsgErrCltSrv {
        private final PgmSessionCltSvr pgmSession;

        public StructLstMsgErrCltSrv(PgmSessionCltSvr pJavaPgm, HacList List) {
            super(List);
            pgmSession = pJavaPgm;
        }

        public StructLstMsgErrCltSrv(PgmSessionCltSvr pJavaPgm, HacList List,
                                     int typeErr, int idMsg, int numMsg) {
            super(List, typeErr, idMsg, numMsg);
            pgmSession = pJavaPgm;
        }

        public StructLstMsgErrCltSrv(PgmSessionCltSvr pJavaPgm, HacList List,
                                     int typeErr, int idMsg, int numMsg,
                                     HaString bufferVar) {
            super(List, typeErr, idMsg, numMsg, bufferVar);
            pgmSession = pJavaPgm;
        }
    }
}
