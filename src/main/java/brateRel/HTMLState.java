/*
 * Bundles one set of layout values: left margin, color, font, and the start, end, offset, height
 * and base values. The constructor fills them all, and callers read them through the protected
 * fields.
 */
package brateRel;

import java.awt.Color;
import java.awt.Font;

import netrexx.lang.Rexx;

class HTMLState 
 { protected Rexx marginLeft;
   protected Color ccolor;
   protected Font cfont;
   protected Rexx start;
   protected Rexx end;
   protected Rexx offset;
   protected Rexx height;
   protected Rexx base;

   public HTMLState(Rexx m_l,
		    Color cc,
		    Font cf,
		    Rexx s,
		    Rexx e,
		    Rexx o,
		    Rexx h,
		    Rexx b)
    { 
     marginLeft = m_l;
     ccolor = cc;
     cfont = cf;
     start = s;
     end = e;
     offset = o;
     height = h;
     base = b;
    }
   private static final String EMPTY = "";
 }
