/*
 * Draws an AWT canvas that lists every Area in an observed BrateRelArea as a table row: a state
 * icon, the name, the class name, the bounds and the background colour as hex. setObject registers
 * the view as a selection and area-change listener, and those callbacks trigger repaints.
 * mouseDown records the pressed row through findSelected, and mouseDrag and mouseUp then select
 * from that anchor row through setRange. A meta-button release without a drag opens a popup menu,
 * and handleEvent later sends the chosen command to the pad, its selection or one area, depending
 * on the row still held in current. paint, findSelected and mouseUp each work out row positions
 * from the same font metrics, so a layout change must be made in all three.
 */
package brateRel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import netrexx.lang.Rexx;

public class DetailsView extends Canvas implements brateRel.Viewer,brateRel.SelectionChangeListener,brateRel.BrateRelAreaChangeListener
 {

  protected BrateRelArea pad;//Area container being displayed

  // For selection behavior
  protected int current=-1;//Row the mouse was pressed on
  /**
   * Last row index passed to setRange during the current drag. mouseDown sets it to -3, which
   * findSelected never returns, so the first drag event always applies a range.
   */
  protected int oldnew=-1;
  /**
   * Modifier state captured at press time: control toggles the selection instead of replacing it,
   * and mb2 (meta) asks for the popup menu on release.
   */
  protected boolean control,mb2;
  /**
   * Set by any drag event so that the following release does not open the popup menu.
   */
  protected boolean drag=false;

/**
 * Constructs a new DetailsView
 */
public DetailsView()
 {
  // Background comes from the setting repository, with white as the default.
  setBackground(brateRel.SettingRepository.getProperty(new netrexx.lang.Rexx("brateRel.details-view.background.color"),Color.white));
 }

  /**
   * set the observed object
   */
  public void setObject(Area subject)
   {
    // Detaches from the previously observed pad so it stops notifying this view. On the first call
    // pad is still null.
    if (pad!=null) {
                    pad.removeSelectionChangeListener(this);
                    pad.removeBrateRelAreaChangeListener(this);
                   }
    // The subject must be a non-null BrateRelArea; the cast and the listener registration below
    // depend on it.
    pad=(BrateRelArea)subject;

    pad.addSelectionChangeListener(this);
    pad.addBrateRelAreaChangeListener(this);
   }

  /**
   * returns the observed object
   */
  public Area getObject()
   {
    return pad;
   }

  /**
   * <code>titleChanged</code> This view is not interested
   */
  public void titleChanged(brateRel.BrateRelAreaChangeEvent evt)
   {
   }

  /**
   * <code>activeAreaChanged</code> This view is not interested
   */
  public void activeAreaChanged(brateRel.AreaContainerChangeEvent evt)
   {
   }

  /**
   * attribute change event notification
   */
  public void valueChanged(brateRel.AreaChangeEvent evt)
   {
    // Changed values can alter the name, bounds or colour columns, so the whole table is redrawn.
    repaint();
   }

  /**
   * attribute change event notification
   */
  public void nameChanged(brateRel.AreaChangeEvent evt)
   {
   }

  /**
   * attribute change event notification
   */
  public void areaActivated(brateRel.AreaChangeEvent evt)
   {
   }

  /**
   * attribute change event notification
   */
  public void areaDeactivated(brateRel.AreaChangeEvent evt)
   {
   }

  /**
   * attribute change event notification
   */
  public void boundsChanged(brateRel.AreaChangeEvent evt)
   {
   }

  /**
   * attribute change event notification
   */
  public void stateChanged(brateRel.AreaChangeEvent evt)
   {
    repaint();
   }

  /**
   * attribute change event notification
   */
  public void backgroundChanged(brateRel.AreaChangeEvent evt)
   {
    // The event item is cast to Color, so this handler expects it to carry the new background.
    setBackground((Color) evt.getItem());
   }

  /**
   * selection change event notification.
   */
  public void objectAdded(brateRel.SelectionChangeEvent evt)
   {
    repaint();
   }

  /**
   * selection change event notification
   */
  public void objectRemoved(brateRel.SelectionChangeEvent evt)
   {
    repaint();
   }

/**
 * Paints the detail view on graphic
 * @param graphic - <code>Graphics</code> to paint on
 */
 public void paint(Graphics graphic)
  {
   int i=0;
   int x,y;
   Rectangle r=null;
   FontMetrics fm;
   fm=graphic.getFontMetrics();
   // getContent may return null. Both loops below check for this and then draw only the headers.
   Area areas[]=pad.getContent();
   Area a=null;

   Color fore,back;
   fore=getForeground();
   back=getBackground();
   // Selection colour: it fills selected rows and outlines the state icons. The default is mid
   // grey.
   Color cc=brateRel.SettingRepository.getProperty(new Rexx("selection.color"),new Color(127,127,127));
   // 1. Compute coordinates
   // a. Headers
   Rexx dps=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.state.label"),new Rexx("State"));
   Rexx dpf=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.file.label"),new Rexx("File"));
   Rexx dpt=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.type.label"),new Rexx("Type"));
   Rexx dpxx=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.x.label"),new Rexx('X'));
   Rexx dpyy=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.y.label"),new Rexx('Y'));
   Rexx dpw=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.width.label"),new Rexx("Width"));
   Rexx dph=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.height.label"),new Rexx("Height"));
   Rexx dpb=brateRel.SettingRepository.getProperty(new Rexx("brateRel.details-view.color.label"),new Rexx("Color"));
   //b Sizes
   int sizes=fm.stringWidth(dps.toString());
   int sizef=fm.stringWidth(dpf.toString());
   int sizet=fm.stringWidth(dpt.toString());
   int sizexx=fm.stringWidth(dpxx.toString());
   int sizeyy=fm.stringWidth(dpyy.toString());
   int sizew=fm.stringWidth(dpw.toString());
   int sizeh=fm.stringWidth(dph.toString());
   int sizeb=fm.stringWidth(dpb.toString());

   //c Widen the columns to fit the row contents
   if (areas!=null) {
                     // Each column grows to its widest cell. The state column keeps its header
                     // width because icons are not measured.
                     int last=areas.length-1;
                     for(    i=0;i<=last;i++)
                      {
                       a=areas[i];
                       r=a.getBounds();
                       //Update the header sizes
                       sizef=Math.max(sizef,fm.stringWidth(a.getName()));
                       sizet=Math.max(sizet,fm.stringWidth(a.getClass().getName()));
                       sizexx=Math.max(sizexx,fm.stringWidth(String.valueOf(r.x)));
                       sizeyy=Math.max(sizeyy,fm.stringWidth(String.valueOf(r.y)));
                       sizew=Math.max(sizew,fm.stringWidth(String.valueOf(r.width)));
                       sizeh=Math.max(sizeh,fm.stringWidth(String.valueOf(r.height)));
                       // The colour cell is each RGB channel in hex, padded on the left with '0'
                       // to two characters and joined with no blank. For example, 255,0,128 gives
                       // "FF0080", so the text must be built the same way here and when drawn.
                       sizeb=Math.max(sizeb,fm.stringWidth(new Rexx(a.getBackground().getRed()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0)).OpCc(null,new Rexx(a.getBackground().getGreen()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0))).OpCc(null,new Rexx(a.getBackground().getBlue()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0))).toString()));
                      }
                   }

   // 2. Draw fixed headings and lines
   x=10;//X starting point
   // Each column starts at the previous start plus its width plus a 20-pixel gap. For example,
   // with x=10 and sizes=30, x0 is 60, and its separator is drawn 10 to the left, at 50.
   int x0=x+sizes+20;//Filename column
   int x1=x0+sizef+20;//Type column
   int x2=x1+sizet+20;//X column
   int x3=x2+sizexx+20;//Y column
   int x4=x3+sizeyy+20;//Width column
   int x5=x4+sizew+20;//Height column
   int x6=x5+sizeh+20;//Color column
   int x7=x6+sizeb+10;//Right edge of the table


   y=fm.getMaxAscent();//Baseline for the header row
   graphic.drawString(dps.toString(),x,y);
   graphic.drawString(dpf.toString(),x0,y);
   graphic.drawString(dpt.toString(),x1,y);
   // Numeric headers and cells are right-aligned: they start at the column's left edge plus the
   // column width minus the text width.
   graphic.drawString(dpxx.toString(),x2+sizexx-fm.stringWidth(dpxx.toString()),y);
   graphic.drawString(dpyy.toString(),x3+sizeyy-fm.stringWidth(dpyy.toString()),y);
   graphic.drawString(dpw.toString(),x4+sizew-fm.stringWidth(dpw.toString()),y);
   graphic.drawString(dph.toString(),x5+sizeh-fm.stringWidth(dph.toString()),y);
   graphic.drawString(dpb.toString(),x6,y);

   // The rule under the headers sits half a line below the header baseline.
   y+=fm.getHeight()/2;//Baseline of rule below header
   graphic.setColor(back.darker());
   graphic.drawLine(x-5,y,x+5+sizes,y);
   // Vertical separators run the full canvas height, even below the last row.
   graphic.drawLine(x0-10,0,x0-10,size().height);
   graphic.drawLine(x0-5,y,x0+5+sizef,y);
   graphic.drawLine(x1-10,0,x1-10,size().height);
   graphic.drawLine(x1-5,y,x1+5+sizet,y);
   graphic.drawLine(x2-10,0,x2-10,size().height);
   graphic.drawLine(x2-5,y,x2+5+sizexx,y);
   graphic.drawLine(x3-10,0,x3-10,size().height);
   graphic.drawLine(x3-5,y,x3+5+sizeyy,y);
   graphic.drawLine(x4-10,0,x4-10,size().height);
   graphic.drawLine(x4-5,y,x4+5+sizew,y);
   graphic.drawLine(x5-10,0,x5-10,size().height);
   graphic.drawLine(x5-5,y,x5+5+sizeh,y);
   graphic.drawLine(x6-10,0,x6-10,size().height);
   graphic.drawLine(x6-5,y,x6+5+sizeb,y);
   graphic.drawLine(x7,0,x7,size().height);
   // Shifts x so that an icon ascent pixels wide is centred in the state column. If the header is
   // narrower than the ascent, the shift is negative.
   x=x+(sizes-fm.getAscent())/2;//Center the icons on the column
   // The first row's baseline is 10 pixels plus half a line below the rule. mouseUp uses the same
   // offset to frame rows.
   y+=10;y+=fm.getHeight()/2;//baseline for the first row - first rule is 10 high
   if (areas!=null)    {//Loop through the rows
                        int last=areas.length-1;
                        for(    i=0;i<=last;i++)
                         {
                          Color col;//Text color for this row
                          // Being contained in the pad means the area is selected.
                          if (pad.contains(areas[i]))//Selected Areas
                           {
                            graphic.setColor(cc);//Paint the background
                            // The fill runs from the top of the ascent for one line height, across
                            // the whole table width.
                            graphic.fillRect(0,y-fm.getMaxAscent(),x7,fm.getHeight());//Fill
                            // Selected rows draw their text in the background colour for contrast
                            // against the selection fill.
                            col=back;
                           }
                          else
                           {
                            col=fore;
                           }
                          //This Area has focus or is TBD
                          if (areas[i].equals(pad.getActiveArea()) | i==current)
                           {
                            graphic.setColor(back.darker());

                            graphic.drawRect(0,y-fm.getMaxAscent(),x7-1,fm.getHeight()-1);
                           }
                          a=areas[i];
                          // States 1, 2 and 3 draw a square, a triangle and a circle. Any other
                          // value leaves the state cell empty.
                          if (a.getState()==Area.OK)// Ok
                           {
                            graphic.setColor(brateRel.SettingRepository.getProperty(new Rexx("area.state.OK.color"),java.awt.Color.green));
                            graphic.fillRect(x,y-fm.getAscent(),fm.getAscent(),fm.getAscent());
                            graphic.setColor(cc);
                            graphic.drawRect(x,y-fm.getAscent(),fm.getAscent(),fm.getAscent());
                            }
                          else if (a.getState()==Area.WARNING)// Warning
                           {
                            graphic.setColor(brateRel.SettingRepository.getProperty(new Rexx("area.state.WARNING.color"),java.awt.Color.yellow));
                            int xp[]=new int[4];
                            int yp[]=new int[4];
                            xp[0]=x;yp[0]=y;
                            xp[1]=x+fm.getAscent()/2;yp[1]=y-fm.getAscent();
                            xp[2]=x+fm.getAscent();yp[2]=y;
                            xp[3]=x;yp[3]=y;
                            // The fill uses the three triangle corners. The outline uses all four
                            // points, whose last point repeats the first and closes the shape.
                            graphic.fillPolygon(xp,yp,3);
                            graphic.setColor(cc);
                            graphic.drawPolygon(xp,yp,4);
                           }
                          else if (a.getState()==Area.ERROR)// Error
                           {
                            graphic.setColor(brateRel.SettingRepository.getProperty(new Rexx("area.state.ERROR.color"),java.awt.Color.red));
                            graphic.fillOval(x,y-fm.getAscent(),fm.getAscent(),fm.getAscent());
                            graphic.setColor(cc);
                            graphic.drawOval(x,y-fm.getAscent(),fm.getAscent(),fm.getAscent());
                           }
                          // The icon code changed the colour, so the row text colour is restored
                          // here.
                          graphic.setColor(col);
                          r=a.getBounds();
                          graphic.drawString(a.getName(),x0,y);
                          graphic.drawString(a.getClass().getName(),x1,y);
                          graphic.drawString(String.valueOf(r.x),x2+sizexx-fm.stringWidth(String.valueOf(r.x)),y);
                          graphic.drawString(String.valueOf(r.y),x3+sizeyy-fm.stringWidth(String.valueOf(r.y)),y);
                          graphic.drawString(String.valueOf(r.width),x4+sizew-fm.stringWidth(String.valueOf(r.width)),y);
                          graphic.drawString(String.valueOf(r.height),x5+sizeh-fm.stringWidth(String.valueOf(r.height)),y);
                          graphic.drawString(new Rexx(a.getBackground().getRed()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0)).OpCc(null,new Rexx(a.getBackground().getGreen()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0))).OpCc(null,new Rexx(a.getBackground().getBlue()).d2x().right(new Rexx((byte) 2),new Rexx((byte) 0))).toString(),x6,y);
                          // Each following row is one line height further down, which matches the
                          // bands that findSelected tests.
                          y+=fm.getHeight();// move on one row
                         }
                      }

  }

  /**
   * Handles mouse presses. Remembers the row under the mouse and the
   * modifier keys.
   * @return a <code>boolean</code> always <code>true</code> - this event should be ignored by the parent!
   */
  public boolean mouseDown(java.awt.Event evt,int x,int y)
   {
    // -1 means the heading and -2 means below the last row. Other values are indexes into
    // getContent.
    current=findSelected(y);//Find where we are
    control=evt.controlDown();
    mb2=evt.metaDown();
    drag=false;
    
    // Forces the first drag after a press to call setRange.
    oldnew=-3;//Clear selection delta
    return true;
   }

  /**
   * <code>mouseDrag</code> on the list - do selection of received events!
   */
  public boolean mouseDrag(java.awt.Event evt,int x,int y)
   {
    drag=true;
    // A drag that starts on the heading or below the rows selects nothing.
    if (current<0) return true;
    int newx=findSelected(y);
    // Skips setRange while the mouse stays on the same row, so the selection is not rebuilt on
    // every motion event.
    if (newx==oldnew) return true;
    oldnew=newx;
    setRange(newx);//Select/Deselect drag range
    return true;
   }

  /**
   * <code>mouseUp</code> on the list - show the pop-up menu or do selection.
   */
  public boolean mouseUp(java.awt.Event evt,int x,int y)
   {
    int last=0;
    // Uses the modifier captured at press time. Any drag between press and release suppresses the
    // menu.
    if (mb2 & !drag)
     {//Pop-up menu
      // Frames are drawn directly on the component rather than in paint, so the next repaint
      // erases them. handleEvent triggers that repaint when a menu command runs.
      Graphics lines=getGraphics();//For framing the rows the menu applies to
      FontMetrics fm;
      fm=lines.getFontMetrics();
      // This is the y of the rule under the headers, computed as paint computes it.
      int y0=fm.getMaxAscent()+fm.getHeight()/2;
      // Covers both -1 and -2, so a click on the heading or below the rows frames the whole table
      // and shows the pad's own menu.
      if (current<0)//Heading row
       {
        lines.drawRoundRect(0,y0,size().width-1,size().height-y0-1,20,20);
        pad.getPopupMenu().show(this,new Rexx(x),new Rexx(y));
        }
       else //Data row
       {
        Area areas[]=pad.getContent();
        // Baseline of row 0, matching paint. Row i's frame top is this value plus i line heights
        // minus the max ascent.
        int y2=y0+10+fm.getHeight()/2;
        // A right-click on a selected row applies to the whole selection, so every selected row is
        // framed and a menu common to the selection is shown.
        if (pad.contains(areas[current]))//Selected item?
         {
          last=areas.length-1;
          for(    int i=0;i<=last;i++)
           {
            if (pad.contains(areas[i]))//Selected item?
             {
              lines.drawRoundRect(0,y2+i*fm.getHeight()-fm.getMaxAscent(),size().width-1,fm.getHeight(),5,5);
              }//Selected item?
            }//for all
          Area.commonPopupMenu(pad.getSelection()).show(this,new Rexx(x),new Rexx(y));
          }//Selected item?
         else
         {//This on is not selected
          // A right-click on an unselected row frames only that row and shows that area's own
          // menu, leaving the selection unchanged.
          lines.drawRoundRect(0,y2+current*fm.getHeight()-fm.getMaxAscent(),size().width-1,fm.getHeight(),5,5);
          areas[current].getPopupMenu().show(this,new Rexx(x),new Rexx(y));
          }
        }
      lines.dispose();
      return true;}
    if (current<0) {//Heading clicked, two ways
                    // A plain click on the heading changes nothing, while a click below the last
                    // row clears the selection.
                    if (current==-2) pad.deselectAll();//after last
                    return true;
                   }
    // Selects from the pressed row to the release row. A simple click gives the same row at both
    // ends, so only that row is affected.
    setRange(findSelected(y));
    return true;
   }

  /**
   * <code>findSelected</code>. Find what the y cooordinate is pointing at.
   * @return returns positive numbers for an area, -1 heading, and -2 below the last element.
   */
  public int findSelected(int y)
   {
    int y0=0;
    int ele=0;
    Area areas[]=pad.getContent();
    FontMetrics fm;
    // Uses the component's current graphics to get the same font metrics paint uses, so it needs a
    // displayed component.
    Graphics g=getGraphics();
    fm=g.getFontMetrics();
    g.dispose();
    int drawn=fm.getHeight();
    y0=fm.getMaxAscent();
    // Row 0's lower bound: max ascent plus one line plus 10 for the rule, then leading and descent
    // below.
    y0+=drawn+10;//Extra for rule
    y0+=fm.getLeading()+fm.getDescent();
    // A null content or a point in the header band counts as the heading. For example, with max
    // ascent 12, height 15, leading 1 and descent 3, y0 is 41, so y up to 26 returns -1.
    if (areas == null | y<=y0-drawn) return -1;
    ele=-2;//-1 is on heading
    int last=areas.length-1;
    for(    int i=0;i<=last;i++)
     {
      // Each row owns the band (y0-height, y0]. With the numbers above, row 0 covers 27..41 and
      // row 1 covers 42..56.
      if (y<=y0 & y>y0-drawn)
       {
        ele=i;
        break;
        }
      y0+=drawn;
     }
                     // Still -2 when y lies past every row's band.
                     return ele;
   }

  /**
 * <code>setRange</code>. Select range between index current and the
 *  given index in the observed BrateRelArea.
 * @param int - The second end of the range. (Both included)
 */
 private void setRange(int n)
  {
   int y0=0;
   int select=0;
   Area areas[]=pad.getContent();
   // A release on the heading or below the rows is clamped to the first or last row, so the range
   // always has valid ends.
   if (n==-1) n=0;//Heading onDrop
   if (n==-2) n=areas.length-1;//Past last onDrop
   // y0 is reused as the lower index of the range, and n becomes the upper one. Both ends are
   // included. For example, current 5 and n 2 give rows 2..5.
   y0=Math.min(current,n);
   n=Math.max(current,n);
   if (control) //Add this one to selection or remove?
    {
     // With control held, every row in the range takes the opposite of the anchor row's current
     // state. The boolean becomes 1 or 0 through Rexx.
     select=(new Rexx(!pad.contains(areas[current]))).toint();
     }
   else
    {
     // Without control, the old selection is cleared so that only the range remains selected.
     pad.deselectAll();//No, clear selection first
     select=1;//Yes - select this one
     }
   for(    int i=y0;i<=n;i++)//For Each of them
    {
     if (new Rexx(select).toboolean())
      {
       pad.select(areas[i]);
       }
     else
      {
       pad.deselect(areas[i]);
       }
    }
   return;
  }

  /**
   * handleEvent; on ActionMenuItem - pass the command to the observed
   * object, its selection or the area under the mouse
   */
  public boolean handleEvent(Event evt)
   {
    // Only action events from ActionMenuItem popup entries are handled here. The & evaluates both
    // tests.
    if (evt.id==Event.ACTION_EVENT & evt.target instanceof brateRel.ActionMenuItem)// Context menu
     {
      // Repaints to show the command's effects and to erase the frames mouseUp drew.
      repaint();//May have changed
      brateRel.CommandEvent cevt= new brateRel.CommandEvent(null,((brateRel.ActionMenuItem)evt.target).action);
      // current still holds the row pressed before the menu opened, and it decides where the
      // command goes, mirroring the menu choice in mouseUp.
      if (current<0)//Heading selected
       {pad.commandPerformed(cevt);}
       else //Whole Area
       {
        Area areas[]=pad.getContent();
        if (pad.contains(areas[current]))//Selected item?
         {//on Selection
          pad.commandPerformedOnSelection(cevt);
          }//whole
         else
         {
          areas[current].commandPerformed(cevt);
          }
        }
      return true;
      }
     else
     {
      // Other events go to the default Canvas handling, which dispatches mouseDown, mouseDrag and
      // mouseUp.
      return super.handleEvent(evt);
      }
   }




}
