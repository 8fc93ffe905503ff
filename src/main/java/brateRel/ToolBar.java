/*
 * Builds and runs a row of icon buttons described by settings. The constructor parses a setting
 * into parallel arrays of commands, states, picture names and filtered images, where a null image
 * slot is a separator. paint, the mouse handlers and enable all walk the same layout from x 13,
 * with 26 pixels per button and 10 per separator. A button sends its command to the listener only
 * when pressed and released over it, and enable and setState swap in the picture for the new
 * state.
 */
package brateRel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

import netrexx.lang.Rexx;

/**
 * Heavyweight tool bar that draws its own icon buttons.
 */
public
class ToolBar extends Canvas {

    protected Image[] imgs;
    protected Rexx[] cmds;
    protected int[] state;
    protected Rexx[] pict;
    protected Color col;
    protected int selected=-1, selectedpos;
    protected CommandListener cl;
    protected int downSelection=-1;
    protected final static int NORMAL= 0;
    protected final static int DISABLED = 1;
    protected final static int CHECKED = 2;

    /**
     * Icons are read from lib/brateRel.icons under braterel.home, or under java.home when that is
     * unset. Trailing separators are stripped before the parts are joined.
     */
    protected static Rexx path=new Rexx(System.getProperty("braterel.home",System.getProperty("java.home")));
    protected static Rexx iconspath = path.strip(new Rexx('t'),new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("lib")).OpCc(null,new Rexx(System.getProperty("file.separator"))).OpCc(null,new Rexx("brateRel.icons")).OpCc(null,new Rexx(System.getProperty("file.separator")));
  private static final char[] PARSE_HEAD = "'<' head '>' rest".toCharArray();
  private static final Rexx ONE = new Rexx(1);
  private static final Rexx EMPTY = new Rexx("");
  private static final char[] PARSE_ITEM = "head ':' rest".toCharArray();
  private static final Rexx DASH = new Rexx('-');
  private static final char[] PARSE_TITLE = "command ',' title ',' picture".toCharArray();
  private static final Rexx STAR = new Rexx('*');
  private final static String $SOURCEFILE = "ToolBar.nrx";

    public ToolBar(Rexx item) {
	Rexx rcm;
	Rexx head;
	Rexx pic;
        rcm=SettingRepository.getProperty(item,new Rexx(""));
	// An optional leading <color> gives the background in hex, written with 0x, with # or bare.
	// Without it a light grey is used.
	if (rcm.left(new Rexx(1)).OpEq(null,new Rexx('<'))) {
	  Rexx headparmtoolbar[];
	  headparmtoolbar=new Rexx[2];
	  netrexx.lang.RexxParse.parse(rcm,PARSE_HEAD,headparmtoolbar);
	  head=headparmtoolbar[0];
	  rcm=headparmtoolbar[1];
	  if (head.left(new Rexx(2)).OpEq(null,new Rexx("0x"))) {
            col=new Color(head.substr(new Rexx(3)).x2d().toint());
	  }
	  else
	    if (head.left(new Rexx(1)).OpEq(null,new Rexx('#')))
	      col=new Color(head.substr(new Rexx(2)).x2d().toint());
	    else
	      col=new Color(head.x2d().toint());
	}
	else
	  col=new Color(204,204,204);
	TransparentFilter f=new TransparentFilter(new Rexx(col.getRGB()));
	DisabledFilter dfilter=new DisabledFilter(new Rexx(col.brighter().getRGB()),new Rexx(col.darker().getRGB()),new Rexx(col.getRGB()));
        // There is one slot per ':'-separated entry, so "a:-:b" gives three slots.
        imgs=new Image[((rcm.countstr(new Rexx(':'))).OpAdd(null,ONE)).toint()];
        cmds=new Rexx[((rcm.countstr(new Rexx(':'))).OpAdd(null,ONE)).toint()];
        state=new int[((rcm.countstr(new Rexx(':'))).OpAdd(null,ONE)).toint()];
        pict=new Rexx[((rcm.countstr(new Rexx(':'))).OpAdd(null,ONE)).toint()];
        for(int k=0; EMPTY.OpNotEq(null,rcm); k++) {
          Rexx commswitch[];
          commswitch=new Rexx[2];
	  netrexx.lang.RexxParse.parse(rcm,PARSE_ITEM,commswitch);
          head=commswitch[0];
          rcm=commswitch[1];
          // A "-" entry leaves its slot null, which paint draws as a separator, and k still
          // advances.
          if (head.OpEq(null,DASH))
	    continue;
	  Rexx headparmtitle[];
	  headparmtitle=new Rexx[3];
	  // The entry names another setting of the form command,title,picture.
	  netrexx.lang.RexxParse.parse(SettingRepository.getProperty(head,new Rexx("")),PARSE_TITLE,headparmtitle);
          // the first part is the command, the last one the image name
	  item=headparmtitle[0];
	  pic=headparmtitle[2];
	  state[k]=NORMAL;
          RGBImageFilter ifilter;
          ifilter=f;
	  // A trailing '!' marks a checked button and a leading '*' a disabled one. The '!' is removed
	  // first, so "*cmd!" sets both, and disabled wins because it is set last.
	  if (item.right(new Rexx(1)).OpEq(null,new Rexx('!'))) {
            state[k]=CHECKED;
	    item=item.left(item.length().OpSub(null,ONE));
          }
	  if (item.left(new Rexx(1)).OpEq(null,STAR)) {
	    state[k]=DISABLED;
	    item=item.substr(new Rexx(2));
            ifilter=dfilter;
	  }
	  cmds[k]=item;
          // '#' separates the picture names for each state, and the list is repeated three times
          // so word(state+1) always finds a name. "a#b" becomes "a b a b a b ", giving a for
          // normal, b for disabled and a for checked. A single name serves all three states.
          pict[k]=pic.OpCc(null,new Rexx('#')).translate(new Rexx(' '),new Rexx('#')).copies(new Rexx(3));
	  imgs[k]=createImage(new FilteredImageSource((ImageRepository.getImage(iconspath.OpCc(null,pict[k].word(new Rexx(state[k]+1))))).getSource(),ifilter));
        }
    }

