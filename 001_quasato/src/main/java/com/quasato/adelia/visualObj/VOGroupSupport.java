package com.quasato.adelia.visualObj;

import com.quasato.adelia.visualObj.tools.VisualJVM;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** définit la gestion des propriétés de groupe pour un ensemble d'objets visuels.
  *<br>Cette gestion permet le déplacement du focus entre les objets visuels à l'aide des flèches haut, bas, droite, gauche.
  *<br>L'enfoncement des touches flèches haut, bas, droite, gauche a pour effet de déplacer le focus à l'objet visuel qui précède ou qui fait suite à celui détenant le focus. Cette gestion est réalisée si et seulement si un objet visuel
  *<br>héritant de l'interface iVOGroupSupport possède sa propriété de groupe à vrai (propriété retournée par l'appel à getGroupProperty)
  *<br>Le déplacement vers les objets suivants (objet qui fait suite ou objet qui précède) se fait si:
  <ul>
  <li>L'objet suivant (ou l'objet précédent) existe et appartient au groupe,
  <li>S'il n'y a pas d'objet suivant (ou précédent) ou si ce dernier n'appartient pas à un groupe, alors le focus est transmis aux objets qui font suite ou précèdent l'objet détenant le focus.
  </ul>
  */
public final class VOGroupSupport
{
/**Définition prospective de la propriété groupe pour un objet visuel*/
public interface iVOGroupSupport
{
/**Détermine si l'objet visuel est membre ou non d'un groupe
   @return True si l'objet visuel appartient à un groupe, False dans les autres cas*/
public boolean getGroupProperty();
}
/** classe interne gérant l'action de se déplacer vers le premier objet visuel suivant dans un groupe (propriété de groupe positionnée à vrai).
  <br>Ce déplacement se fait lors de l'enfoncement des touches flèches droites et flèches bas.
*/
public static class ActionDownRight extends AbstractAction
  {
  /**
   * Moves focus to the group member computed by VisualFocusMgr, or to the ordinary next component
   * when that returns null. JVMs reported as 1.3 or lower take the Swing FocusManager path.
   */
  public void actionPerformed(ActionEvent e)
    {
    if (VisualJVM.getMajorVersionNumber() <= 1.3)
      {
      FocusManager Fm = FocusManager.getCurrentManager();
      // Raised only while the move runs, so code calling getArrowDownRightKey can tell that this
      // focus change comes from an arrow key.
      VisualFocusMgr.m_ArrowDownRight = true;
      Component Comp = VisualFocusMgr.getNextComponentGroup1_3((JComponent)(e.getSource()));
      if (Comp == null)
        {
        // No group target: fall back to normal forward traversal from the source component.
        Fm.focusNextComponent((Component)(e.getSource()));
        }
      else
        {
        ((JComponent)Comp).grabFocus();
        }
      VisualFocusMgr.m_ArrowDownRight = false;
      }
    else
      {
      VisualFocusMgr.m_ArrowDownRight = true;
      // A null result also covers any reflection failure inside VisualFocusMgr, so those cases
      // take the fallback below as well.
      Component Comp = VisualFocusMgr.getNextComponentGroup1_4((JComponent)(e.getSource()));
      if (Comp == null)
        {
        // Appels par réflexivité de l'API KeyboardFocusManager
        Method MethodTmp;
        Class[] TabParamType;
        Object[] TabArgs;

        // Any failure below is swallowed and focus stays where it was. loadClass throws
        // NoClassDefFoundError, an Error, which these catches do not stop.
        try
          {
          // Class objects are cached in static fields; a concurrent first use only repeats the
          // lookup.
          Class focusMgrType = (focusManagerClass == null) ? (focusManagerClass = loadClass("javax.swing.FocusManager")) : focusManagerClass;
          Method getCurrentKeyboardFocusManagerMethod = focusMgrType.getMethod("getCurrentKeyboardFocusManager", null);
          // getCurrentKeyboardFocusManager is static, so the target passed to invoke is ignored.
          Object resultKeyboardFocusManager = getCurrentKeyboardFocusManagerMethod.invoke(focusMgrType, null); 
          
          TabParamType = new Class[]{ (componentClass == null) ? (componentClass = loadClass("java.awt.Component")) : componentClass };
          TabArgs = new Object[]{ (Component)(e.getSource()) };
          // Resolved by name so this class holds no direct reference to KeyboardFocusManager.
          MethodTmp = Class.forName("java.awt.KeyboardFocusManager").getMethod("focusNextComponent", TabParamType);
          MethodTmp.invoke(resultKeyboardFocusManager, TabArgs);
          }
        catch (NoSuchMethodException NSMEx) {}
        catch (NullPointerException NPEx) {}
        catch (SecurityException SEx) {}
        catch (java.lang.reflect.InvocationTargetException ITEx) {}
        catch (java.lang.IllegalAccessException IAEx) {}
        catch (ClassNotFoundException CNFEx) {}
        }
      else       
        {
        ((JComponent)Comp).grabFocus();
        }
      VisualFocusMgr.m_ArrowDownRight = false;
      }
    }
  }

/** classe interne gérant l'action de se déplacer vers le premier objet visuel précédent dans un groupe (propriété de groupe positionnée à vrai).
  <br>Ce déplacement se fait lors de l'enfoncement des touches flèches gauche et flèches haut.
*/
public static class ActionUpLeft extends AbstractAction
  {
  /**
   * Mirror of ActionDownRight for Up and Left: the group target comes from getPrevComponentGroup,
   * otherwise ordinary backward traversal is used.
   */
  public void actionPerformed(ActionEvent e)
    {
    if (VisualJVM.getMajorVersionNumber() <= 1.3)
      {
      FocusManager Fm = FocusManager.getCurrentManager();
      // Reported by getArrowUpLeftKey while the move runs, and cleared once it is done.
      VisualFocusMgr.m_ArrowUpLeft = true;
      Component Comp = VisualFocusMgr.getPrevComponentGroup1_3((JComponent)(e.getSource()));
      if (Comp == null)
        {
        Fm.focusPreviousComponent((Component)(e.getSource()));
        }
      else
        {
        ((JComponent)Comp).grabFocus();
        }
      VisualFocusMgr.m_ArrowUpLeft = false;
      }
    else
      {
      VisualFocusMgr.m_ArrowUpLeft = true;
      Component Comp = VisualFocusMgr.getPrevComponentGroup1_4((JComponent)(e.getSource()));
      if (Comp == null)
        {
        // Appels par réflexivité de l'API KeyboardFocusManager
        Method MethodTmp;
        Class[] TabParamType;
        Object[] TabArgs;

        try
          {
          Class focusMgrType = (focusManagerClass == null) ? (focusManagerClass = loadClass("javax.swing.FocusManager")) : focusManagerClass;
          Method getCurrentKeyboardFocusManagerMethod = focusMgrType.getMethod("getCurrentKeyboardFocusManager", null);
          Object resultKeyboardFocusManager = getCurrentKeyboardFocusManagerMethod.invoke(focusMgrType, null); 
          
          TabParamType = new Class[]{ (componentClass == null) ? (componentClass = loadClass("java.awt.Component")) : componentClass};
          TabArgs = new Object[]{ (Component)(e.getSource()) };
          MethodTmp = Class.forName("java.awt.KeyboardFocusManager").getMethod("focusPreviousComponent", TabParamType);
          MethodTmp.invoke(resultKeyboardFocusManager, TabArgs);
          }
        catch (NoSuchMethodException NSMEx) {}
        catch (NullPointerException NPEx) {}
        catch (SecurityException SEx) {}
        catch (java.lang.reflect.InvocationTargetException ITEx) {}
        catch (java.lang.IllegalAccessException IAEx) {}
        catch (ClassNotFoundException CNFEx) {}
        }
      else       
        {
        ((JComponent)Comp).grabFocus();
        }
      VisualFocusMgr.m_ArrowUpLeft = false;
      }
    }
  }

/**
 * Key-press strokes with no modifiers, so an arrow combined with Shift or Ctrl does not trigger
 * these bindings.
 */
private static final KeyStroke KS_DOWN  = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false);
private static final KeyStroke KS_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
private static final KeyStroke KS_UP    = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false);
private static final KeyStroke KS_LEFT  = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);

