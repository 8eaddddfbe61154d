package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualBoolean;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

/** Cette classe finale gère la liste de tous les objets fenêtre accessibles dans une machine virtuelle Java.
  <br>Un sémaphore est associé à chaque programme propriétaire de fenêtres; il sert à attendre la fermeture des fenêtres de ce programme.
  */
public final class VaFenMgr
  {
  /**Contient les informations associées à une fenêtre visualisée à l'écran
    @see VaFenMgr*/
  public static final class InfosFen
    {
    /**
     * Filled by the constructor or by copy; the no-argument constructor leaves names and window
     * null.
     */
    String m_NomPgm, m_NomFen; //Nom du programme propriétaire de la fenêtre et nom de la fenêtre
    VaFen m_ObjFen; boolean m_Visible; //Objet fenêtre et visibilité de la fenêtre
    boolean m_TerminerAutorise; //Indication d'autorisation ou non de terminer le programme
    boolean m_ModalCall; //Mode de la fenêtre
    VaFen m_FenCalling; //Fenêtre appelante dans le cas d'une fenêtre modale
    
    InfosFen()
      {
      m_Visible=false;
      m_TerminerAutorise=false;
      m_ModalCall=false;
      m_FenCalling=null;
      }

    InfosFen(String NomPgm,String NomFen,VaFen ObjFen)
      {
      m_NomPgm=NomPgm; m_NomFen=NomFen; m_ObjFen=ObjFen;
      }
    /**
     * Copies names, window, visibility and the termination flag; m_ModalCall and m_FenCalling keep
     * their current values.
     */
    void copy(InfosFen InfosF)
      {
      m_NomPgm=InfosF.m_NomPgm; m_NomFen=InfosF.m_NomFen;
      m_ObjFen=InfosF.m_ObjFen; 
      m_Visible=InfosF.m_Visible; m_TerminerAutorise=InfosF.m_TerminerAutorise;
      }
    }


  private static final int NB_INIT_FEN=10;


  private static final Hashtable TAB_INFOSFEN=new Hashtable(NB_INIT_FEN);//Table des informations concernant les fenêtres avec l'objet fenêtre comme clef
  private static final ArrayList LIST_FEN=new ArrayList(NB_INIT_FEN);//Liste des informations concernant toutes les fenêtres ouvertes
  private static final Hashtable TAB_SEMPGM=new Hashtable(NB_INIT_FEN);//Table des sémaphores attachés aux fenêtres avec le nom du programme comme clef
  private static VaFen m_FenAppelante;


  /**
   * Null when no window is registered for this program name.
   */
  static public VisualBoolean getSemPgm(String NomPgm)
    {
    return (VisualBoolean)TAB_SEMPGM.get(NomPgm);
    }

  /** Ajoute une information concernant une fenêtre dans la liste des objets fenêtre accessibles
      Si aucune autre fenêtre ne concerne ce programme, un sémaphore associé à ce programme est créé
      @param NomPgm le nom du programme associé à la fenêtre
      @param NomFen le nom de la fenêtre
      @param ObjFen l'objet fenêtre*/
  static public void addFen(String NomPgm,String NomFen,VaFen ObjFen)
    {
    // A repeated program and window name adds a second list entry; getFen then finds the first one
    // and removeFen the last one.
    InfosFen Infos=new InfosFen(NomPgm,NomFen,ObjFen);
    LIST_FEN.add(Infos);
    TAB_INFOSFEN.put(ObjFen,Infos);
    // One semaphore per program name, created on its first window with value false and kept
    // until the program's last window is removed.
    if (TAB_SEMPGM.get(NomPgm)==null)
      TAB_SEMPGM.put(NomPgm,new VisualBoolean(false));
    }
    
  /** Supprime les informations concernant une fenêtre dans la liste des objets fenêtre.
      Si la fenêtre a été trouvée, l'objet fenêtre est retourné.
      @param NomPgm Le nom du programme associé à la fenêtre
      @param NomFen Le nom de la fenêtre
      @return l'objet fenêtre de la fenêtre retirée*/
  static public VaFen removeFen(String NomPgm,String NomFen)
    {
    int NbFen=LIST_FEN.size();
    int Indice=-1, NbFenPgm=0;
    VaFen Ret=null;
    
    // Scans the whole list to count this program's windows as well as find the match; a later
    // duplicate overwrites Indice.
    for (int IndFen=0;IndFen<NbFen;IndFen++)
      {
      InfosFen Infos=(InfosFen)LIST_FEN.get(IndFen);
      if (Infos.m_NomPgm.equals(NomPgm))
        {
        NbFenPgm++;
        if (Infos.m_NomFen.equals(NomFen))
          Indice=IndFen;
        }
      }
    if (Indice!=-1)
      {
      InfosFen Infos=(InfosFen)LIST_FEN.get(Indice);
      Ret=Infos.m_ObjFen;
      LIST_FEN.remove(Indice);
      TAB_INFOSFEN.remove(Ret);
      // NbFenPgm counts entries before removal, so 1 means this was the program's only window.
      if (NbFenPgm==1)
        TAB_SEMPGM.remove(Infos.m_NomPgm);
      }
    // Null when no window matches.
    return Ret;
    }
  /** Recherche un fenêtre parmi la liste des fenêtres
      @param NomPgm le nom du programme associé à la fenêtre cherchée
      @param NomFen le nom de la fenêtre cherchée
      @param InfosF l'informations associée à la fenêtre cherchée si non null et si la fenêtre a été trouvée
      @return l'objet VaFen de la fenêtre cherchée si trouvée sinon null*/
  static public VaFen getFen(String NomPgm,String NomFen,InfosFen InfosF)
    {
    int NbFen=LIST_FEN.size();
    VaFen Ret=null;

    for (int IndFen=0;IndFen<NbFen;IndFen++)
      {
      InfosFen Infos=(InfosFen)LIST_FEN.get(IndFen);
      if (Infos.m_NomPgm.equals(NomPgm) && Infos.m_NomFen.equals(NomFen))
        {
        Ret=Infos.m_ObjFen;
        // InfosF receives a copy, so later changes to it do not touch the stored entry.
        if (InfosF!=null) InfosF.copy(Infos);
        break;
        }
      }
    return Ret;
    }

  static public InfosFen getInfosFen(VaFen Fen)
    {
    InfosFen InfosF=null;

    if (Fen!=null)
      InfosF=(InfosFen)TAB_INFOSFEN.get(Fen);
    return InfosF;
    }

  /** Détermine si une fenêtre est visible à l'écran
      @param Fen La fenêtre à tester, null si toutes les fenêtres
      @return false si aucune fenêtre visible sinon true*/
  static public boolean isVaFenVisible(VaFen Fen)
    {
    int NbFen=LIST_FEN.size();
    // Null asks whether any registered window is visible. A window that is not registered counts
    // as not visible.
    if (Fen==null)
      {
      for (int IndFen=0;IndFen<NbFen;IndFen++)
        {
        InfosFen Infos=(InfosFen)LIST_FEN.get(IndFen);
        if (Infos.m_Visible)
          return true;
        }
      }
    else
      {
      InfosFen Infos=(InfosFen)TAB_INFOSFEN.get(Fen);
      return (Infos==null)?false:Infos.m_Visible;
      }
    return false;
    }


  /** Retourne le nombre de fenêtres enregistrées dans le gestionnaire
      @return Le nombre de fenêtres enregistrées*/
  static public int getFenCount()
    {
    return LIST_FEN.size();
    }
  /** Détermine si une fenêtre associée à un programme est visible à l'écran
      @param NomPgm Le nom du programme associé aux fenêtres à tester
      @return false si aucune fenêtre visible pour le programme sinon true*/
  static public boolean isOneFenVisible(String NomPgm)
    {
    int NbFen=LIST_FEN.size();

    for (int IndFen=0;IndFen<NbFen;IndFen++)
      {
      InfosFen Infos=(InfosFen)LIST_FEN.get(IndFen);
      if (Infos.m_NomPgm.equals(NomPgm))
        if (Infos.m_Visible)
          return true;
      }
    return false;
    }

  /** Retourne la fenêtre appelante affectée à l'aide de la méthode setVaFenCalling
      @return La fenêtre appelante*/
  static public VaFen getVaFenCalling()
    {
    return m_FenAppelante;
    }

  /** Affecte une fenêtre appelante
      @param Fen La fenêtre appelante*/
  static public void setVaFenCalling(VaFen Fen)
    {
    // Null is always accepted and clears the value. Otherwise only a registered, visible window
    // replaces it; the previous value is kept if it is not.
    if (Fen==null || isVaFenVisible(Fen))
      m_FenAppelante=Fen;
    }
  /**Arrête la machine virtuelle Java si:
  <br> Il ne s'agit pas du Thread graphique et
  <br> Il n'y a plus aucune fenêtre enregistrées*/
  static public void exitVM()
    {
    boolean IsThreadGraphique;
    
    try
      {
      // If the test itself fails, the thread is treated as not the event thread, so exit stays
      // possible.
      IsThreadGraphique=SwingUtilities.isEventDispatchThread();
      }
    catch (Throwable INSMD_T)
      {
      IsThreadGraphique=false;
      }

    // Exits only off the event thread and only when no window is registered at all, hidden ones
    // included.
    if (!IsThreadGraphique)
      if (VaFenMgr.getFenCount()==0)
        System.exit(0);
    }
    
  /**Attends la fermeture de toutes les fenêtres du programme NomPgm
    @param NomPgm Le nom du programme dont les fenêtres sont concernées*/
  public static void waitEndFen(String NomPgm)
    {
    if (VaFenMgr.isOneFenVisible(NomPgm))
      {
      if (SwingUtilities.isEventDispatchThread()==false)
        {
        // Not null here: a visible window for this name means addFen ran and created the
        // semaphore.
        VisualBoolean Sem=VaFenMgr.getSemPgm(NomPgm);
      
        try
          {
          synchronized(Sem)
            {
            // Blocks until m_Value is true and the monitor is notified. An interrupt ends the wait
            // silently, even with windows still open.
            while(!Sem.m_Value)
              Sem.wait();
            }
          }
        catch (InterruptedException InterruptedEx) 
          {
          }
        }
      else // Cas du thread graphique
        try
          {
          // On the event thread, blocking would stop the events that close the windows, so events
          // are pumped here instead.
          EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
          // Visibility is rechecked after each event; getNextEvent blocks while the queue is
          // empty.
          while (VaFenMgr.isOneFenVisible(NomPgm))
            {
            AWTEvent event = theQueue.getNextEvent();
            Object src = event.getSource();
            // Dispatches the same kinds of events the event queue itself handles; anything else is
            // only reported.
            if (event instanceof ActiveEvent)
              ((ActiveEvent) event).dispatch();
            else if (src instanceof Component)
              ((Component) src).dispatchEvent(event);
            else if (src instanceof MenuComponent)
              ((MenuComponent) src).dispatchEvent(event);
            else 
              System.err.println("unable to dispatch event: " + event);
            }
           }
         catch (InterruptedException ite) {}
      }
    }
  }
