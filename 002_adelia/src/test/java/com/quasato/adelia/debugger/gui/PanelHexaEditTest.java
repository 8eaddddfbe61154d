package com.quasato.adelia.debugger.gui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The hexadecimal value editor of a watched variable (needs a display). */
public class PanelHexaEditTest {

	// a character typed in the string column overwrites one byte; what does not fit one byte
	// (a euro sign, text dropped or committed at once) is refused and both columns stay alike
	@Test
	public void stringColumnKeepsOneByteACharacter() throws Exception {
		PanelHexaEdit panel = new PanelHexaEdit(true);
		panel.setHexValue("41424344");
		Field f = PanelHexaEdit.class.getDeclaredField("m_EditString");
		f.setAccessible(true);
		JTextComponent string = (JTextComponent) f.get(panel);

		string.setCaretPosition(0);
		string.replaceSelection("x");
		string.setCaretPosition(1);
		string.replaceSelection("\u20ac");
		string.setCaretPosition(2);
		string.replaceSelection("YZ");

		assertEquals("xBCD", string.getText());
		assertEquals("78424344", panel.getHexValue());
	}
}
