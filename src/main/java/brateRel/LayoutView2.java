/*
 * Shows one child view per area of a BrateRelArea project on a panel with no layout manager, and
 * lets the user select, create, move and resize those views with the mouse. initLayoutView2 must
 * run first: it stores the scrollbars and the project, subscribes to the project's selection and
 * change events, and builds each area's default view by reflection. mouseDown sorts each click and
 * either changes the activation or selection at once or arms one drag flag, recording the drag
 * coordinates x1, y1, x2, y2 and reshapeStyle. mouseDrag then draws outline rectangles, hides the
 * dragged views and autoscrolls. mouseUp writes the final screen bounds back to the Area objects,
 * offset by the scroll origin, or shows a popup menu if no real drag happened. paint frames each
 * visible view in a colour that depends on its state, and cuts the active area's frame into resize
 * handles.
 */
package brateRel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;

import netrexx.lang.Rexx;

/***********************************************************************
 * A layout features abilities to create, resize and move images on a
 * visual designer.
 *<P>
 ***********************************************************************/
class LayoutView2 extends Panel implements Viewer, SelectionChangeListener, BrateRelAreaChangeListener {
  /**
   * Serves both as the list of areas (getContent) and as the selection: contains is used
   * throughout as the selection-membership test, for example in the control-click toggle. That
   * test decides whether a gesture acts on the whole selection or on a single area.
   */
  protected BrateRelArea pad;  // the project

  // status variables
  protected boolean dragCreate   = false;
  /**
   * At most one of the three drag flags is true at a time: mouseDown clears all of them before
   * arming one, and mouseUp clears the one it handles.
   */
  protected boolean dragMove     = false;
  protected boolean dragReshape  = false;
  /**
   * View of the active area taken in mouseDown when a resize handle is grabbed; mouseUp reshapes
   * it to the final rectangle.
   */
  protected Component reshapedComponent;
  /**
   * View that follows the mouse in a single-item move; in a multi-item move its bounds seed the
   * union rectangle used for clamping.
   */
  protected Component movedComponent;
  /**
   * Area under the current gesture. Its selection membership picks between moving the whole
   * selection and moving one view. During a creation drag it holds the pad itself.
   */
  protected Area       movedArea;
  /**
   * Set by the first mouseDrag of a move or reshape. mouseUp reads false as meaning the mouse was
   * pressed and released without dragging, and then shows a popup menu instead of committing
   * bounds.
   */
  protected boolean    itemsHidden = false;

  // drag coordinates
  protected int x1, y1, x2, y2;
  /**
   * Handle code chosen in mouseDown: 1 top-left, 2 top-right, 3 top, 4 bottom-left, 5
   * bottom-right, 6 bottom, 7 left, 8 right. mouseDrag uses it to decide which of x1 and y1 follow
   * the mouse.
   */
  protected int reshapeStyle;

