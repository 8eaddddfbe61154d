/*
 * Checks whether the actual parameters of a call match the formal parameters the callee declares,
 * and reports any mismatch. An instance holds a call kind, two semicolon-separated type descriptor
 * strings and two kind strings with one I/O/B character per parameter. VrfVerifCall walks the
 * parameters through p_EvalParam and packs the error code and the 1-based failing index into one
 * int. ProcessCtrlParamError unpacks that int and reads a display mode from the CfgParamExec
 * bundle, choosing the key by whether the error is major or minor. It may then show a message
 * through p_DisplayErrMessage, and it returns whether the call should still run.
 */
package com.quasato.adelia.lang;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.template.PgmSession;
import com.quasato.adelia.template.PgmSessionCPart;
import com.quasato.adelia.template.PgmSessionCWeb;
import com.quasato.adelia.template.PgmSessionCltSvr;
import com.quasato.adelia.template.PgmSessionSPgm;
import com.quasato.adelia.visualObj.tools.DlgBoxErrorMessage;
import com.quasato.adelia.visualProcess.AdeliaWebMessageList;
import com.quasato.common.type.Format;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class VrfParam
{

	/**
	 * Call kinds. VRF_APPEL_DLL switches on the kind and length rules in p_EvalParam, and each
	 * kind selects its own message keys and numeric ids.
	 */
	public static final short VRF_APPEL_DLL				= 0;
	public static final short VRF_APPEL_PGM_V			= 1;
	public static final short VRF_APPEL_PROC_EXT		= 2;
	public static final short VRF_TRAITER_PGM_W			= 3;
	public static final short VRF_APPEL_AUCUN			= 4;

	/**
	 * Codes whose names end in MAJJ map to the major kind in VrfGetJKindError, and codes ending in
	 * MINJ map to the minor kind.
	 */
	public static final short VRF_VERIF_OK				= 0;
	public static final short VRF_VERIF_NOK_NB_PARAMS_MAJJ			= 1;
	public static final short VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ		= 2;
	public static final short VRF_VERIF_NOK_MISMATCH_TYPE_MINJ		= 3;
	public static final short VRF_VERIF_NOK_MISMATCH_KIND_MAJJ		= 5;
	public static final short VRF_VERIF_NOK_MISMATCH_KIND_MINJ		= 6;
	public static final short VRF_VERIF_DLLCTRL_NON_TROUVEE			= 7;
	public static final short VRF_VERIF_FCTCTRL_NON_TROUVEE			= 8;
	public static final short VRF_VERIF_NON_TROUVEE					= 9;

	public static final short VRF_DATE					= 0;
	public static final short VRF_TIME					= 1;
	public static final short VRF_ALPHA					= 2;
	public static final short VRF_NUM_P					= 3;
	public static final short VRF_NUM_E					= 4;
	public static final short VRF_BINAIRE_2				= 5;
	public static final short VRF_BINAIRE_4				= 6;
	public static final short VRF_DOUBLE				= 7;
	public static final short VRF_BOOL					= 8;
	public static final short VRF_TIME_STAMP			= 9;
	public static final short VRF_LISTE					= 10;
	public static final short VRF_TABLEAU				= 11;
	public static final short VRF_IMAGE					= 12;
	public static final short VRF_VAR_OBJ				= 13;
	public static final short VRF_HWND					= 14;
	public static final short VRF_VARIANT				= 15;
	public static final short VRF_PAGE_CONTEXT			= 16;
	public static final short VRF_CHAINE				= 17;
	public static final short VRF_AUCUN					= 18;

	public static final short VRF_INPUT					= 0;
	public static final short VRF_OUTPUT				= 1;
	public static final short VRF_INPUT_OUTPUT			= 2;

	/**
	 * Error kinds returned by VrfGetJKindError; ProcessCtrlParamError treats everything except
	 * VRF_JERRKND_MAJ as minor.
	 */
	public static final short VRF_JERRKND_NONE			= 0;
	public static final short VRF_JERRKND_MIN			= 1;
	public static final short VRF_JERRKND_MAJ			= 2;
	
	/**
	 * Bit flags that can be combined: 0x103 is JAVA_C | JAVA_S | WEB_C, 0x101 is JAVA_C | WEB_C,
	 * and 0x3 is JAVA_C | JAVA_S.
	 */
	public static final int	VRF_PLATEFORME_JAVA_C		= 0x00000001;		// classe
	public static final int	VRF_PLATEFORME_JAVA_S		= 0x00000002;		// serveur
	public static final int VRF_PLATEFORME_WEB_C		= 0x00000100;		// client Web
	public static final int VRF_PLATEFORME_CLIENT_JAVA	= 0x00000101;		// client Java
	public static final int VRF_PLATEFORME_TOUT_JAVA_EXCEPTWEB	= 0x00000103;
	public static final int VRF_PLATEFORME_TOUT_JAVA	= 0x00000003;
	
	public static final String VRFSTR_DllVerifParameterCall = "VerifParameterCall";


	private short		m_TypeAppel = VRF_APPEL_AUCUN;
	/**
	 * Descriptor strings such as "A(10);I4;E(5)", split on ';' by p_GetNthParam.
	 */
	private String		m_StrParamEffectif = null;
	private String		m_StrParamFormel = null;
	/**
	 * The lengths of these kind strings, not the descriptor strings, give the parameter count used
	 * by VrfVerifCall.
	 */
	private String		m_StrGenreParamEffectif = null;
	private String		m_StrGenreParamFormel = null;



	public VrfParam(short TypeAppel,
			String StrParamEffectif,
			String StrParamFormel,
			String StrGenreParamEffectif,
			String StrGenreParamFormel)
	{
		setVrfParam(TypeAppel,
				StrParamEffectif,
				StrParamFormel,
				StrGenreParamEffectif,
				StrGenreParamFormel);
	}


	/**
	 * Overwrites all five fields, so one instance can be reused for another call before
	 * VrfVerifCall is run again.
	 */
	public final void setVrfParam(short TypeAppel,
			String StrParamEffectif,
			String StrParamFormel,
			String StrGenreParamEffectif,
			String StrGenreParamFormel)
	{
		m_TypeAppel = TypeAppel;

		m_StrParamEffectif = StrParamEffectif;
		m_StrGenreParamEffectif = StrGenreParamEffectif;

		m_StrParamFormel = StrParamFormel;
		m_StrGenreParamFormel = StrGenreParamFormel;

	}



	/**
	 * Returns makeInt(error code, parameter number). The parameter number is 0 when the check
	 * passes or when the parameter counts differ.
	 */
	public final int VrfVerifCall()
	{
		short rcError = VRF_VERIF_OK,
		rcNumParam = 0;


		// Identical descriptor strings pass at once, and the kind strings are then not compared at
		// all.
		if( (m_StrParamEffectif != null) &&
				(m_StrParamFormel != null) &&
				(m_StrParamEffectif.equals(m_StrParamFormel)) )
			rcError = VRF_VERIF_OK;

		else
		{
			// Egalite impossible --> Calcul sur chaque paramètre

			// Commun aux appels vers DLL, VisualJ
			short nbParamsEff,
			nbParamsFor,
			count;
			String CurrParamEff=null,
			CurrParamFor=null;

			// From here on both kind strings must be non-null, since length() is called on them.
			// The descriptor strings must also be non-null whenever there is at least one
			// parameter.
			nbParamsEff = (short) m_StrGenreParamEffectif.length();
			nbParamsFor = (short) m_StrGenreParamFormel.length();

			// A count mismatch skips the loop, so rcNumParam stays 0.
			if( nbParamsEff != nbParamsFor )
				rcError = VRF_VERIF_NOK_NB_PARAMS_MAJJ;
			else
			{
				// Boucler sur les paramètres (commence à 1)
				for( count=0; (count<nbParamsEff)&&(rcError==VRF_VERIF_OK); )
				{
					// Incrementing first makes count 1-based for p_GetNthParam, while charAt uses
					// count-1. The loop stops at the first error, so count is left at the failing
					// parameter.
					count ++;
					CurrParamEff = p_GetNthParam(m_StrParamEffectif, count);
					CurrParamFor = p_GetNthParam(m_StrParamFormel, count);

					rcError = p_EvalParam(m_TypeAppel, CurrParamEff, CurrParamFor,
							m_StrGenreParamEffectif.charAt(count-1), m_StrGenreParamFormel.charAt(count-1));
				}

				// For example, with three parameters where the second fails, count is 2 here.
				rcNumParam = (rcError==VRF_VERIF_OK)? 0 : count;
			}
		}

		// For example, VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ (2) on parameter 3 gives 0x00020003.
		return makeInt(rcError, rcNumParam);
	}


	public final static short VrfGetJKindError(short VerifErr)
	{
		short rcKind;
		switch( VerifErr )
		{
		case VRF_VERIF_OK:
			rcKind = VRF_JERRKND_NONE;
			break;

		case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
		case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
		case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
			rcKind = VRF_JERRKND_MAJ;
			break;

		case VRF_VERIF_NOK_MISMATCH_TYPE_MINJ:
		case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
		case VRF_VERIF_FCTCTRL_NON_TROUVEE:
			rcKind = VRF_JERRKND_MIN;
			break;

		// Codes 7 and 9, and any value not listed, fall here and count as no error kind.
		default:
			rcKind = VRF_JERRKND_NONE;
			break;
		}
		
		return rcKind;
	}
	
	/**
	 * Op1 goes to the high 16 bits and Op2 to the low 16 bits. Op2 must be non-negative: a
	 * negative short is sign-extended by |= and fills the high half with ones.
	 */
	public final static int makeInt(short Op1, short Op2)
	{
		int res;

		res = Op1;
		res <<= 16;
		res |= Op2;

		return res;
	}

	/**
	 * Masks the high half and then shifts it down, and the cast keeps the sign; 0x00020003 gives
	 * 2.
	 */
	public final static short getHishort(int Operande)
	{
		int res;

		res = (Operande & 0xFFFF0000);
		res >>= 16;

		return (short) res;
	}

	/**
	 * 0x00020003 gives 3.
	 */
	public final static short getLowshort(int Operande)
	{
		int res;

		res = (Operande & 0x0000FFFF);

		return (short) res;
	}

	
	/**
	 * rc is a value from VrfVerifCall, and only its high half is used. The method returns true
	 * when the call should go ahead, and a zero error code returns true with nothing displayed.
	 */
	public static final boolean ProcessCtrlParamError (short TypeAppel, int rc,
			String ModCalling, String ModCalled, String FoncName, PgmSession pgmSession,
			AdeliaWebMessageList WebErrList)
	{
		boolean rcBOOL = true;
		short	ErrVrf;
		boolean	isErrMaj;
		short	Mode;

		
		ErrVrf = getHishort(rc);
		if( ErrVrf != VRF_VERIF_OK )
		{
			isErrMaj = (VrfGetJKindError(ErrVrf) == VRF_JERRKND_MAJ);

			// Récupérer le mode d'affichage
			if( isErrMaj )
			{
				try {
					// A missing bundle, a missing key or a non-numeric value all fall back to
					// CTRL_PARAM_EXEC, which runs the call silently.
					Mode = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMaj"));
				} catch (Exception ex) {
					Mode = Format.CTRL_PARAM_EXEC; // Valeur par défaut
				}
			}
			else
			{
				try {
					Mode = Short.parseShort(ResourceBundle.getBundle("CfgParamExec").getString("CtrlParamErrMin"));
				} catch (Exception ex) {
					Mode = Format.CTRL_PARAM_EXEC; // Valeur par défaut
				}
			}

				
			// A message is shown only in the two modes that include one.
			if( (Mode == Format.CTRL_PARAM_MSG_SANS_EXEC) ||
					(Mode == Format.CTRL_PARAM_MSG_ET_EXEC) )
			{
				// Afficher le message
				p_DisplayErrMessage(pgmSession, TypeAppel, ErrVrf, isErrMaj,
						ModCalling, ModCalled, FoncName,
						WebErrList);
			}

			// Only MSG_ET_EXEC and EXEC allow execution, so MSG_SANS_EXEC or any unknown mode
			// value returns false.
			rcBOOL = ((Mode == Format.CTRL_PARAM_MSG_ET_EXEC) ||
					(Mode == Format.CTRL_PARAM_EXEC));
		}

		return( rcBOOL );
	}


	/**
	 * Compares one actual descriptor with one formal descriptor and returns a VRF_VERIF code. It
	 * calls itself on the element types of Y<...> arrays.
	 */
	private final short p_EvalParam(short TypeAppel, String ParamEff, String ParamFor,
			char cGenreEff, char cGenreFor)
	{
		short rc = VRF_VERIF_OK;

		// Gérer les différences de genre (I/O/B) pour les appels DLL
		if( cGenreEff != cGenreFor )
		{
			// Kind checks apply only to DLL calls, and only actual 'I' against formal 'O' (major)
			// or 'B' (minor) fails. Every other kind pair passes.
			if( TypeAppel == VRF_APPEL_DLL )
			{
				if( (cGenreEff == 'I') && (cGenreFor == 'O') )
					rc = VRF_VERIF_NOK_MISMATCH_KIND_MAJJ;
				else if( (cGenreEff == 'I') && (cGenreFor == 'B') )
					rc = VRF_VERIF_NOK_MISMATCH_KIND_MINJ;
			}
		}

		if( rc == VRF_VERIF_OK )
		{
			// Branches are tried in order and the first match decides. Equal descriptors pass and
			// a formal V accepts anything. A formal D, T, M, B, H, PC, O or OG… accepts only an
			// identical descriptor, and an actual I2 reaches no other type.
			if( ParamEff.equals(ParamFor) )
				rc = VRF_VERIF_OK;

				// Compatbilités
			else if( ParamFor.equals("V") )			// VARIANT AUTORISE TOUT
				rc = VRF_VERIF_OK;

			else if( ParamFor.equals("D")			||
					ParamFor.equals("T")			||
					ParamFor.equals("M")			||
					ParamFor.equals("B")			||
					ParamFor.equals("H")			||
					ParamFor.equals("PC")			||
					ParamFor.equals("O")			||
					((ParamFor.length() >= 2) && ParamFor.substring(0, 2).equals("OG")) )
				rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;

			else if( ParamEff.equals("I2") )			// I2 vers un autre type : refusé
				rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;

			else if( ParamFor.equals("C") )			// Uniquement chaine de 1
			{
				// An actual A(n) of any length may go to a formal C; an actual C was already
				// accepted by equality.
				if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("A(") )
					rc = VRF_VERIF_OK;
				else
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
			}
			else if( (ParamFor.length() >= 2) && ParamFor.substring(0, 2).equals("A(") )
			{
				// A formal A(n) accepts only C or A(m).
				if( !p_IsAlpha(ParamEff) )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else if( ParamEff.equals("C") )
					rc = VRF_VERIF_OK;
				else
				{
					short LG1,
					LG2;

					// Lengths come from between the parentheses, so A(10) gives 10.
					LG1 = p_GetLength(ParamEff);
					LG2 = p_GetLength(ParamFor);

					// For DLL calls an input formal accepts a shorter or equal actual, so A(8)
					// into I A(10) passes. An output formal needs the actual to be at least as
					// long, and B needs equal lengths. Every other call kind needs equal lengths.
					if( TypeAppel == VRF_APPEL_DLL )
					{
						// Gestion des IO differents
						if( cGenreFor == 'I' )
							rc = ((LG1 <= LG2)? VRF_VERIF_OK : VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ);
						else if( cGenreFor == 'O' )
							rc = ((LG1 >= LG2)? VRF_VERIF_OK : VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ);
						else
							rc = ((LG1 == LG2)? VRF_VERIF_OK : VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ);
					}
					else
						rc = ( (LG1 != LG2)? VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ : VRF_VERIF_OK );
				}
			}
			else if( ParamFor.equals("I2") )
			{
				// A formal I2 accepts only E(n) with n ≤ 5: E(5) passes and E(6) fails. I4,
				// R(...), P(...) and S(...) are all rejected.
				if( !p_IsNumeric(ParamEff) )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else if( ParamEff.equals("I4") )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("E(") )
				{
					short LgEff;
					LgEff = p_GetLength(ParamEff);

					rc = ( (LgEff > 5)? VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ : VRF_VERIF_OK );
				}
				else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("R(") )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
			}
			else if( ParamFor.equals("I4") )
			{
				// A formal I4 accepts E(n) with n < 10, so E(9) passes. R(...) is rejected, and I2
				// was already rejected earlier.
				if( !p_IsNumeric(ParamEff) )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else if( ParamEff.equals("I2") )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("E(") )
				{
					short LgEff;
					LgEff = p_GetLength(ParamEff);
					rc = ( (LgEff >= 10)? VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ : VRF_VERIF_OK );
				}
				else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("R(") )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				else
				{
					// Accepté si entier de moins de 10 chiffres
					short[] LgDecPEff = {0, 0};

					// P(l:d) or S(l:d) passes when l < 10 and d is 0: P(9:0) passes, while P(9:2)
					// and P(10:0) fail. Without a colon the array stays {0, 0} and the check
					// passes.
					p_GetLgthNbDec(ParamEff, LgDecPEff);
					
					rc = ( ((LgDecPEff[0] < 10) && (LgDecPEff[1] == 0))? VRF_VERIF_OK : VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ );
				}
			}
			else if( (ParamFor.length() >= 2) &&
					(ParamFor.substring(0, 2).equals("S(") || ParamFor.substring(0, 2).equals("P(")) )
			{
				// The formal has the form S(l:d) or P(l:d). An actual I2, P(...) or S(...) that is
				// not textually identical to the formal is rejected by the final else.
				if( !p_IsNumeric(ParamEff) )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;

				else
				{
					short[] LgDecPForm = {0, 0};

					p_GetLgthNbDec(ParamFor, LgDecPForm);

					// An actual I4 needs a formal integer of fewer than 10 digits, such as S(9:0).
					if( ParamEff.equals("I4") )
						// I4 accepté si le descriptif est un entier de moins de 10 chiffres
						rc = ( ((LgDecPForm[0] < 10) && (LgDecPForm[1] == 0))? VRF_VERIF_OK : VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ );
					
					else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("E(") )
					{
						// E(9:0) --> S(10:0) accepté
						short LgEff = p_GetLength(ParamEff);
						// An actual E(n) is rejected only when n ≥ 10 and the formal is an integer
						// of under 10 digits. E(10) into S(9:0) fails, and E(12) into P(15:2)
						// passes.
						rc = ( ((LgEff >= 10) &&
									(LgDecPForm[1] == 0) && (LgDecPForm[0] < 10))? VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ : VRF_VERIF_OK );
					}
					else if( (ParamEff.length() >= 2) && ParamEff.substring(0, 2).equals("R(") )
					{
						// An actual R(...) is accepted only when the formal has decimals, such as
						// P(15:2).
						rc = ( (LgDecPForm[1] == 0)? VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ : VRF_VERIF_OK );
					}
					else
						rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				}
			}
			else if( (ParamFor.length() >= 2) && ParamFor.substring(0, 2).equals("Y<") )
			{
				// A formal array accepts only an actual array.
				if( !(ParamEff.length() >= 2) || !ParamEff.substring(0, 2).equals("Y<") )
					rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;

				else
				{
					short[] DimE = {0, 0},
					DimF = {0, 0};
					String StrTypeE,
					StrTypeF;

					// Expects "Y<d1,d2,type>". Dimensions read from ParamEff go into DimE, and
					// those from ParamFor go into DimF.
					StrTypeE = p_GetDimStrType(ParamEff, DimE);
					StrTypeF = p_GetDimStrType(ParamFor, DimF);

					// A descriptor whose dimensions or type cannot be parsed counts as a major
					// mismatch.
					if( (StrTypeE != null) && (StrTypeF != null) )
					{
						// Element types go through the same rules with the same kinds, so
						// Y<5,0,A(8)> against Y<5,0,A(10)> follows the A(n) length rules.
						rc = p_EvalParam(TypeAppel, StrTypeE, StrTypeF, cGenreEff, cGenreFor);
						if( rc == VRF_VERIF_OK )
						{
							// Each dimension pair matches when the two values are equal, or when
							// one side is -1 and the other is not 0. Formal -1 with actual 5
							// passes, formal -1 with actual 0 fails, and 3 against 5 fails.
							if( ((DimF[0] != DimE[0]) && (DimF[0] != -1 || (DimE[0] == 0))
									&& (DimE[0] != -1 || (DimF[0] == 0))) ||
									((DimF[1] != DimE[1]) && (DimF[1] != -1 || (DimE[1] == 0))
											&& (DimE[1] != -1 || (DimF[1] == 0))) )
								rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
							else
								rc = VRF_VERIF_OK;
						}
					}
					else
						rc = VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ;
				}
			}
		}

		return rc;
	}



	/**
	 * Returns the numParam-th segment, counting from 1, of a ';'-separated string. For "A(10);I4"
	 * and 2, the second pass starts at 6 and returns "I4". Past the last segment, index2 is -1, so
	 * the next pass restarts from index 0.
	 */
	private final String p_GetNthParam(String wholeParamString, short numParam)
	{
		int index1 = -1,
		index2 = -1;
		short count;

		for( count = 0; count < numParam; count ++ )
		{
			index1 = index2 + 1;
			index2 = wholeParamString.indexOf((int) ';', index1);
		}

		return( (index2 == -1)? wholeParamString.substring(index1) : wholeParamString.substring(index1, index2) );
	}



	/**
	 * True for "C" or any string starting with "A(".
	 */
	private final boolean p_IsAlpha(String StrParam)
	{
		if( (StrParam != null) &&
				(StrParam.equals("C") || ((StrParam.length() >= 2) && (StrParam.substring(0, 2).equals("A("))) ) )
			return true;
		else
			return false;
	}

	/**
	 * True for I2, I4 or any string starting with E(, R(, P( or S(.
	 */
	private final boolean p_IsNumeric(String StrParam)
	{
		if( (StrParam != null) &&
				(StrParam.equals("I2") || StrParam.equals("I4") ||
						(((StrParam.length() >= 2) &&
								(StrParam.substring(0, 2).equals("E(") ||
										StrParam.substring(0, 2).equals("R(") ||
										StrParam.substring(0, 2).equals("P(") ||
										StrParam.substring(0, 2).equals("S("))) ) ) )
			return true;
		else
			return false;
	}


	/**
	 * Parses the text between the first '(' and the first ')', so "A(10)" gives 10. Without
	 * parentheses the result is 0. Non-numeric content, such as one with a colon, prints the stack
	 * trace and also gives 0.
	 */
	private final short p_GetLength(String StrParam)
	{
		short res;
		int idxOuv,
		idxFer;

		idxOuv = StrParam.indexOf((int) '(');
		idxFer = StrParam.indexOf((int) ')');

		try
		{
			if( (idxOuv != -1) && (idxFer != -1) )
				res = Short.parseShort(StrParam.substring(idxOuv+1, idxFer));
			else
				res = 0;
		}
		catch( Exception e )
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			res = 0;
		}

		return res;
	}


	/**
	 * "P(15:2)" fills {15, 2}. If a delimiter is missing the array is left unchanged, and a parse
	 * failure resets both entries to 0.
	 */
	private final void p_GetLgthNbDec(String StrParam, short[] tLgNbDec)
	{
		int idxOuv,
		idx2Point,
		idxFer;

		idxOuv = StrParam.indexOf((int) '(');
		idx2Point = StrParam.indexOf((int) ':');
		idxFer = StrParam.indexOf((int) ')');

		try
		{
			if( (idxOuv != -1) && (idx2Point != -1) && (idxFer != -1) )
			{
				tLgNbDec[0] = Short.parseShort(StrParam.substring(idxOuv+1, idx2Point));

				tLgNbDec[1] = Short.parseShort(StrParam.substring(idx2Point+1, idxFer));
			}
		}
		catch( Exception e )
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			tLgNbDec[1] = tLgNbDec[0] = 0;
		}
	}


	/**
	 * "Y<5,-1,A(10)>" fills {5, -1} and returns "A(10)". The element type ends at the first '>'
	 * after the second comma, and null is returned when a delimiter is missing or parsing fails.
	 */
	private final String p_GetDimStrType(String StrParam, short[] tDim)
	{
		int idxOuv,
		idxVirg1,
		idxVirg2,
		idxFer;
		String strType = null;

		idxOuv = StrParam.indexOf((int) '<');
		idxVirg1 = StrParam.indexOf((int) ',', idxOuv+1);
		idxVirg2 = StrParam.indexOf((int) ',', idxVirg1+1);
		idxFer = StrParam.indexOf((int) '>', idxVirg2+1);

		try
		{
			if( (idxOuv != -1) && (idxVirg1 != -1) && (idxVirg2 != -1) && (idxFer != -1) )
			{
				tDim[0] = Short.parseShort(StrParam.substring(idxOuv+1, idxVirg1));

				tDim[1] = Short.parseShort(StrParam.substring(idxVirg1+1, idxVirg2));

				strType = StrParam.substring(idxVirg2+1, idxFer);
			}
		}
		catch( Exception e )
		{
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			tDim[1] = tDim[0] = 0;
		}

		return strType;
	}




	// Gestion de l'affichage (SV)

	private final static String p_getMsgIdFromErrVrf(short TypeAppel, short ErrVrf)
	{
		// Maps the call kind and error code to a key in the Javarun bundle. Any pair not listed,
		// such as a DLL TYPE_MINJ or VRF_APPEL_AUCUN, returns null.
		boolean isErrMaj = (VrfGetJKindError(ErrVrf) == VRF_JERRKND_MAJ);

		if( isErrMaj )
		{
			switch( TypeAppel )
			{
			case VRF_APPEL_DLL:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_NB_PARAM";
				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_TYPE_PARAM";
				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_CLASS_MISM_KIND_PARAM";
				default:
					break;
				}
				break;

			case VRF_APPEL_PROC_EXT:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_NB_PARAM";
				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_TYPE_PARAM";
				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PROCEXT_MISM_KIND_PARAM";
				default:
					break;
				}
				break;

			case VRF_APPEL_PGM_V:
			case VRF_TRAITER_PGM_W:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_NB_PARAM";
				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_TYPE_PARAM";
				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					return "IMS_ERR_MAJ_CTRL_PARAM_PGM_MISM_KIND_PARAM";
				default:
					break;
				}
				break;

			default:
				break;
			}
		}
		else
		{
			// isErrMaj == false
			switch( TypeAppel )
			{
			case VRF_APPEL_DLL:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					return "IMS_ERR_MIN_CTRL_PARAM_CLASS_MISM_KIND_PARAM";

				default:
					break;
				}
				break;

			case VRF_APPEL_PROC_EXT:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_TYPE_MINJ:
					return "IMS_ERR_MIN_CTRL_PARAM_PROCEXT_MISM_TYPE_PARAM";

				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					return "IMS_ERR_MIN_CTRL_PARAM_PROCEXT_MISM_KIND_PARAM";

				default:
					break;
				}
				break;

			case VRF_APPEL_PGM_V:
			case VRF_TRAITER_PGM_W:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_TYPE_MINJ:
					return "IMS_ERR_MIN_CTRL_PARAM_PGM_MISM_TYPE_PARAM";

				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					return "IMS_ERR_MIN_CTRL_PARAM_PGM_MISM_KIND_PARAM";

				default:
					break;
				}
				break;

			default:
				break;
			}
		}

		return null;
	}


	private final static int p_GetIntIdErrMsg(short TypeAppel, short ErrVrf)
	{
		// Numeric ids used by the server-side path; any pair that is not mapped gives 0.
		boolean isErrMaj = (VrfGetJKindError(ErrVrf) == VRF_JERRKND_MAJ);
		int rcIntIdErr = 0;

		if( isErrMaj )
		{
			switch( TypeAppel )
			{
			case VRF_APPEL_DLL:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					rcIntIdErr = -13;
					break;

				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					rcIntIdErr = -14;
					break;

				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					rcIntIdErr = -16;
					break;

				default:
					break;
				}
				break;

			case VRF_APPEL_PROC_EXT:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					rcIntIdErr = -8;
					break;

				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					rcIntIdErr = -9;
					break;

				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					rcIntIdErr = -11;
					break;

				default:
					break;
				}
				break;

			case VRF_APPEL_PGM_V:
			case VRF_TRAITER_PGM_W:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_NB_PARAMS_MAJJ:
					rcIntIdErr = -3;
					break;

				case VRF_VERIF_NOK_MISMATCH_TYPE_MAJJ:
					rcIntIdErr = -4;
					break;

				case VRF_VERIF_NOK_MISMATCH_KIND_MAJJ:
					rcIntIdErr = -6;
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}
		else
		{
			// isErrMaj == false
			switch( TypeAppel )
			{
			case VRF_APPEL_DLL:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					rcIntIdErr = -17;
					break;

				default:
					break;
				}
				break;

			case VRF_APPEL_PROC_EXT:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_TYPE_MINJ:
					rcIntIdErr = -10;
					break;

				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					rcIntIdErr = -12;
					break;

				default:
					break;
				}
				break;

			case VRF_APPEL_PGM_V:
			case VRF_TRAITER_PGM_W:
				switch( ErrVrf )
				{
				case VRF_VERIF_NOK_MISMATCH_TYPE_MINJ:
					rcIntIdErr = -5;
					break;

				case VRF_VERIF_NOK_MISMATCH_KIND_MINJ:
					rcIntIdErr = -7;
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		}

		return rcIntIdErr;
	}


	private static final void p_DisplayErrMessage(PgmSession pgmSession, short TypeAppel, short ErrVrf, boolean isErrMaj,
			String ModCalling, String ModCalled, String FoncName,
			AdeliaWebMessageList WebErrList)
	{
		String StrIdMsgErr;
		MessageFormat EMMessageFormat;
		String MsgWithPattern = null;
		Object[] parameters = null;
		String MsgToDisplay = null;
		// Sessions of class PgmSessionCPart take the client path, and all others take the server
		// path.
		boolean ClientSide = (pgmSession instanceof PgmSessionCPart);


		// 1. récupérer l'ID message
		StrIdMsgErr = p_getMsgIdFromErrVrf(TypeAppel, ErrVrf);


		// 2. construire le message
		EMMessageFormat = new MessageFormat("");

		// récupération du msg avec patern en fonction du code ressource
		try
		{
			// A null key makes getString throw, so an unmapped error leaves MsgWithPattern null
			// and no text is built.
			MsgWithPattern = ResourceBundle.getBundle( "com.quasato.adelia.lang.Javarun" ).getString(StrIdMsgErr);
		}
		catch( Exception e )
		{
			MsgWithPattern = null;
		}

		if( MsgWithPattern != null )
		{
			EMMessageFormat.applyPattern(MsgWithPattern);

			// Program calls fill {0} with the called module and {1} with the calling module. Other
			// kinds fill {0} with the function name, {1} with the called module and {2} with the
			// calling module.
			if( (TypeAppel == VRF_APPEL_PGM_V) || (TypeAppel == VRF_TRAITER_PGM_W) )
				parameters = new Object[] {ModCalled, ModCalling};
			else
				parameters = new Object[] {FoncName, ModCalled, ModCalling};

			MsgToDisplay = EMMessageFormat.format(parameters);
		}


		// On the client side nothing is shown or traced when no text could be built.
		if( ClientSide )
		{
			// 3.a. afficher dans le contexte (Client)
			if( MsgToDisplay != null )
			{
				// Web sessions add the text to WebErrList only when one is given. Other client
				// sessions open a dialog titled Error or Warning, depending on whether the error
				// is major.
				if( pgmSession instanceof PgmSessionCWeb )
				{
					if( WebErrList != null )
						WebErrList.addMsgErrElementAlert(MsgToDisplay, "", 4, "", "");
				}
				else
					DlgBoxErrorMessage.displayDlgBoxErrorMessage(null, MsgToDisplay,
							((isErrMaj)? "Error" : "Warning"), 1, 1,
							((isErrMaj)? 0 : 2),
							null, ModCalling);

				// 3.b. transmettre au super viseur
				if( (pgmSession != null) &&
						(pgmSession.m_MwSession != null) &&
						(pgmSession.m_MwSession.m_Trace != null) )
					pgmSession.m_MwSession.m_Trace.SendMsgToSpy((isErrMaj? 4 : 1),
							ModCalling, FoncName, false, MsgToDisplay);
			}
		}
		else
		{
			// 3.a. récupérer l'ID numérique
			int intIdMsgErr;
			// The numeric id is sent even when no text was built. The session must be a
			// PgmSessionCltSvr or a PgmSessionSPgm, because the else branch casts it to
			// PgmSessionSPgm.
			intIdMsgErr = p_GetIntIdErrMsg(TypeAppel, ErrVrf);

			// Parameters are joined with ';' in the same order as the formatted message, for
			// example "Fct;Called;Calling".
			StringBuffer ParamMsg = new StringBuffer();
			if( (TypeAppel == VRF_APPEL_PGM_V) || (TypeAppel == VRF_TRAITER_PGM_W) )
				ParamMsg.append(ModCalled + ";" + ModCalling);
			else
				ParamMsg.append(FoncName + ";" + ModCalled + ";" + ModCalling);


			// 3.b. afficher dans le contexte (Serveur)
			if( pgmSession instanceof PgmSessionCltSvr )
				((PgmSessionCltSvr) pgmSession).addMsgErrCltSrvElement(4, 0, intIdMsgErr, ParamMsg.toString());
			else
				((PgmSessionSPgm) pgmSession).addMsgErrCltSrvElement(4, 0, intIdMsgErr, ParamMsg.toString());

			// 3.c. transmettre au super viseur
			if( (MsgToDisplay != null) &&
					(pgmSession != null) &&
					(pgmSession.m_MwTrace != null) )
				pgmSession.m_MwTrace.SendMsgToSpy((isErrMaj? 4 : 1),
						ModCalling, FoncName, true, MsgToDisplay);
		}
	}

}