    public void enable(Rexx item,Rexx endis) {
        int left=0;
        int right=0;
        int tostate;
        RGBImageFilter ifilter;
	// if it is already disabled/enabled, there is no need to go further on
	if ((new Rexx(isEnabled(item))).OpEq(null,endis))
	  return;
        if (endis.toboolean()) {
	  tostate=NORMAL;
          ifilter=new TransparentFilter(new Rexx(col.getRGB()));
        }
	else {
	  tostate=DISABLED;
          ifilter=new DisabledFilter(new Rexx(col.brighter().getRGB()),new Rexx(col.darker().getRGB()),new Rexx(col.getRGB()));
	}
	// Positions are recomputed so that only the span from the first to the last button with this
	// command is repainted.
	int pos=13;
	int k=0;
        for( ;k<=cmds.length-1; k++)
	  if (cmds[k]!=null) {
	    if (cmds[k].OpEq(null,item)) {
              if (left==0)
                left=pos;
              right=pos;
	      state[k]=tostate;
	      imgs[k]=createImage(new FilteredImageSource((ImageRepository.getImage(iconspath.OpCc(null,pict[k].word(new Rexx(state[k]+1))))).getSource(),ifilter));
            }
            pos=pos+26;
	  }
	  else
            pos=pos+10;
        repaint(left-1,1,right-left+26-2,24);
    }

    /**
     * Return if the item is enabled...
     */
    public boolean isEnabled(Rexx item) {
	int k=0;
        for( ;k<=cmds.length-1; k++)
	  if ((cmds[k]!=null) && (cmds[k].OpEq(null,item))) {
	    if (state[k]==DISABLED)
	      return false;
	    else
	      return true;
          }
        return false;
    }

    /**
     * Set the state of the item, (checked or unchecked).
     */
    public void setState(Rexx item,Rexx chk) {
        int i=0;
        int state;
        if (chk.toboolean())
  	  state = CHECKED;
        else
	  state = NORMAL;
        // Only the transparent filter is needed, since disabled buttons are skipped below.
        TransparentFilter f=new TransparentFilter(new Rexx(col.getRGB()));
	i=0;
        for( ;i<=cmds.length-1; i++)
	  // a disabled item stays disabled
	  if ((cmds[i]!=null) && (cmds[i].OpEq(null,item)) && (this.state[i]!=DISABLED)) {
	    this.state[i]=state;
	    imgs[i]=createImage(new FilteredImageSource((ImageRepository.getImage(iconspath.OpCc(null,pict[i].word(new Rexx(this.state[i]+1))))).getSource(),f));
          }
	repaint();
    }