  /**
   * Always the negated scrollbar value, so a view's screen position is its area position plus the
   * origin. For example, with the horizontal scrollbar at 50, originX is -50 and a view at screen
   * x 30 stores area x 80.
   */
  protected int originX;
  protected int originY;
  /**
   * Read in sbChanged, and driven by mouseDrag when the pointer leaves the panel; their maximum
   * and visible amounts bound how far a moved view may go.
   */
  protected Scrollbar sbVer;
  protected Scrollbar sbHor;


/**
 * Receives the choices from the popup menus that mouseUp shows; every other event goes to the
 * Panel's default dispatch.
 */
public boolean handleEvent(Event evt) {
  if (evt.id == Event.ACTION_EVENT && evt.target instanceof ActionMenuItem) {
    repaint();
    // If the last gesture's area is outside the selection, only that area runs the command;
    // otherwise the command goes to every selected area through the pad.
    if (!pad.contains(movedArea)) movedArea.commandPerformed(new CommandEvent(null, ((ActionMenuItem)evt.target).action));
    else pad.commandPerformedOnSelection(new CommandEvent(null, ((ActionMenuItem)evt.target).action));
    return true;
  }
  else return super.handleEvent(evt);
}

/**
 * returns the area of the view.
 */
public Area getObject() {return pad;}

/**
 * sets the area of the view : ignored, a layout only works with a BrateRelArea.
 */
public void setObject(Area obj) {}

/**
 * initializes the view with its scrollbars and its project, and creates the
 * default view of each area of the project.
 */
public void initLayoutView2(Scrollbar newSbVer, Scrollbar newSbHor, BrateRelArea pad) {
  AreaInfo info = null;
  Component comp = null;
  ViewDescriptor[] viewDescriptors = null;

  this.sbVer = newSbVer;
  this.sbHor = newSbHor;

  // Detaches from a previously set project's selection and change events and drops its views
  // before switching projects, so its changes stop reaching this view.
  if (this.pad != null) {this.pad.removeSelectionChangeListener(this); this.pad.removeBrateRelAreaChangeListener(this); removeAll();}
  this.pad = pad;

  // With no layout manager, children stay exactly where reshape and move put them, which the area
  // bounds and the drag code rely on.
  setLayout(null);
  setBackground(this.pad.getBackground());

  this.pad.addSelectionChangeListener(this);
  this.pad.addBrateRelAreaChangeListener(this);

  // we create the default view of each area of the project
  Area[] content = this.pad.getContent();
  // One view per area, added in content order, which is also the order getComponents returns
  // later.
  for (int index = 0,
           len  = content.length;
           index < len;
           index ++) {
    // The info class is found by appending "Info" to the area's fully qualified class name, so an
    // area of class brateRel.X needs a brateRel.XInfo with a public no-argument constructor.
    try {info = (AreaInfo)(Class.forName(content[index].getClass().getName()+"Info")).newInstance();}
    catch (ClassNotFoundException e) {
      // Reflection failures are only written to the Transcript, and the area gets no view; no
      // exception leaves this method from these catches.
      Transcript.log(new Rexx("ClassNotFoundException: " + content[index].getClass().getName() + "Info"));
      continue;
    }
    catch (InstantiationException e) {
      Transcript.log(new Rexx("InstantiationException: " + content[index].getClass().getName() + "Info"));
      continue;
    }
    catch (IllegalAccessException e) {
      Transcript.log(new Rexx("IllegalAccessException: " + content[index].getClass().getName() + "Info"));
      continue;
    }
    // The info object lists the possible views; the one at getDefaultViewIndex is used here.
    viewDescriptors = info.getViewDescriptors();
    // layout view
    try {comp = (Component)((viewDescriptors[info.getDefaultViewIndex()]).getView()).newInstance();}
    catch (InstantiationException e) {
      Transcript.log(new Rexx("InstantiationException for default view"));
      continue;
    }
    catch (IllegalAccessException e) {
      Transcript.log(new Rexx("IllegalAccessException for default view"));
      continue;
    }
    ((Viewer)comp).setObject(content[index]);
    Rectangle rect = content[index].getBounds();
    // The view takes the area's stored bounds shifted by the scroll origin as its screen rectangle.
    comp.reshape(rect.x+originX, rect.y+originY, rect.width, rect.height);
    comp.setBackground(content[index].getBackground());
    // Adding in order also fixes the stacking of overlapping views.
    add(comp);
  }
}

/**
 * the title of the BrateRelArea changed : nothing to do.
 */
public void titleChanged(BrateRelAreaChangeEvent brateRelAreaChangeEvt) {}

/**
 * in case the size or position of of the item changes.
 */
public void boundsChanged(AreaChangeEvent evt) {}

/**
 * change of state : we repaint the icon with a different color.
 */
public void stateChanged(AreaChangeEvent evt) {
  // A new state changes the frame colour that paint picks for the area.
  repaint();
}

/**
 * change of background color : applied to the view.
 */
public void backgroundChanged(AreaChangeEvent evt) {
  // The event item must be a Color, or the cast throws ClassCastException.
  setBackground((Color)evt.getItem());
}

/**
 * the active area changed : we repaint.
 */
public void activeAreaChanged(AreaContainerChangeEvent evt) {
  repaint();
}

/**
 * an item has been added to or removed from the project : we add or remove its view.
 */
public void valueChanged(AreaChangeEvent evt) {
  AreaInfo info = null;
  Component comp = null;
  ViewDescriptor[] viewDescriptors = null;

  // The event does not say whether the area was added or removed; the code below finds out from
  // whether the area is still in the project.
  Area item = (Area)(evt.getItem());
  if (evt != null) {
    // we look in the project for the corresponding item
    Area[] content = pad.getContent();
    // Finding the item among the project's content means it was just added, so a view is built for
    // it exactly as initLayoutView2 does.
    for (int index = 0,
             len  = content.length;
             index < len;
             index ++) {
      // if the item is found, it is a new item : we create its view
      if (content[index].equals(item)) {
        // Same naming rule as in initLayoutView2: the area's class name plus "Info".
        try {info = (AreaInfo)(Class.forName(item.getClass().getName()+"Info")).newInstance();}
        // As there, an area whose view cannot be made gets none.
        catch (ClassNotFoundException e) {
          Transcript.log(new Rexx("ClassNotFoundException: " + item.getClass().getName() + "Info"));
          return;
        }
        catch (InstantiationException e) {
          Transcript.log(new Rexx("InstantiationException: " + item.getClass().getName() + "Info"));
          return;
        }
        catch (IllegalAccessException e) {
          Transcript.log(new Rexx("IllegalAccessException: " + item.getClass().getName() + "Info"));
          return;
        }
        viewDescriptors = info.getViewDescriptors();
        // layout view
        try {comp = (Component)((viewDescriptors[info.getDefaultViewIndex()]).getView()).newInstance();}
        catch (InstantiationException e) {
          Transcript.log(new Rexx("InstantiationException for default view"));
          return;
        }
        catch (IllegalAccessException e) {
          Transcript.log(new Rexx("IllegalAccessException for default view"));
          return;
        }
        ((Viewer)comp).setObject(item);
        Rectangle rect = item.getBounds();
        comp.reshape(rect.x+originX, rect.y+originY, rect.width, rect.height);
        comp.setBackground(item.getBackground());
        add(comp);
        comp.validate();
        repaint();
        // Returning here means one event yields at most one new view.
        return;
      }
    }
    // case of a removed item !
    Component[] cs = getComponents();
    for (int index = 0,
             len  = cs.length;
             index < len;
             index ++) {
      // Every child must implement Viewer; any other component here would cause a
      // ClassCastException.
      if (((Viewer)cs[index]).getObject().equals(item)) {
        remove(cs[index]);
        repaint();
        return;
      }
    }
  }
}

/**
 * the name of the item changes : nothing to do.
 */
public void nameChanged(AreaChangeEvent evt) {}

/**
 * item is activated : nothing to do.
 */
public void areaActivated(AreaChangeEvent evt)   {}

/**
 * item is deactivated.
 */
public void areaDeactivated(AreaChangeEvent evt) {}

/**
 * item added to the selection : we repaint.
 */
public void objectAdded(SelectionChangeEvent evt) {
  // Repainting redraws the triple frames that mark selected areas.
  repaint();
}

/**
 * item removed to the selection, we update the selected area.
 */
public void objectRemoved(SelectionChangeEvent evt) {
  // Repainting removes the selection frame of the deselected area.
  repaint();
}

/**
 * adds the MouseMove event handling to set the cursor depending on the location and the resize direction.
 */
public boolean mouseMove(Event evt, int x, int y) {
  // Sets the frame's cursor to a resize arrow when the pointer is in the 4-pixel band around the
  // active area's view, using the same handle geometry as mouseDown and paint.
  Rectangle internal_rectangle = null;
  Rectangle external_rectangle = null;
  Component cursed_component = null;
  Component[] compoArray;
  Area activeArea = pad.getActiveArea();

  // we look for the enclosing frame
  Component enclosing;
  // Walks up the parent chain to the enclosing Frame, since only a Frame takes setCursor in this
  // API. The panel must sit inside a Frame, or the loop reaches a null parent.
  for (enclosing = this; !(enclosing instanceof Frame); enclosing = enclosing.getParent());
  Frame parent = (Frame)enclosing;

  if (activeArea != null) {
    compoArray = getComponents();
    // If several views showed the active area, the last one in child order would win.
    for (int index = 0; index < compoArray.length; index++) {
      if (((Viewer)compoArray[index]).getObject().equals(activeArea)) cursed_component = compoArray[index];
    }
    // we gives us rectangles from above an icon : a smaller and a bigger one
    internal_rectangle = cursed_component.bounds();
    external_rectangle = cursed_component.bounds();
    external_rectangle.grow(4, 4);

    // The single & evaluates both inside tests; the result matches &&.
    if (external_rectangle.inside(x, y) & !internal_rectangle.inside(x, y)) {
      // up left corner
      if    ((y <= internal_rectangle.y+10) & (x <= internal_rectangle.x+10))  {
        parent.setCursor(Frame.NW_RESIZE_CURSOR);
      }
      // up right corner
      else if ((y <= internal_rectangle.y+10) & (x >= (internal_rectangle.x+internal_rectangle.width) - 10)) {
        parent.setCursor(Frame.NE_RESIZE_CURSOR);
      }
      // top
      else if ((y <= internal_rectangle.y) & ((x >= (internal_rectangle.x+(internal_rectangle.width/2))-9) & (x <= (internal_rectangle.x+(internal_rectangle.width/2))+9))) {
        // Edge handles accept only points within 9 pixels of the edge midpoint; for that 60-wide
        // view the top handle spans x 121 to 139.
        parent.setCursor(Frame.N_RESIZE_CURSOR);
      }
      // down left
      else if ((y >= (internal_rectangle.y+internal_rectangle.height)-10) & (x <= internal_rectangle.x+10)) {
        parent.setCursor(Frame.SW_RESIZE_CURSOR);
      }
      // down right
      else if ((y >= (internal_rectangle.y+internal_rectangle.height)-10) & (x >= (internal_rectangle.x+internal_rectangle.width)-10)) {
        parent.setCursor(Frame.SE_RESIZE_CURSOR);
      }
      // down
      else if ((y >= (internal_rectangle.y+internal_rectangle.height)) & ((x >= (internal_rectangle.x+(internal_rectangle.width/2))-9) & (x <= (internal_rectangle.x+(internal_rectangle.width/2))+9))) {
        parent.setCursor(Frame.S_RESIZE_CURSOR);
      }
      // left
      else if ((x <= internal_rectangle.x) & ((y >= (internal_rectangle.y+(internal_rectangle.height/2))-9) & (y <= (internal_rectangle.y+(internal_rectangle.height/2))+9))) {
        parent.setCursor(Frame.W_RESIZE_CURSOR);
      }
      // right
      else if ((x >= (internal_rectangle.x+internal_rectangle.width)) & ((y >= (internal_rectangle.y+(internal_rectangle.height/2))-9) & (y <= (internal_rectangle.y+(internal_rectangle.height/2))+9))) {
        // A point in the ring but off every handle still consumes the event, with the default
        // cursor.
        parent.setCursor(Frame.E_RESIZE_CURSOR);
      }
      else parent.setCursor(Frame.DEFAULT_CURSOR);
      // Returning true stops further handling of this move event.
      return true;
    }
    else parent.setCursor(Frame.DEFAULT_CURSOR);
  }
  // no active area : we nuke the cursor
  else if (parent.getCursorType() != Frame.DEFAULT_CURSOR) parent.setCursor(Frame.DEFAULT_CURSOR);

  // False lets the move event propagate further.
  return false;
}

/**
 * adds the MouseDown event handling to allow to start the motion/resizing of an image or to hide/display
 * it depending on the state of the project.
 */
public boolean mouseDown(Event evt, int x, int y) {
  // locate returns the child under the point, or this panel when only the background is hit, so a
  // background click yields the pad as newActiveArea. A point outside the panel makes locate
  // return null, and the caught NullPointerException ends the method with false. The meta
  // modifier, which the old AWT event model also sets for the right button, chooses drag gestures;
  // without it, clicks only change activation or selection.
  Area activeArea = null;
  Area newActiveArea = null;
  Component otherCompo = null;
  Component[] compoArray = null;
  Rectangle largeActiveRect = null;
  Rectangle activeRect = null;
  Area currentArea = null;

  // mouse on an area ?
  try          {newActiveArea = ((Viewer)locate(x, y)).getObject();}
  catch (NullPointerException e) {return false;}
  // which is the active area ?
  activeArea = pad.getActiveArea();
  // for sure, we assume that neither the active move, neither the active reshape are possible
  dragMove     = false;
  // Cleared on every press so a flag left by an earlier gesture cannot steer mouseDrag or mouseUp.
  dragCreate   = false;
  dragReshape  = false;
  // Cleared so that mouseUp can tell whether any drag happened since this press.
  itemsHidden  = false;
  // a click on the active area itself is consumed
  if (newActiveArea.equals(activeArea)) return true;

  // if there is an active area...
  if (activeArea != null) {
    // we find the correspondent component
    compoArray = getComponents();
    for (int index = 0; index < compoArray.length; index++) {
      // Finds the active area's view in order to build its hit rectangles.
      if (((Viewer)compoArray[index]).getObject().equals(activeArea)) otherCompo = compoArray[index];
    }
    // we gives us rectangles from above an icon : two ! One rectangle for the
    // icon, the other a little bigger
    activeRect = otherCompo.bounds();
    // The copy grown by 4 pixels is the resize ring. With no active area, a 1x1 rectangle at
    // (-10,-10) replaces it, so no point inside the panel can hit it.
    largeActiveRect = otherCompo.bounds();
    largeActiveRect.grow(4, 4);
  }
  // else we gives special values
  else largeActiveRect = new Rectangle(-10, -10, 1, 1);

  // prior to anything else, we look if we desactivate an area inside another one...
  if (!evt.metaDown() & (activeArea != null) & (newActiveArea == pad) & largeActiveRect.inside(x, y)) {
    // A plain click in the ring around the active area lands on the pad. It turns the active area
    // into a plain selected item.
    pad.setActiveArea(null);
    pad.select(activeArea);
    repaint();
    return true;
  }

  // next, we desactivate an area inside the pad...
  else if (!evt.metaDown() & !evt.controlDown() & (newActiveArea == pad)) {
    // deactivates the active area of the pad
    pad.setActive(true);
    // A plain click on empty background makes the pad active and clears both the active area and
    // the selection.
    pad.setActiveArea(null);
    pad.deselectAll();
    repaint();
    return true;
  }

  // we then activate or deactivate the area... if the click is outside of the active area
  else if (!evt.metaDown() & !evt.controlDown()) {
    // A plain click on another item makes it the only active item and empties the selection.
    pad.setActiveArea(newActiveArea);
    pad.deselectAll();
    repaint();
    return true;
  }
  // we add or remove an object to the selection (at the exclusion of the pad)
  else if (!evt.metaDown() & evt.controlDown() & (newActiveArea != pad)) {
    // Control-click toggles an item in or out of the selection and drops any active area; the pad
    // itself is excluded.
    pad.setActiveArea(null);
    if (pad.contains(newActiveArea)) pad.deselect(newActiveArea);
    else pad.select(newActiveArea);
    repaint();
    return true;
  }

  // we take the resizing of the active area into account if it is enabled even outside of existing elements
  else if (evt.metaDown() & (activeArea != null) & (newActiveArea == pad) &
           largeActiveRect.inside(x, y)) {
    // A meta-click in the ring starts a reshape of the active area, or a move if no handle is hit.
    // The handle tests copy mouseMove's geometry so the cursor shape matches the handle grabbed.
    reshapedComponent = otherCompo;
    movedArea         = activeArea;
    // drag really occurs.
    dragReshape = true;
    // up left corner
    if ((y <= activeRect.y+10) & (x <= activeRect.x+10))  {
      // In all reshape styles x1,y1 is the moving corner and x2,y2 the fixed opposite corner.
      // mouseUp builds the rectangle from their minimum and absolute difference, so either corner
      // order works.
      reshapeStyle = 1;
      // we record the coordinates of the original corners
      x1 = activeRect.x;
      y1 = activeRect.y;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x+activeRect.width;
      y2 = activeRect.y+activeRect.height;
    }
    // up right corner
    else if ((y <= activeRect.y+10) & (x >= (activeRect.x+activeRect.width)-10)) {
      reshapeStyle = 2;
      // we record the coordinates of the original corners : up right corner
      x1 = activeRect.x+activeRect.width;
      y1 = activeRect.y;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x;
      y2 = activeRect.y+activeRect.height;
    }
    // top
    else if ((y <= activeRect.y) & ((x >= (activeRect.x+(activeRect.width/2))-9) & (x <= (activeRect.x+(activeRect.width/2))+9))) {
      // Top handle: the corners are stored as for the top-left handle, but mouseDrag lets only y1
      // follow the mouse, so the width stays fixed.
      reshapeStyle = 3;
      // we record the coordinates of the original corners : up left corner
      x1 = activeRect.x;
      y1 = activeRect.y;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x+activeRect.width;
      y2 = activeRect.y+activeRect.height;
    }
    // down left
    else if ((y >= (activeRect.y+activeRect.height)-10) & (x <= activeRect.x+10)) {
      reshapeStyle = 4;
      // we record the coordinates of the original corners
      x1 = activeRect.x;
      y1 = activeRect.y+activeRect.height;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x+activeRect.width;
      y2 = activeRect.y;
    }
    // down right
    else if ((y >= (activeRect.y+activeRect.height)-10) & (x >= (activeRect.x+activeRect.width)-10)) {
      reshapeStyle = 5;
      // we record the coordinates of the original corners
      x1 = activeRect.x+activeRect.width;
      y1 = activeRect.y+activeRect.height;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x;
      y2 = activeRect.y;
    }
    // down
    else if ((y >= (activeRect.y+activeRect.height)) & ((x >= (activeRect.x+(activeRect.width/2))-9) & (x <= (activeRect.x+(activeRect.width/2))+9))) {
      // Bottom handle: only y1 follows the mouse, starting from the bottom edge, while x1 keeps
      // the right edge.
      reshapeStyle = 6;
      // we record the coordinates of the original corners
      x1 = activeRect.x+activeRect.width;
      y1 = activeRect.y+activeRect.height;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x;
      y2 = activeRect.y;
    }
    // left
    else if ((x <= activeRect.x) & ((y >= (activeRect.y+(activeRect.height/2))-9) & (y <= (activeRect.y+(activeRect.height/2))+9))) {
      // Left handle: only x1 follows the mouse; y1 and y2 keep the full height.
      reshapeStyle = 7;
      // we record the coordinates of the original corners : up left corner
      x1 = activeRect.x;
      y1 = activeRect.y;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x+activeRect.width;
      y2 = activeRect.y+activeRect.height;
    }
    // right
    else if ((x >= (activeRect.x+activeRect.width)) & ((y >= (activeRect.y+(activeRect.height/2))-9) & (y <= (activeRect.y+(activeRect.height/2))+9))) {
      // Right handle: x1 starts on the right edge and alone follows the mouse.
      reshapeStyle = 8;
      // we record the coordinates of the original corners : up right corner
      x1 = activeRect.x+activeRect.width;
      y1 = activeRect.y;
      // points towards the non dragged -for the moment- corner
      x2 = activeRect.x;
      y2 = activeRect.y+activeRect.height;
    }
    // we just have to drag the component : it is the case if we have clicked inside the selected icon
    // when the item is already selected
    else {
      // we record the mouse position
      x1 = x;
      // In the ring but off every handle, the active view is moved instead; the press point is the
      // reference for the move steps.
      y1 = y;
      // active move is now enabled
      dragReshape = false;
      dragMove    = true;
      // movedArea already holds the active area from above, so mouseUp commits to it.
      movedComponent = reshapedComponent;
    }
    return true;
  }
  // we take the moving of the active area into account even outside of existing elements
  else if (evt.metaDown() & (newActiveArea == pad)) {
    // A meta-click on the background outside the active ring may still start a move: it does if
    // the point lies within 4 pixels of any selected item's view, a margin that locate reports as
    // the pad.
    compoArray = getComponents();
    // we record the mouse position
    x1 = x;
    y1 = y;
    // it is necessary to know if the item belongs to the selected area
    for (int index = 0; index < compoArray.length; index++) {
      currentArea = ((Viewer)compoArray[index]).getObject();
      if (pad.contains(currentArea)) {
        // we take a rectangle a little larger than the component
        largeActiveRect = compoArray[index].bounds();
        largeActiveRect.grow(4, 4);

        // the new area activated belongs to the selection : active move
        if (largeActiveRect.inside(x, y)) {
          // Arms a move of the whole selection, because movedArea is a selected area.
          dragMove    = true;
          // we record the component because it is the one that will be moved if drag occurs
          movedComponent = compoArray[index];
          // the moved area can only belongs to the selection
          movedArea      = currentArea;
          return true;
        }
      }
    }
    // no existing element has been clicked : we can build a new one !
    x2         = x;
    // Both corners start at the press point, so a release without dragging gives equal
    // coordinates, which mouseUp treats as a click and answers with the pad's popup menu.
    y2         = y;
    // the new area belongs to the project if it is successfully created
    movedArea  = newActiveArea;
    // active creation is now enable
    dragCreate = true;
    // A creation drag is armed with movedArea set to the pad.
    return true;
  }
  // moving an area outside of the selection
  else if (evt.metaDown() & !pad.contains(newActiveArea)) {
    // active move is enabled
    dragMove = true;
    // we record the component that is going to be moved if drag occurs
    movedComponent = locate(x, y);
    // the area that is corresponding to the component
    movedArea = newActiveArea;
    // we record the coordinates of the dragged corner
    x1 = x;
    // Meta on an unselected item moves that item alone.
    y1 = y;
    return true;
  }
  // moving an area belonging to the selection
  else if (evt.metaDown() & pad.contains(newActiveArea)) {
    // drag really occurs.
    dragMove = true;
    // Meta on a selected item: because movedArea is in the selection, mouseDrag and mouseUp move
    // every selected view together.
    movedComponent = locate(x, y);
    // assigns the moved area
    movedArea = newActiveArea;
    // we record the coordinates of the old click position
    x1 = x;
    y1 = y;
    return true;
  }
  else return false;
}
/**
 * method to override to scroll the content into the component.
 */
public void sbChanged() {
  // Shifts every child by the change in scroll position while the areas' stored bounds stay the
  // same. Example: the horizontal value goes from 0 to 30, the origin from 0 to -30, so moveX is
  // 30 and each child moves 30 pixels left.
  int oldOriginX = originX;
  int oldOriginY = originY;
  originX = -sbHor.getValue();
  originY = -sbVer.getValue();

  int moveX = oldOriginX-originX;
  int moveY = oldOriginY-originY;

  Component[] cs = getComponents();
  for (int index = 0,
           len  = cs.length;
           index < len;
           index ++) {
    cs[index].move(cs[index].bounds().x-moveX,
                   cs[index].bounds().y-moveY);
  }
  repaint();
}
/**
 * adds the MouseUp event handling to allow to end the motion/resizing of an image or to hide/display
 * it depending on the state of the project.
 */
public boolean mouseUp(Event evt, int x, int y) {
  EditableArea area = null;
  Rectangle rect = null;
  Component[] compoArray = null;
  Area currentArea = null;
  Rectangle currentRect = null;
  // A new Graphics is taken on each release for drawing outlines before the popup menus open.
  Graphics g = getGraphics();

  // if drag creation occurs.
  if (dragCreate) {
    // Cleared first so that a later press starts from a clean state.
    dragCreate = false;
    // we create an item
    area = new EditableArea();
    area.setName("Untitled");
    area.setText("");

    // if a rectangle is really drawed
    if ((x1 != x2) & (y1 != y2)) {
      // The rectangle is normalised whatever the drag direction: corners (50,80) and (20,30) give
      // x 20, y 30, width 30, height 50, less the origin as for moves. The new area is then added to
      // the project, opened in a settings dialog and made active.
      area.setBounds(new Rectangle(((Math.min(x1, x2))-originX), ((Math.min(y1, y2))-originY), ((Math.abs(x1-x2))), ((Math.abs(y1-y2)))));
      // the area belongs to the project (and not to the pad) so it is possible to edit and modify it independantly
      pad.add(area);
      // the settings dialog to personalize the Area
      new AreaSettings(area);
      // activates the newly created area
      pad.setActiveArea(area);
    }
    // else, a popup menu shows up
    else {
      // erases the rectangle indicating that the item is selected
      g.drawRoundRect(0, 0, ((size().width-1)), ((size().height-1)), 20, 20);
      // a context sensitive popup menu is displayed
      pad.getPopupMenu().show(this, new Rexx(x), new Rexx(y));
    }
    g.dispose();
    return true;
  }
  // drag moving occurs
  else if (dragMove) {
    // Released after a meta press on an item or on the selection.
    dragMove = false;

    // if the items are not hidden, we display a pop-up menu
    if (!itemsHidden) {
      // With itemsHidden still false, no mouseDrag ran, so the meta press is taken as a request
      // for a context menu: a shared menu for a selected area, or the area's own menu otherwise.
      if (pad.contains(movedArea)) {
        // for each item of the view...
        compoArray = getComponents();
        for (int index = 0,
                 len = compoArray.length;
                 index < len;
                 index ++) {
          // the component which can be dragged for the moment belongs to the project...
          if (pad.contains(((Viewer)compoArray[index]).getObject())) {
            // erases the rectangle indicating that the item is selected
            rect = compoArray[index].bounds();
            // Draws a rounded rectangle 5 pixels outside each selected view in the Graphics'
            // current colour.
            g.drawRoundRect(rect.x-5, rect.y-5, ((rect.width+9)), ((rect.height+9)), 10, 10);
          }
        }
        // a common menu
        Area.commonPopupMenu(pad.getSelection()).show(this, new Rexx(x), new Rexx(y));
      }
      // or only one object
      else {
        // erases the rectangle indicating that the item is selected
        rect = movedComponent.bounds();
        g.drawRoundRect(rect.x-5, rect.y-5, ((rect.width+9)), ((rect.height+9)), 10, 10);
        // a context sensitive popup menu is displayed
        movedArea.getPopupMenu().show(this, new Rexx(x), new Rexx(y));
      }
      g.dispose();
      return true;
    }
    // Resets the frame cursor, which mouseDrag set to the move cursor, to match the pointer's
    // position.
    mouseMove(evt, x, y);

    // it is necessary to know all the areas that are selected and that need to be moved too. Remark : a single
    // component and the area correspondant cannot move to the outside of the pad : the origin is assigned
    // to (0,0) for the pad
    if (pad.contains(movedArea)) {
      // we move the components that belong to the selection
      compoArray = getComponents();
      // Commits each selected view's current screen bounds to its area and shows the views that
      // mouseDrag hid.
      for (int index = 0,
               len  = compoArray.length;
               index < len;
               index ++) {
        currentArea = ((Viewer)compoArray[index]).getObject();
        // the moving component belongs to the selection we recompute its bounds...
        if (pad.contains(currentArea)) {
          // we move the item-object
          currentRect = compoArray[index].bounds();
          // Subtracting the origin turns screen space back into area space: with originX -40, a
          // view at x 10 stores x 50.
          currentArea.setBounds(currentRect.x-originX,
                                currentRect.y-originY,
                                currentRect.width,
                                currentRect.height);
          // we now should display item-views because hidden for the moment
          compoArray[index].show();
        }
      }
    }
    // else, we just move the component
    else {
      // we move the item-object
      rect = movedComponent.bounds();
      // Single-item move: only this area is updated, using the same origin conversion.
      movedArea.setBounds(rect.x-originX, rect.y-originY, rect.width, rect.height);
      // we now should display item-views because hidden for the moment
      movedComponent.show();
    }
    // an update should occur...
    repaint();
    g.dispose();
    return true;
  }
  // drag reshaping occurs
  else if (dragReshape) {
    // In a real reshape drag, the final view rectangle comes from the moving corner x1,y1 and the
    // fixed corner x2,y2. Example: the top-left handle is dragged to (90,95) with the fixed corner
    // at (160,140), giving a 70x45 view at (90,95); the active area gets the same rectangle minus
    // the origin.
    dragReshape = false;

    // as previously, if the items are not hidden, we display a pop-up menu
    if (!itemsHidden) {
      // No drag happened, so the active area's popup menu is shown instead.
      rect = reshapedComponent.bounds();
      // erases the rectangle indicating that the item is selected
      g.drawRoundRect(rect.x-5, rect.y-5, ((rect.width+9)), ((rect.height+9)), 10, 10);
      // a context sensitive popup menu is displayed
      pad.getActiveArea().getPopupMenu().show(this, new Rexx(x), new Rexx(y));
      g.dispose();
      return true;
    }
    // else : the final coordinates on top of the selection rectangle depends on the original click and on the initial click on the corner
    reshapedComponent.reshape(((Math.min(x1, x2))), ((Math.min(y1, y2))), ((Math.abs(x1-x2))), ((Math.abs(y1-y2))));
    // we now should display item-views because hidden for the moment
    reshapedComponent.show();

    // we report all these informations on the underlying Area object
    pad.getActiveArea().setBounds(new Rectangle(((Math.min(x1, x2))-originX), ((Math.min(y1, y2))-originY), ((Math.abs(x1-x2))), ((Math.abs(y1-y2)))));
    // the component repaints to take the new informations into account
    reshapedComponent.validate();
    // we refresh the whole screen
    this.repaint();
    // Consumes the release after committing the reshape.
    g.dispose();
    return true;
  }
  else {g.dispose(); return false;} // no drag operation in progress
}

/**
 * drag action. The trickiest part.
 */
public boolean mouseDrag(Event evt, int x, int y) {
  // Only acts while a drag flag is armed and the meta modifier is still held; each call first
  // clears the previous outline, then autoscrolls if the pointer left the panel, then updates the
  // coordinates and draws the new outline.
  int newX2 = 0, newY2 = 0; // new coordinates
  Rectangle rect = null;
  Component[] compoArray = null;
  int destX = 0, destY = 0;
  Graphics g = null;

  // only if one of these processes are active...
  if ((dragCreate | dragMove | dragReshape) & evt.metaDown()) {
    // first, the old rectangle is erased using its color, except for the moving when all items are hidden...
    // double bufferisation would solve the issue
    g = getGraphics();
    // There is no double buffer, so old outlines are erased by painting over them in the
    // background colour.
    g.setColor(getBackground());
    if (dragCreate) {
      // Clears the previous creation rectangle, using the same size formula as the fill drawn
      // below.
      g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1-x2)-1,Math.abs(y1-y2)-1);
      // For creation, x2,y2 is the fixed press corner; it is copied so autoscrolling can shift it.
      newX2 = x2;
      newY2 = y2;
    }
    else if (dragMove) {
      // The first drag event of a move only hides the moving views, sets the move cursor and
      // repaints; no outline is drawn on this event.
      if (!itemsHidden) {
        itemsHidden = true;
        // set the move cursor on the enclosing frame
        Component enclosing;
        for (enclosing = this; !(enclosing instanceof Frame); enclosing = enclosing.getParent());
        ((Frame)enclosing).setCursor(Frame.MOVE_CURSOR);
        // we now hide the item(s) that should be moved : a multiple selection occurs...
        if (pad.contains(movedArea)) {
          // for each item of the view...
          compoArray = getComponents();
          for (int index = 0,
                   len  = compoArray.length;
                   index < len; index ++) {
            // the component belongs to the project...
            if (pad.contains(((Viewer)compoArray[index]).getObject())) compoArray[index].hide();
          }
        }
        // we hide the moved item
        else movedComponent.hide();
        // an update must occur as soon as possible !
        repaint();
      }
      // all the items are hidden : it is possible to erase the old rectangle...
      else {
        // On later events, the previous outlines are painted over in the background colour before
        // the views are moved.
        if (pad.contains(movedArea)) {
          // for each item of the view...
          compoArray = getComponents();
          for (int index = 0,
                   len  = compoArray.length;
                   index < len;
                   index ++) {
            // the component belongs to the project...
            if (pad.contains(((Viewer)compoArray[index]).getObject())) {
              // taking the old bounds into account
              rect = compoArray[index].bounds();
              // all the selected area are surrounded by a rectangle
              g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
            }
          }
        }
        // only one item is moving !
        else {
          // Single-item move: only the moved view's old outline is cleared.
          rect = movedComponent.bounds();
          g.drawRect(rect.x, rect.y,rect.width-1, rect.height-1);
        }
      }
    }
    else if (dragReshape) {
      // we now hide the item(s) that should be reshaped
      if (!itemsHidden) {
        // The first reshape event hides the view so that only the outline rectangle shows while
        // dragging.
        itemsHidden = true;
        reshapedComponent.hide();
        repaint();
      }
      // the initial position depends on the point of the initial rectangle that is revealed by the drag
      g.drawRect(((Math.min(x1, x2))), ((Math.min(y1, y2))), ((Math.abs(x1-x2))), ((Math.abs(y1-y2))));
      // we record the two new coordinates (useful for creation)
      newX2 = x2;
      // For a reshape, x2,y2 is the fixed corner, copied so autoscrolling can shift it.
      newY2 = y2;
    }
    // if the mouse is out of the display bounds, we scroll the components, other than the
    // pad by decrementing or incrementing the Scrollbar value
    if ((x < 0) | (y < 0) | (x > size().width) | (y > size().height)) {
      // Autoscroll steps by the overshoot, but never by less than 10 pixels: x -3 scrolls by -10,
      // x -25 by -25.
      if (x < 0) {
        destX = sbHor.getValue();
        // we adjust the horizontal scrollbar : limited asymptotical approach
        sbHor.setValue(sbHor.getValue()+ Math.min(x, -10));
        // The fixed corner is shifted by the distance actually scrolled; Scrollbar.setValue clamps
        // to the range, so the value before and after is compared rather than assuming the step.
        newX2 = newX2 + destX - sbHor.getValue();
      }
      else if (x > size().width) {
        // Past the right edge: overshoot 4 scrolls by 10, overshoot 30 scrolls by 30.
        destX = sbHor.getValue();
        // we adjust the horizontal scrollbar : limited asymptotical approach
        sbHor.setValue(sbHor.getValue()+ Math.max(x-size().width, 10));
        newX2 = newX2 + destX - sbHor.getValue();
      }
      if (y < 0) {
        destY = sbVer.getValue();
        // we adjust the vertical scrollbar : limited asymptotical approach
        sbVer.setValue(sbVer.getValue()+ Math.min(y, -10));
        newY2 = newY2 + destY - sbVer.getValue();
      }
      else if (y > size().height) {
        destY = sbVer.getValue();
        // we adjust the vertical scrollbar : limited asymptotical approach
        sbVer.setValue(sbVer.getValue()+ Math.max(y-size().height, 10));
        // The vertical case mirrors the horizontal one; sbChanged then shifts every child, hidden
        // or not, by the amount scrolled.
        newY2 = newY2 + destY - sbVer.getValue();
      }
      // the scrolling occurs...
      sbChanged();
    }

