package com.quasato.middleware;

import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaDate;
import com.quasato.common.type.HaString;
import com.quasato.common.type.HaTime;
import com.quasato.common.type.HaTimeStamp;
import com.quasato.common.type.VarPool;

public final class MwTrame {
	/**
	 * The table description fills this array: index 0 is the element width for strings, index 2
	 * the row count and index 3 the column count. Index 1 is not read in this class.
	 */
	private int[] m_Result = new int[4];
	private MwTrace m_Trace;

	public final HaTimeStamp getTIMESTAMPInTrame(HaTimeStamp TS) {
		// When no description is found, a new default object is returned. The caller's TS is left
		// unchanged and is not the object returned.
		if (!pv_GetDescriptionInTrame(true))
			return new HaTimeStamp(10101, 0, 0);
		// The three ints must be read in frame order date, heure, micro. Sub-millisecond precision
		// is dropped when the time is built.
		int date = pv_GetINTInTrame();
		int heure = pv_GetINTInTrame();
		int micro = pv_GetINTInTrame();
		// A non-null argument is updated in place and returned, so the caller's instance is
		// reused.
		if (TS == null)
			TS = new HaTimeStamp(date, heure, micro / 1000);
		else
			TS.set(date, heure, micro / 1000);
		return TS;
	}

	public final HaTime getTIMEInTrame(HaTime T) {
		// When no description is found, a new HaTime(0) is returned and T is left unchanged.
		if (!pv_GetDescriptionInTrame(true))
			return new HaTime(0);
		if (T == null)
			T = new HaTime(pv_GetINTInTrame());
		else
			T.set(pv_GetINTInTrame());
		return T;
	}

	public final HaDate getDATEInTrame(HaDate D) {
		// When no description is found, a new default HaDate is returned and D is left unchanged.
		if (!pv_GetDescriptionInTrame(true))
			return new HaDate(10101);
		if (D == null)
			D = new HaDate(pv_GetINTInTrame());
		else
			D.set(pv_GetINTInTrame());
		return D;
	}

	public final boolean getNextElementInTrame() {
		return pv_GetDescriptionInTrame(false);
	}

	public final void getTableInTrame(int[] Tableau) {
		// Tableau must have at least m_Result[2] slots, or an ArrayIndexOutOfBoundsException is
		// thrown partway through the read.
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU INT : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetINTInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(int[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU INT : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		// Elements arrive row by row, and each row array needs at least m_Result[3] slots. The
		// trace calls consume nothing from the frame.
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetINTInTrame();
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + i + "," + j + " : " + Tableau[i][j]);
			}
	}

