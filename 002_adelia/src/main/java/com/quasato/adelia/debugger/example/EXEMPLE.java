package com.quasato.adelia.debugger.example;

import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.template.aProgramB;

/**
 * Example program for the debugger, written as a generated batch program would be: it
 * registers itself with the debug helper (aProgramObject), keeps the current source line in
 * the local adeliaLine and calls DebugStaticHelper.helperStepEvent() at each line, and
 * helperMethodEntryEvent / helperMethodExitEvent around its procedure. Its debug-info file
 * is EXEMPLE.xml beside this class in the resources.
 * Run it under the debugger (DebuggerVA or ADBC), which starts it with -Dadelia.debuggingsupport.
 */
public class EXEMPLE extends aProgramB
{
	public static final String MOR_NOM_PGM = "EXEMPLE";

	public int COMPTEUR;
	public String LIBELLE;

	public EXEMPLE()
	{
		super();
		m_Version = "1.0";
	}

	public DebugStaticHelper getProgramHelper()
	{
		return DebugStaticHelper.getInstance();
	}

	protected int javaEntry()
	{
		int adeliaLine = 1;
		adeliaLine = 2; DebugStaticHelper.helperStepEvent(); COMPTEUR = 0;
		adeliaLine = 3; DebugStaticHelper.helperStepEvent(); LIBELLE = "DEBUT";
		adeliaLine = 4; DebugStaticHelper.helperStepEvent(); CALCUL();
		adeliaLine = 5; DebugStaticHelper.helperStepEvent(); CALCUL();
		adeliaLine = 6; DebugStaticHelper.helperStepEvent(); LIBELLE = "RESULTAT " + COMPTEUR;
		adeliaLine = 7; DebugStaticHelper.helperStepEvent(); System.out.println(LIBELLE);
		return 0;
	}

	void CALCUL()
	{
		int adeliaLine = 9;
		DebugStaticHelper.helperMethodEntryEvent();
		int TOTAL = 0;
		adeliaLine = 10; DebugStaticHelper.helperStepEvent(); TOTAL = COMPTEUR + 10;
		adeliaLine = 11; DebugStaticHelper.helperStepEvent(); COMPTEUR = TOTAL * 2;
		DebugStaticHelper.helperMethodExitEvent();
	}

	public static void main(String[] args)
	{
		System.exit(new EXEMPLE().javaEntry());
	}
}