    // in case of a creation :
    if (dragCreate) {
      // each relocation of the cursor reports the old position of the dragged image.
      x1 = x; y1 = y; x2 = newX2; y2 = newY2;
      // a rectangle is being drawn !
      g.setColor(SettingRepository.getProperty(new Rexx("selection.color"), new Color(127, 127, 127)));
      // For creation, x1,y1 takes the current pointer and x2,y2 the possibly shifted anchor, and
      // the rectangle is filled in the selection colour, mid grey by default.
      g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1-x2)-1, Math.abs(y1-y2)-1);
      g.dispose();
    }
    // in case of a move... pending
    else if (dragMove) {
      // we draw the rectangle with the previous color !!!
      g.setColor(SettingRepository.getProperty(new Rexx("frame.color"), Color.black));
      // we should keep in memory the range of the selected elements
      if (pad.contains(movedArea)) {
        // for each item of the view...
        compoArray = getComponents();
        // at first, we determine the larger bounding rectangle of the selection
        rect = movedComponent.bounds();
        // The union of all selected views' bounds, seeded with the moved view's bounds, is clamped
        // as one block so the selection keeps its layout.
        for (int index = 0,
                 len  = compoArray.length;
                 index < len;
                 index ++) {
          // the component belongs to the project...
          if (pad.contains(((Viewer)compoArray[index]).getObject()))
            // taking the old bounds into account
            rect = rect.union(compoArray[index].bounds());
        }
        // we compute the true displacement depending on the bounding rectangle. The Scrollbars' ranges have
        // used here.
        destX = Math.min(sbHor.getMaximum() + sbHor.getVisible() + originX - rect.width, Math.max(originX, rect.x + x - x1)) - rect.x;
        // The displacement keeps the block's left and top at or after the origin, and its right
        // and bottom within the scrollbar maximum plus visible amount. Example: originX 0, block x
        // 5, mouse moved -20 gives max(0, -15) = 0, so destX is -5. The single-item branch applies
        // the same clamp to one view.
        destY = Math.min(sbVer.getMaximum() + sbVer.getVisible() + originY - rect.height, Math.max(originY, rect.y + y - y1)) - rect.y;
        // we move each selected component and draw the rectangles
        for (int index = 0,
                 len  = compoArray.length;
                 index < len;
                 index ++) {
          // the component belongs to the project...
          if (pad.contains(((Viewer)compoArray[index]).getObject())) {
            compoArray[index].move(compoArray[index].bounds().x + destX,
                                   compoArray[index].bounds().y + destY);
          // taking the new bounds into account
          rect = compoArray[index].bounds();
          // each of the rectangle is now drawed at its location
          g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
          }
        }
      }
      // marginal case : one item can move...
      else {
        // we compute the true displacement depending on the bounds of the old object and on its size. The
        // Scrollbars' ranges have used here.
        movedComponent.move(Math.min(sbHor.getMaximum() + sbHor.getVisible() + originX - movedComponent.bounds().width, Math.max(originX, movedComponent.bounds().x + x - x1)),
                            Math.min(sbVer.getMaximum() + sbVer.getVisible() + originY - movedComponent.bounds().height, Math.max(originY, movedComponent.bounds().y + y - y1)));
        // we retrieve the bounds of this component....
        rect = movedComponent.bounds();
        // the rectangle is now drawed at its new location
        g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
      }
      // the old coordinates are going to be replaced by the new ones
      x1 = x; y1 = y;
      // The reference point moves to the current pointer, so each call applies only the step since
      // the previous call.
      g.dispose();
      return true;
    }
    // in case of a reshape... pending ! Only on one component at a time !
    else if (dragReshape) {
      // the reshaped components have a fixed corner, so if there is one hand-side, we fix the coordinate of
      // the two corners that are on it
      if ((reshapeStyle == 1) | (reshapeStyle == 2) | (reshapeStyle == 4) | (reshapeStyle == 5)) {x1 = x; y1 = y;}
      else if ((reshapeStyle == 3) | (reshapeStyle == 6)) y1 = y;
      else if ((reshapeStyle == 7) | (reshapeStyle == 8)) x1 = x;
      // we draw the rectangle with the previous color !!!
      g.setColor(SettingRepository.getProperty(new Rexx("frame.color"), Color.black));

      // each relocation of the cursor reports the old position of the reshaped image.
      x2 = newX2; y2 = newY2;
      // a rectangle is being drawn !
      g.drawRect(((Math.min(x1, x2))), ((Math.min(y1, y2))), ((Math.abs(x1-x2))), ((Math.abs(y1-y2))));
      // By here the handle style has decided which coordinates follow the pointer: corner styles
      // 1, 2, 4 and 5 move both x1 and y1, styles 3 and 6 only y1, and styles 7 and 8 only x1. The
      // fixed corner x2,y2 changes only through autoscroll.
      g.dispose();
      return true;
    }
  }
  // False when no drag is armed or meta is no longer held, so the event passes on.
  return false;
}

