/*
 * Shows an HTMLArea's tokens in an HTMLComponent framed by a vertical and a horizontal scrollbar.
 * setObject must run first, because it registers the view for area change events and creates the
 * component that layout, the scrollbar events and the keyboard shortcuts all use. Area events
 * trigger a relayout, and a source change also replaces the component's tokens. Key presses move
 * the scrollbars and then tell the component to follow.
 */
package brateRel;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;

import netrexx.lang.Rexx;

class HTMLView extends Panel implements Viewer, HTMLAreaChangeListener
 {
   protected HTMLArea theArea;
   protected HTMLComponent hComp;

   protected Scrollbar sbVer=new Scrollbar(Scrollbar.VERTICAL);
   protected Scrollbar sbHor=new Scrollbar(Scrollbar.HORIZONTAL);

   protected Rexx name;
   private static final String EMPTY="";

   public HTMLView()

    {
      setLayout(new BorderLayout());
      // The vertical bar is placed by the scrollbar.horizontal.position setting (default East),
      // and the horizontal bar by scrollbar.vertical.position (default South).
      add(SettingRepository.getProperty(new Rexx("scrollbar.horizontal.position"),new Rexx("East")).toString(),
	  sbVer);
      add(SettingRepository.getProperty(new Rexx("scrollbar.vertical.position"),new Rexx("South")).toString(),
	  sbHor);
    }

   public void loadingCompleted(HTMLAreaChangeEvent e)

    {
      hComp.layoutTokens();
    }

   public void titleChanged(HTMLAreaChangeEvent e)

    {

    }

   public void sourceChanged(HTMLAreaChangeEvent e)

    {
      if (hComp!=null)
       {
	 // A new source swaps in the area's token vector; before setObject there is no component and
	 // the event is ignored.
	 hComp.tokens=((HTMLArea)e.getSource()).tokens;
	 hComp.layoutTokens(true);
       }
    }
  
   public boolean handleEvent(Event e)

    {
      if (e.target==sbVer | e.target==sbHor)

       { hComp.sbChanged();
	 return true;
       }

      // Only action keys from the component are handled. Ctrl+PgDn/PgUp page horizontally,
      // PgDn/PgUp page vertically, Up/Down step vertically, and Ctrl+Home/End jump to the top or
      // bottom. Each of these keys is consumed even at a scrollbar limit, where nothing moves;
      // other keys fall through to Panel.
      if (e.target==hComp & e.id==Event.KEY_ACTION)

       { if (e.controlDown() & e.key==Event.PGDN)
	  { if (sbHor.getValue()<sbHor.getMaximum())
	     { sbHor.setValue(sbHor.getValue()+sbHor.getPageIncrement());
	       hComp.sbChanged();
	     }
	    return true;
	  }
	 else
	  if(!e.controlDown() & e.key==Event.PGUP)
	   { if (sbVer.getValue()>sbVer.getMinimum())
	        { sbVer.setValue(sbVer.getValue()-sbVer.getPageIncrement());
	          hComp.sbChanged();
	        }
	     return true;
	   }
	  else
	   if (e.controlDown() & e.key==Event.PGUP)
	    { if (sbHor.getValue()>sbHor.getMinimum())
		 { sbHor.setValue(sbHor.getValue()-sbHor.getPageIncrement());
		   hComp.sbChanged();
		 }
	      return true;
	    }
	   else
	    if(!e.controlDown() & e.key==Event.PGDN)
	     { if (sbVer.getValue()<sbVer.getMaximum())
		  { sbVer.setValue(sbVer.getValue()+sbVer.getPageIncrement());
		    hComp.sbChanged();
		  }
	       return true;
	     }
	    else
	     if (e.key==Event.UP)
	      { if (sbVer.getValue()>sbVer.getMinimum())
		  { sbVer.setValue(sbVer.getValue()-sbVer.getLineIncrement());
		    hComp.sbChanged();
		  }	      
	      return true;
	      }
	     else
	      if (e.key==Event.DOWN)
	       { if (sbVer.getValue()<sbVer.getMaximum())
		   { 
		     sbVer.setValue(sbVer.getValue()+sbVer.getLineIncrement());
		     hComp.sbChanged();
		   }
		 return true;
	       }
	      else
	       if(e.controlDown() & e.key==Event.HOME)
		{ if (sbVer.getValue()>sbVer.getMinimum())
		    { sbVer.setValue(sbVer.getMinimum());
		      hComp.sbChanged();
		    }
		 return true;
		}
	       else
		if (e.controlDown() & e.key==Event.END)
		 { if (sbVer.getValue()<sbVer.getMaximum())
		      { sbVer.setValue(sbVer.getMaximum());
		        hComp.sbChanged();
		      }
		  return true;
		}
      }

      return super.handleEvent(e);
    }
  
    public void layout()

     {
       super.layout();
       // Relies on the component from setObject; every panel layout also re-lays out the tokens.
       hComp.layoutTokens();
     }


   public Area getObject()
    {
      return theArea;
    }
   
   public void setObject(Area o)  

    {
      // The cast means only an HTMLArea can be shown here; any other Area throws
      // ClassCastException.
      theArea=(HTMLArea)o;
      theArea.addHTMLAreaChangeListener(this);
      hComp=new HTMLComponent(theArea.tokens,sbVer,sbHor);
      add("Center",hComp);
      Rectangle s=hComp.bounds();
      if (s!=null)
       { hComp.reshape(s.x,s.y,s.width,s.height);
       }
      hComp.layoutTokens(true);
    }

 }