	public final void getTableInTrame(short[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU NUM_BIN_2 : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetSHORTInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(short[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU NUM_BIN_2 : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetSHORTInTrame();
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ Tableau[i][j]);
			}
	}

	public final void getTableInTrame(boolean[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BOOL : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			// Each boolean travels as an int and is converted element by element.
			Tableau[j] = pv_ConvertIntToBool(pv_GetINTInTrame());
			if (m_Trace != null)
				if (Tableau[j])
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : *VRAI");
				else
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : *FAUX");
		}
	}

	public final void getTableInTrame(boolean[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BOOL : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_ConvertIntToBool(pv_GetINTInTrame());
				if (m_Trace != null)
					if (Tableau[i][j])
						m_Trace
								.SendMsgToSpy(32, this, false,
										"->ELEM " + i + "," + j + " : *VRAI");
					else
						m_Trace
								.SendMsgToSpy(32, this, false,
										"->ELEM " + i + "," + j + " : *FAUX");
			}
	}

	public final void getTableInTrame(HaString[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU ALPHA(" + m_Result[0] + ") : " + m_Result[2]
							+ " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			// A null slot gets a new HaString sized to the described width. Existing slots are
			// reused and overwritten.
			if (Tableau[j] == null)
				Tableau[j] = new HaString(m_Result[0]);
			Tableau[j].set(pv_GetSTRINGInTrame(m_Result[0], true));
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j].m_String.toString());
		}
	}

	public final void getTableInTrame(HaString[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU ALPHA(" + m_Result[0] + ") : " + m_Result[2]
							+ " lignes, " + m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				if (Tableau[i][j] == null)
					Tableau[i][j] = new HaString(m_Result[0]);
				Tableau[i][j].set(pv_GetSTRINGInTrame(m_Result[0], true));
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + i + "," + j + " : "
									+ Tableau[i][j].m_String.toString());
			}
	}

	public final void getTableInTrame(double[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU DOUBLE : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			Tableau[j] = pv_GetDOUBLEInTrame();
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + Tableau[j]);
		}
	}

	public final void getTableInTrame(double[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU DOUBLE : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				Tableau[i][j] = pv_GetDOUBLEInTrame();
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ Tableau[i][j]);
			}
	}

	public final void getTableInTrame(long[] Tableau) {
		// The flag returned by the table description picks the element layout. When it is true,
		// each element is three ints (date, heure, micro); otherwise each element is one long.
		boolean timestamp = pv_GetTableDescriptionInTrame();
		if (m_Trace != null && timestamp)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU TIMESTAMP : " + m_Result[2] + " lignes.");
		else if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU LONG : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++)
			if (timestamp) {
				int date = pv_GetINTInTrame();
				int heure = pv_GetINTInTrame();
				int milli = pv_GetINTInTrame();
				// The third int is in microseconds and integer division truncates it to
				// milliseconds, so 7999 becomes 7.
				if (milli != 0)
					milli /= 1000;
				// Packs a timestamp into one long as date * 1000000000 + heure * 1000 + milli. For
				// example, date 3, heure 45 and micro 7000 give milli 7 and the value 3000045007.
				// The multiplications use long literals, so a large date does not overflow int.
				long l = date * 1000000000L;
				l += heure * 1000L;
				l += milli;
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : " + date + "::" + heure + "::"
									+ milli);
				Tableau[j] = l;
			} else {
				Tableau[j] = pv_GetLONGInTrame();
				if (m_Trace != null)
					m_Trace.SendMsgToSpy(32, this, false,
							"->ELEM " + j + " : " + Tableau[j]);
			}
	}

	public final void getTableInTrame(long[][] Tableau) {
		boolean timestamp = pv_GetTableDescriptionInTrame();
		if (m_Trace != null && timestamp)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU TIMESTAMP : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		else if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU LONG : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++)
				if (timestamp) {
					int date = pv_GetINTInTrame();
					int heure = pv_GetINTInTrame();
					int milli = pv_GetINTInTrame();
					if (milli != 0)
						milli /= 1000;
					long l = date * 1000000000L;
					l += heure * 1000L;
					l += milli;
					Tableau[i][j] = l;
					if (m_Trace != null)
						m_Trace.SendMsgToSpy(32, this, false,
								"->ELEM " + i + "," + j + " : " + date + "::"
										+ heure + "::" + milli);
				} else {
					Tableau[i][j] = pv_GetLONGInTrame();
					if (m_Trace != null)
						m_Trace.SendMsgToSpy(32, this, false,
								"->ELEM " + i + "," + j + " : " + Tableau[i][j]);
				}
	}

	public final void getTableInTrame(HaBlob[] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BLOB : " + m_Result[2] + " lignes.");
		for (int j = 0; j < m_Result[2]; j++) {
			byte[] b = pv_GetBLOBInTrame();
			// The element length always comes from the received bytes, whether the slot is new or
			// reused.
			if (Tableau[j] == null)
				Tableau[j] = new HaBlob(b.length, b);
			else
				Tableau[j].set(b.length, b);
			// The trace text decodes the bytes with the platform default charset. This affects
			// only the trace, not the stored blob.
			if (m_Trace != null)
				m_Trace.SendMsgToSpy(32, this, false, "->ELEM "
						+ j + " : " + new String(Tableau[j].toByteArray()));
		}
	}

	public final void getTableInTrame(HaBlob[][] Tableau) {
		pv_GetTableDescriptionInTrame();
		if (m_Trace != null)
			m_Trace.SendMsgToSpy(32, this, false,
					"->TABLEAU BLOB : " + m_Result[2] + " lignes, "
							+ m_Result[3] + " colonnes.");
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++) {
				byte[] b = pv_GetBLOBInTrame();
				if (Tableau[i][j] == null)
					Tableau[i][j] = new HaBlob(b.length, b);
				else
					Tableau[i][j].set(b.length, b);
				if (m_Trace != null)
					m_Trace
							.SendMsgToSpy(32, this, false,
									"->ELEM " + i + "," + j + " : "
											+ new String(Tableau[i][j].toByteArray()));
			}
	}

	// kindOfData: 1 = alpha, 11 = image
	public final void getTableInTrame(int Numero[], VarPool VP,
			int IniBuffSize, int kindOfData) {
		pv_GetTableDescriptionInTrame();
		// Only kinds 1 and 11 read element values. Any other kind consumes the table description
		// but no elements.
		for (int j = 0; j < m_Result[2]; j++) {
			if (kindOfData == 1)
				VP.queryAlphaVar(Numero, j, IniBuffSize).set(
						pv_GetSTRINGInTrame(m_Result[0], true));
			else if (kindOfData == 11) {
				byte[] b = pv_GetBLOBInTrame();
				VP.queryImageVar(Numero, j, IniBuffSize).set(b.length, b);
			}

		}
	}

	public final void getTableInTrame(int Numero[][], VarPool VP,
			int IniBuffSize, int kindOfData) {
		pv_GetTableDescriptionInTrame();
		for (int i = 0; i < m_Result[2]; i++)
			for (int j = 0; j < m_Result[3]; j++)
				if (kindOfData == 1)
					VP.queryAlphaVar(Numero, i, j, IniBuffSize).set(
							pv_GetSTRINGInTrame(m_Result[0], true));
				else if (kindOfData == 11) {
					byte[] b = pv_GetBLOBInTrame();
					VP.queryImageVar(Numero, i, j, IniBuffSize).set(b.length, b);
				}
	}

}//fin de la classe
