package com.quasato.example;

import com.quasato.adelia.template.aProgramW;
import com.quasato.adelia.visualObj.AWSTagLibCalendar;
import com.quasato.adelia.visualObj.AWSTagLibObject;
import com.quasato.common.type.HaBlob;

import javax.servlet.jsp.PageContext;

/**
 * Small web program standing for a generated one (README example): window W1 holds a calendar
 * CAL1 on page PAGE1, an upload FIC saved as a file and an upload IMG kept in a blob, shown again
 * through LoadImage. The page HELLOWEB.jsp puts it in the session under "AdeliaKeyInstHELLOWEB".
 */
public class HELLOWEB extends aProgramW {

	public static final String KEY = "AdeliaKeyInstHELLOWEB";

	private AWSTagLibCalendar m_Cal1 = new AWSTagLibCalendar();

	public String m_W1_FIC = "";
	public String m_W1_FIC_clientfilename = "";
	public short m_W1_FIC_errorcode = -1;
	public String m_W1_FIC_uploaddir = "upload";
	public HaBlob m_W1_IMG = new HaBlob(0);
	public String m_W1_IMG_clientfilename = "";
	public short m_W1_IMG_errorcode = -1;

	public HELLOWEB(PageContext pageContext) {
		super(pageContext);
		m_Cal1.setVisibility(true);
		m_Cal1.setEnabled(true);
		m_Cal1.setType("DATE");
		m_Cal1.setValue(20240315);
		// Bulle d'aide sur une date, comme le fait le code genere pour SET_DATE_TOOLTIP
		AWSTagLibCalendar.ParamSetTooltipDate tt = m_Cal1.new ParamSetTooltipDate();
		tt.setNumberParameter(4);
		tt.setIntParam(20240315, 1);
		tt.setObjectParam("ferie", 2);
		tt.setObjectParam("Jour d'ete", 3);
		m_Cal1.setTooltipDate(tt);
	}

	protected int javaEntry() {
		return 0;
	}

	public String getPgmName() {
		return "HELLOWEB";
	}

	public AWSTagLibObject getObject(String PageName, String ObjectName) {
		if (PageName.equals("PAGE1") && ObjectName.equals("CAL1"))
			return m_Cal1;
		return null;
	}

	// Upload FIC : fichier (type 2) range dans uploaddir sous le nom du poste client
	public int getW1_FIC_adeliatype() { return 2; }
	public String getW1_FIC_uploadfile() { return ""; }
	public String getW1_FIC_uploaddir() { return m_W1_FIC_uploaddir; }
	public void setW1_FIC(String value) { m_W1_FIC = value; }
	public void setW1_FIC_clientfilename(String value) { m_W1_FIC_clientfilename = value; }
	public void setW1_FIC_errorcode(short value) { m_W1_FIC_errorcode = value; }

	// Upload IMG : blob (type 10), relu par LoadImage?INST=AdeliaKeyInstHELLOWEB&CTRL=W1_IMG
	public int getW1_IMG_adeliatype() { return 10; }
	public HaBlob getW1_IMG() { return m_W1_IMG; }
	public void setW1_IMG(HaBlob value) { m_W1_IMG = value; }
	public void setW1_IMG_clientfilename(String value) { m_W1_IMG_clientfilename = value; }
	public void setW1_IMG_errorcode(short value) { m_W1_IMG_errorcode = value; }
}