/**
 * The actions hold no state and are shared by every component that registers them.
 */
private static final ActionDownRight ACT_DOWN_RIGHT = new ActionDownRight();
private static final ActionUpLeft ACT_UP_LEFT = new ActionUpLeft();

/**Définit une Action réalisée lors de l'enfoncement de la flèche bas
   @param Obj l'objet visuel
   @param ActionDown  Action à réaliser*/
static public void setActionArrowDown(JComponent Obj, Action ActionDown)
  {
  // WHEN_FOCUSED fires only while Obj itself has focus; a later registration for the same stroke
  // replaces this one.
  Obj.registerKeyboardAction(ActionDown, KS_DOWN, JComponent.WHEN_FOCUSED);
  }
/**Définit une Action réalisée lors de l'enfoncement de la flèche haut
   @param Obj l'objet visuel
   @param ActionUp  Action à réaliser*/
static public void setActionArrowUp(JComponent Obj, Action ActionUp)
  {
  Obj.registerKeyboardAction(ActionUp, KS_UP, JComponent.WHEN_FOCUSED);
  }
/**Définit une Action réalisée lors de l'enfoncement de la flèche gauche
   @param Obj l'objet visuel
   @param ActionLeft  Action à réaliser*/
static public void setActionArrowLeft(JComponent Obj, Action ActionLeft)
{
Obj.registerKeyboardAction(ActionLeft, KS_LEFT, JComponent.WHEN_FOCUSED);
}
/**Définit une Action réalisée lors de l'enfoncement de la flèche droite
   @param Obj l'objet visuel
   @param ActionRight  Action à réaliser*/

static public void setActionArrowRight(JComponent Obj, Action ActionRight)
{
Obj.registerKeyboardAction(ActionRight, KS_RIGHT, JComponent.WHEN_FOCUSED);
}
/**Définit les actions réalisées lors de l'enfoncement des flèches de déplacement
   @param Obj l'objet visuel*/
static public void setVOGroupSupport(JComponent Obj)
{
// Components not implementing iVOGroupSupport are left unchanged. The group property is read at
// key press, not here, so it may change after registration.
if (Obj instanceof iVOGroupSupport)
    {
    // Down and Right share the forward action; Up and Left share the backward one.
    Obj.registerKeyboardAction(ACT_DOWN_RIGHT, KS_DOWN, JComponent.WHEN_FOCUSED);
    Obj.registerKeyboardAction(ACT_UP_LEFT, KS_UP, JComponent.WHEN_FOCUSED);
    Obj.registerKeyboardAction(ACT_UP_LEFT, KS_LEFT, JComponent.WHEN_FOCUSED);
    Obj.registerKeyboardAction(ACT_DOWN_RIGHT, KS_RIGHT, JComponent.WHEN_FOCUSED);
    }
}

/**
 * Static helpers only; no instances.
 */
private VOGroupSupport()
  {
  }


  static Class focusManagerClass, componentClass;
  
  /**
   * Turns a missing class into NoClassDefFoundError, which the reflection catches above do not
   * intercept.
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
