/*
 * Base class for menu and toolbar actions that fills the standard Swing Action keys: the displayed
 * name, with its ampersand removed, and a mnemonic taken from the same text, plus an optional
 * icon, accelerator and tooltip. The first constructor resolves both name and tooltip as resource
 * ids through MainFrame.m_Instance, which must already be set. The other constructors take the
 * name literally through the one-argument form. Tooltips made from an id end with the accelerator
 * text.
 */
package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.common.VisualMnemonic;
import com.quasato.adelia.debugger.tools.MainInfo;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

//Actions communes aux menus
abstract class aActionMenuItem extends AbstractAction
{
	aActionMenuItem(String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
	{
		// The one resource string gives both the displayed name and the mnemonic.
		String texte = MainFrame.m_Instance.m_MainInfo.m_ResMgr.getString(IdName);
		putValue(Action.NAME, VisualMnemonic.suppressAmpersand(texte));
		putValue(Action.MNEMONIC_KEY,
				 new Integer(VisualMnemonic.extractMnemomic(texte)));

		if (SmallIcon != null)
			putValue(
				Action.SMALL_ICON,
				new ImageIcon(ClassLoader.getSystemResource(SmallIcon)));

		if (AccelKey != null)
			putValue(Action.ACCELERATOR_KEY, AccelKey);

		if (IdShortDesc != null)
			putValue(
				Action.SHORT_DESCRIPTION,
				new StringBuffer()
					.append(
						MainFrame
							.m_Instance
							.m_MainInfo
							.m_ResMgr
							.getString(IdShortDesc))
					.append(getAcceleratorText(AccelKey))
					.toString());
	}

	/**
	 * Name is used as given, but the tooltip is still looked up by id and gets the accelerator
	 * appended.
	 */
	aActionMenuItem(String Name, KeyStroke AccelKey, String IdShortDesc)
	{
		this(Name);

		if (AccelKey != null)
			putValue(Action.ACCELERATOR_KEY, AccelKey);

		if (IdShortDesc != null)
			putValue(
				Action.SHORT_DESCRIPTION,
				new StringBuffer()
					.append(
						MainFrame
							.m_Instance
							.m_MainInfo
							.m_ResMgr
							.getString(IdShortDesc))
					.append(getAcceleratorText(AccelKey))
					.toString());

	}

	/**
	 * Here ShortDesc is literal text and no accelerator suffix is added.
	 */
	aActionMenuItem(String Name, String ShortDesc)
	{
		this(Name);
		if (ShortDesc != null)
			putValue(Action.SHORT_DESCRIPTION, ShortDesc);
	}

	aActionMenuItem(String Name)
	{
		putValue(Action.NAME, VisualMnemonic.suppressAmpersand(Name));

		putValue(Action.MNEMONIC_KEY,
				 new Integer(VisualMnemonic.extractMnemomic(Name)));
	}

	//Retourner le texte accélérateur sous la forme [- modifier+]key
	private String getAcceleratorText(KeyStroke accel)
	{
		// Null gives an empty suffix, so the tooltip is only the resource text; for Ctrl+S the
		// result is " - Ctrl+S", with the modifier text from KeyEvent, and "+" is added only when
		// a modifier is present.
		String keyText = "";

		if (accel != null)
		{
			keyText = " - ";

			if (accel.getModifiers() != 0)
				keyText +=
					KeyEvent.getKeyModifiersText(accel.getModifiers()) + "+";

			keyText += KeyEvent.getKeyText(accel.getKeyCode());
		}
		return keyText;
	}
}
