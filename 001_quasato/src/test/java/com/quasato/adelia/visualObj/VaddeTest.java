/*
 * Checks data that two Vadde objects share under the name VADDETEST. The writer's ECRIRE followed
 * by VALIDER raises ChangementDonnee on the connected reader, and the reader's LIRE gets the
 * value. The helpers fill the iParameter sets and return the result code from the parameter that
 * carries it. The last part writes a Date under the same name straight through a jsdt session on
 * the local host, port 4000, and checks that the reader announces nothing.
 */
package com.quasato.adelia.visualObj;

import static org.junit.Assert.assertEquals;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualVariant;
import com.quasato.common.type.HaString;

import com.sun.media.jsdt.AuthenticationInfo;
import com.sun.media.jsdt.ByteArray;
import com.sun.media.jsdt.Client;
import com.sun.media.jsdt.SessionFactory;
import com.sun.media.jsdt.URLString;

import java.net.InetAddress;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * Shared data between two programs: what one validates is announced to the other
 * (ChangementDonnee) and read there, until it disconnects.
 */
public class VaddeTest {

	private static Vadde partage(int id) {
		// One Property1 naming the shared data in a 9-character HaString; id tells the two
		// programs apart.
		Vector props = new Vector();
		props.add(new Property1((short) 1, false, 0, 0, new HaString("VADDETEST", 9)));
		return new Vadde(null, id, props);
	}

	private static int connecter(Vadde v) {
		iParameter p = v.getParamCONNECTER();
		p.setBoolParam(false, 1);
		v.CONNECTER(p);
		// Parameter 2 carries CONNECTER's result code.
		return p.getIntParam(2);
	}

	private static int ecrire(Vadde v, int valeur) {
		iParameter p = v.getParamECRIRE();
		// Parameter 1 carries the integer as a VisualVariant of kind 6; parameter 3 carries
		// ECRIRE's result code.
		p.setObjectParam(new VisualVariant((short) 6, valeur), 1);
		p.setIntParam(1, 2);
		v.ECRIRE(p);
		// A failed ECRIRE is returned without VALIDER; otherwise the result is VALIDER's code from
		// its parameter 1.
		if (p.getIntParam(3) != 0)
			return p.getIntParam(3);
		p = v.getParamVALIDER();
		v.VALIDER(p);
		return p.getIntParam(1);
	}

	@Test
	public void dataValidatedByOneProgramReachesTheOther() throws Exception {
		Vadde ecrivain = partage(1), lecteur = partage(2);
		// An array so the anonymous listener can count into it.
		final int[] annonces = { 0 };
		lecteur.addVisualObjEvt((short) 1);
		lecteur.addVisualObjListener(new VaddeAdapter() {
			public void ChangementDonnee(VisualObjEvent e) {
				annonces[0]++;
			}
		});
		assertEquals(0, connecter(ecrivain));
		assertEquals(0, connecter(lecteur));

		assertEquals(0, ecrire(ecrivain, 42));
		// Validating 42 raised exactly one announcement on the reader.
		assertEquals(1, annonces[0]);
		iParameter lire = lecteur.getParamLIRE();
		VisualVariant lu = new VisualVariant((short) 6, 0);
		// lu receives the value; parameters 2 and 3 are set to 1 and the result code comes back in
		// parameter 4.
		lire.setObjectParam(lu, 1);
		lire.setIntParam(1, 2);
		lire.setIntParam(1, 3);
		lecteur.LIRE(lire);
		assertEquals(0, lire.getIntParam(4));
		assertEquals(42, lu.getIntegerValue());

		// once disconnected, nothing is announced any more
		lecteur.DECONNECTER(lecteur.getParamDECONNECTER());
		assertEquals(0, ecrire(ecrivain, 7));
		assertEquals(1, annonces[0]);
		ecrivain.DECONNECTER(ecrivain.getParamDECONNECTER());

		// a value of another kind shared under the same name is not read: nothing is announced
		assertEquals(0, connecter(lecteur));
		// A jsdt client other than the two Vadde objects, used to write data of another kind.
		Client autre = new Client() {
			public Object authenticate(AuthenticationInfo info) { return null; }
			public String getName() { return "AUTRE"; }
		};
		ByteArray donnee = SessionFactory.createSession(autre, URLString.createSessionURL(InetAddress.getLocalHost().getHostName(), 4000, "socket", "VADDETEST"), true)
				.createByteArray(autre, "VADDETEST", true);
		// The Date is not the integer kind the reader expects, so the count stays at 1.
		donnee.setValue(autre, new Date(0));
		assertEquals(1, annonces[0]);
		lecteur.DECONNECTER(lecteur.getParamDECONNECTER());
	}
}
