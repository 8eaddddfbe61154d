/*
 * Finds which component should take focus when an arrow key moves forward or backward inside a
 * group of visual objects whose getGroupProperty returns true. Each direction has two variants:
 * one asks the current FocusManager, cast to FocusMgr1_3, for neighbours, the other reaches the
 * window's FocusTraversalPolicy by reflection. A null result tells the VOGroupSupport actions to
 * fall back on the ordinary next or previous focus move.
 */
package com.quasato.adelia.visualObj;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** Cette classe finale calcule le déplacement du focus entre les objets visuels d'un groupe.
  */
public final class VisualFocusMgr
{
/**
 * The VOGroupSupport actions set these flags to true for the whole of one arrow move, including
 * the fallback focus call, then reset them to false; other classes read them through the getters
 * below.
 */
static boolean m_ArrowDownRight=false;
static boolean m_ArrowUpLeft=false;
  static Class windowClass, containerClass, componentClass;

static public boolean getArrowDownRightKey()
{
return m_ArrowDownRight;
}

static public boolean getArrowUpLeftKey()
{
return m_ArrowUpLeft;
}

/**
 * Returns null unless the follower of Comp is a group member; otherwise walks backward from that
 * follower to the first group member. Example: A, X, B with A and B members and Comp = X gives
 * follower B, then X is skipped and A is returned.
 */
static public Component getNextComponentGroup1_3(JComponent Comp)
{
/* Calcul de l'objet suivant dans un groupe pour JDK 1.3
*/
Container MyParent = Comp.getParent();
FocusMgr1_3 Fm = (FocusMgr1_3)FocusManager.getCurrentManager();

Component CompTmpAfter = Fm.getComponentAfter(MyParent, Comp);
// A follower equal to Comp means traversal yields Comp itself, so there is nothing else to move
// to.
if ((CompTmpAfter == null) || (CompTmpAfter == Comp))
  return null;
else
  {
  if (!(CompTmpAfter instanceof VOGroupSupport.iVOGroupSupport))
    return null;
  else
    {
    if (((VOGroupSupport.iVOGroupSupport)CompTmpAfter).getGroupProperty() == false)
      return null;
    }
  }

// Recherche de l'objet de groupe qui précède l'objet suivant
Component CompTmpBefore = Fm.getComponentBefore(MyParent, CompTmpAfter);

// Stops on the first group member, or on null when no earlier component exists.
while (CompTmpBefore != null)
  {
  if ((CompTmpBefore instanceof VOGroupSupport.iVOGroupSupport) &&
     (((VOGroupSupport.iVOGroupSupport)CompTmpBefore).getGroupProperty() == true))
    break; // Sortie boucle recherche composante
  CompTmpBefore = Fm.getComponentBefore(MyParent, CompTmpBefore);
  }
return CompTmpBefore;
}

/**
 * Returns null when Comp is not a group member; otherwise walks forward and returns the last
 * component before the next group member. Example: A, X, B with A and B members and Comp = A skips
 * X, meets B and returns X.
 */
static public Component getPrevComponentGroup1_3(JComponent Comp)
{
/* Calcul de l'objet précédent dans un groupe pour JDK 1.3
*/
Container MyParent = Comp.getParent();
FocusMgr1_3 Fm = (FocusMgr1_3)FocusManager.getCurrentManager();

if (!(Comp instanceof VOGroupSupport.iVOGroupSupport))
  return null;
else
  {
  if (((VOGroupSupport.iVOGroupSupport)Comp).getGroupProperty() == false)
    return null;
  }
Component CompTmpBefore = Comp;
Component CompTmpAfter = Fm.getComponentAfter(MyParent, CompTmpBefore);

// Parcours des objets suivants jusqu'au prochain objet de groupe
while (CompTmpAfter != null)
  {
  if ((CompTmpAfter instanceof VOGroupSupport.iVOGroupSupport) &&
     (((VOGroupSupport.iVOGroupSupport)CompTmpAfter).getGroupProperty() == true))
    break; // Sortie boucle recherche composante
  CompTmpBefore = CompTmpAfter;
  CompTmpAfter = Fm.getComponentAfter(MyParent, CompTmpBefore);
  }
// No group member ahead also yields null, so the caller makes the default previous move.
return (CompTmpAfter==null)?null:CompTmpBefore;
}

/**
 * Same search as getNextComponentGroup1_3, but the focus-cycle root and the window's
 * FocusTraversalPolicy are reached by reflection.
 */
static public Component getNextComponentGroup1_4(JComponent Comp)
{
try
  {
  /* Calcul de l'objet suivant dans un groupe pour JDK 1.4 (appels par réflexivité)
  */
  Method methodTmp=Comp.getClass().getMethod("getFocusCycleRootAncestor", null);
  Container MyParent = (Container)methodTmp.invoke(Comp,null); 

  methodTmp=((windowClass==null)?(windowClass=loadClass("java.awt.Window")):windowClass).getMethod("getFocusTraversalPolicy", null);
  // windowForComponent returns null when Comp has no window; invoking on a null target then throws
  // NullPointerException, which the catches turn into a null result.
  Object Fm = methodTmp.invoke(SwingUtilities.windowForComponent(Comp),null);
  
  Class [] TabParamType= new Class[]{(containerClass==null)?(containerClass=loadClass("java.awt.Container")):containerClass, (componentClass==null)?(componentClass=loadClass("java.awt.Component")):componentClass};
  Object[] TabArgs=new Object[]{MyParent, Comp};
  methodTmp = Class.forName("java.awt.FocusTraversalPolicy").getMethod("getComponentAfter", TabParamType);
  Component CompTmpAfter = (Component)(methodTmp.invoke(Fm,TabArgs));
  if (CompTmpAfter == null || CompTmpAfter == Comp)
    return null;
  else
    {
    if (!(CompTmpAfter instanceof VOGroupSupport.iVOGroupSupport))
      return null;
    else
      {
      if (((VOGroupSupport.iVOGroupSupport)CompTmpAfter).getGroupProperty() == false)
        return null;
      }
    }
  
  // Recherche de l'objet de groupe qui précède l'objet suivant
  TabArgs[1]= CompTmpAfter;
  methodTmp = Class.forName("java.awt.FocusTraversalPolicy").getMethod("getComponentBefore", TabParamType);
  Component CompTmpBefore = (Component)(methodTmp.invoke(Fm,TabArgs));

  while (CompTmpBefore != null)
    {
    if ((CompTmpBefore instanceof VOGroupSupport.iVOGroupSupport) &&
        (((VOGroupSupport.iVOGroupSupport)CompTmpBefore).getGroupProperty() == true))
      break; // Sortie boucle recherche composante
    // The argument array is reused: only the component slot changes between steps.
    TabArgs[1]= CompTmpBefore;
    CompTmpBefore = (Component)(methodTmp.invoke(Fm,TabArgs));
    }
  return CompTmpBefore;
  }
 catch (NoSuchMethodException NSMEx) {}
 catch (NullPointerException NPEx) {}
 catch (SecurityException SEx) {}
 catch (java.lang.reflect.InvocationTargetException ITEx) {}
 catch (java.lang.IllegalAccessException IAEx) {}
 catch (ClassNotFoundException CNFEx) {}
// Reached only after a caught reflection exception, so any failed lookup ends as null.
return null;
}

static public Component getPrevComponentGroup1_4(JComponent Comp)
{
try
  {
  /* Calcul de l'objet précédent dans un groupe pour JDK 1.4 (appels par réflexivité)
  */
  Method methodTmp=Comp.getClass().getMethod("getFocusCycleRootAncestor", null);
  Container MyParent = (Container)methodTmp.invoke(Comp,null); 

  methodTmp=((windowClass==null)?(windowClass=loadClass("java.awt.Window")):windowClass).getMethod("getFocusTraversalPolicy", null);
  Object Fm = methodTmp.invoke(SwingUtilities.windowForComponent(Comp),null);
  
  if (!(Comp instanceof VOGroupSupport.iVOGroupSupport))
    return null;
  else
    {
    if (((VOGroupSupport.iVOGroupSupport)Comp).getGroupProperty() == false)
      return null;
    }

  Component CompTmpBefore = Comp;
  Class [] TabParamType= new Class[]{(containerClass==null)?(containerClass=loadClass("java.awt.Container")):containerClass, (componentClass==null)?(componentClass=loadClass("java.awt.Component")):componentClass};
  Object[] TabArgs=new Object[]{MyParent, CompTmpBefore};
  methodTmp = Class.forName("java.awt.FocusTraversalPolicy").getMethod("getComponentAfter", TabParamType);
  Component CompTmpAfter = (Component)(methodTmp.invoke(Fm,TabArgs));

  // Parcours des objets suivants jusqu'au prochain objet de groupe
  while (CompTmpAfter != null)
    {
    if ((CompTmpAfter instanceof VOGroupSupport.iVOGroupSupport) &&
       (((VOGroupSupport.iVOGroupSupport)CompTmpAfter).getGroupProperty() == true))
      break; // Sortie boucle recherche composante
    CompTmpBefore = CompTmpAfter;
    TabArgs[1]= CompTmpBefore;
    CompTmpAfter = (Component)(methodTmp.invoke(Fm,TabArgs));
    }
  return (CompTmpAfter==null)?null:CompTmpBefore;
  }
 catch (NoSuchMethodException NSMEx) {}
 catch (NullPointerException NPEx) {}
 catch (SecurityException SEx) {}
 catch (java.lang.reflect.InvocationTargetException ITEx) {}
 catch (java.lang.IllegalAccessException IAEx) {}
 catch (ClassNotFoundException CNFEx) {}
return null;
}

/**
 * Feeds the lazily filled class caches; a missing class surfaces as NoClassDefFoundError, which
 * the exception catches above do not intercept.
 */
static Class loadClass(String className)
  {
  try
    {
    return Class.forName(className);
    } 
  catch (ClassNotFoundException e)
    {
    throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