/**
 * draws the components.
 */
public void paint(Graphics g) {
  // Draws frames around the child views; the views draw themselves. Hidden views, such as those
  // being dragged, get no frame.
  int state = 0;
  Component[] cs = getComponents();
  Area activeArea = pad.getActiveArea();
  Area area = null;

  Rectangle rect = null;

  // for each item of the pad...
  for (int index = 0,
           len = cs.length;
           index < len;
           index ++) {
    // we consider the visible items only !!!
    if (cs[index].isVisible()) {
      // Every child must implement Viewer to yield its area.
      area  = ((Viewer)cs[index]).getObject();
      rect  = cs[index].bounds();

      // we catch the state and we change the color depending on it
      state = area.getState();
      // States 1, 2 and 3 use the settings for OK, WARNING and ERROR, defaulting to green, yellow
      // and red; any other state uses the selection colour.
      if (state == Area.OK) {
        g.setColor(SettingRepository.getProperty(new Rexx("area.state.OK.color"), Color.green));
      }
      else if (state == Area.WARNING) {
        g.setColor(SettingRepository.getProperty(new Rexx("area.state.WARNING.color"), Color.yellow));
      }
      else if (state == Area.ERROR) {
        g.setColor(SettingRepository.getProperty(new Rexx("area.state.ERROR.color"), Color.red));
      }
      else {
        g.setColor(SettingRepository.getProperty(new Rexx("selection.color"), new Color(127, 127, 127)));
      }
      // the items belonging to the selection are surrounded by a triple rectangle.
      // The active area is a special case.
      if (pad.contains(area)) {
        // Selected areas get three nested frames 2, 3 and 4 pixels outside the view; drawRect
        // covers width+1 pixels, so width+3 spans from x-2 to x+width+1.
        g.drawRect(((rect.x-2)), ((rect.y-2)), ((rect.width+3)), ((rect.height+3)));
        g.drawRect(((rect.x-3)), ((rect.y-3)), ((rect.width+5)), ((rect.height+5)));
        g.drawRect(((rect.x-4)), ((rect.y-4)), ((rect.width+7)), ((rect.height+7)));
      }
      else if (area.equals(activeArea) & !(dragMove | dragReshape)) {
        // The active area, unless it is selected or a move or reshape is running, gets frames at 2
        // and 4 pixels with the middle ring painted over in the background colour.
        g.drawRect(((rect.x-2)), ((rect.y-2)), ((rect.width+3)), ((rect.height+3)));
        g.drawRect(((rect.x-4)), ((rect.y-4)), ((rect.width+7)), ((rect.height+7)));
        // cuts the frame of the active area into resize handles
        g.setColor(getBackground());
        // The background stripes below cut the frame into short segments near the corners and the
        // edge midpoints, near the zones that mouseMove and mouseDown treat as handles. An area
        // that is neither selected nor active gets a single frame only when its state is non-zero.
        g.drawRect(((rect.x-3)), ((rect.y-3)), ((rect.width+5)), ((rect.height+5)));
        g.fillRect(((rect.x-4)), ((rect.y+10)), ((rect.width+8)), 3);
        g.fillRect(((rect.x-4)), ((rect.y+rect.height-13)), ((rect.width+8)), 3);
        g.fillRect(((rect.x-4)), ((rect.y + (rect.height/2)-9)), ((rect.width+8)), 3);
        g.fillRect(((rect.x-4)), ((rect.y + (rect.height/2)+7)), ((rect.width+8)), 3);
        g.fillRect(((rect.x+10)), ((rect.y-4)), 3, ((rect.height+8)));
        g.fillRect(((rect.x+rect.width-13)), ((rect.y-4)), 3, ((rect.height+8)));
        g.fillRect(((rect.x + (rect.width/2)-9)), ((rect.y-4)), 3, ((rect.height+8)));
        g.fillRect(((rect.x + (rect.width/2)+7)), ((rect.y-4)), 3, ((rect.height+8)));
      }
      // else a single rectangle shows a non-zero state
      else if (state > Area.UNKNOWN) g.drawRect(((rect.x-2)), ((rect.y-2)), ((rect.width+3)), ((rect.height+3)));
    }
  }
}

/**
 * Leaves pad null, so initLayoutView2 must run before paint or any mouse handler, since they all
 * dereference pad.
 */
public LayoutView2() {}
}