    public boolean getState(Rexx item) {
	int i=0;
        for( ;i<=cmds.length-1; i++)
	  if ((cmds[i]!=null) && (cmds[i].OpEq(null,item))) {
	    if (state[i]==CHECKED)
	      return true;
	    else
	      return false;
          }
        return false;
    }

    public void addCommandListener(CommandListener commandlistener) {
      cl=commandlistener;
    }

    public void addSeparator() {
    }

    public void add(ActionMenuItem actionmenuitem) {
    }

    public void add(ActionCheckboxMenuItem actioncheckboxmenuitem) {
    }

    public void add(ToolBar toolbar) {
    }

    public Dimension preferredSize() {
      return new Dimension(26,26);
    }

    public void paint(Graphics g) {
        g.setColor(col);
        g.fillRect(0,0,size().width,size().height);
	int left=0;
        left=13;
  	// The two raised bars at x 2 and 6 form the grip at the left edge.
  	g.draw3DRect(2,1,2,23,true);
  	g.draw3DRect(6,1,2,23,true);
	int i=0;
        for( ;i<=imgs.length-1; i++) {
	  if (imgs[i]!=null) {
	    g.drawImage(imgs[i],left,3,this);
	    if (state[i]==CHECKED)
  	      g.draw3DRect(left-1,1,23,23,false);
	    else if ((state[i]==NORMAL) & (selected==i))
  	      g.draw3DRect(left-1,1,23,23,selected!=downSelection);
  	    left=left+26;
	  }
	  else {
  	    g.draw3DRect(left+3,1,1,23,false);
  	    left=left+10;
          }
        }
    }

    /**
     * paint fills the whole area itself, so the default clearing is skipped.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public boolean mouseMove(java.awt.Event event,int x,int y) {
      int pos=0;
      pos=13;
      int found=-1;
      // The scan stops as soon as x lies left of the next slot, and a hit covers 23 pixels from
      // the slot's start.
      for(int j=0; (j<=imgs.length-1)&(x>=pos); j++)
        if (imgs[j]!=null) {
          if ((x>=pos)&(x<=pos+22)) {
	    found=j;
	    break;
          }
	  else
  	    pos=pos+26;
        }
        else
  	  pos=pos+10;
      if (found!=selected) {
        selected=found;
        if (selected!=-1)
          repaint(Math.min(selectedpos,pos)-1,1,Math.abs(selectedpos-pos)+26,24);
        else
          repaint(selectedpos-1,1,24,24);
        selectedpos=pos;
      }
      return true;
    }

    public boolean mouseUp(java.awt.Event event,int x,int y) {
      int pos=0;
      pos=13;
      int found=-1;
      for(int j=0; (j<=imgs.length-1)&(x>=pos); j++)
        if (imgs[j]!=null) {
          if ((x>=pos)&(x<=pos+22)) {
	    found=j;
	    break;
          }
	  else
  	    pos=pos+26;
        }
        else
  	  pos=pos+10;
      // The command fires only when the release is over the same button that was pressed. cl must
      // already be set through addCommandListener.
      if ((found==downSelection)&(found!=-1)) {
	cl.commandPerformed(new CommandEvent(null,cmds[found]));
      }
      downSelection=-1;
      selected=-1;
      // After a release the hover is recomputed if the pointer is still inside, otherwise the last
      // highlight is erased.
      if (inside(x,y)) {
        mouseMove(event,x,y);
      }
      else {
        repaint(selectedpos-1,1,24,24);
      }
      return true;
    }

    public boolean mouseDown(java.awt.Event event,int x,int y) {
  	int left=0;
        left=13;
	int found=-1;
	int j=0;
        for( ;(j<=imgs.length-1)&(x>=left);j++) {
	  if (imgs[j]!=null) {
            if ((x>=left)&(x<=left+22)) {
	      found=j;
  	      break;
            }
	    else
    	      left=left+26;
          }
          else
    	    left=left+10;
        }
  	downSelection=found;
  	// Records where the pressed slot starts so later repaints can target it.
  	selectedpos=left;
  	repaint(left-1,1,24,24);
  	return true;
    }
    public boolean mouseExit(java.awt.Event event,int x,int y) {
      // Might have been pressed and then exited outside of the buttons
      downSelection=-1;
      if (selected!=-1) {
        selected=-1;
        repaint(selectedpos-1,1,24,24);
      }
      return true;
    }
}
