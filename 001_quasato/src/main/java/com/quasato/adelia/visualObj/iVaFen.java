/*
 * Package-private window contract in which executer takes a modal flag, pages are addressed by a
 * short number through addPage and getPage, and a Swing JMenuBar can be attached.
 */
package com.quasato.adelia.visualObj;

import com.quasato.common.type.HaString;

import java.awt.Container;

import javax.swing.JMenuBar;

interface iVaFen {
    public abstract void executer(boolean modal);
    public abstract void terminer();
    public abstract void supprimer();
    public abstract Container getPage(short page);
    public void addPage(short page, HaString titrePage);
    public int getNumCurrentPage();
    public void setMenuBar(JMenuBar menu);
}
