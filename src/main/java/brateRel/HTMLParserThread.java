/*
 * Reads an HTML file line by line on a low-priority thread and appends text, space and tag
 * objects, in document order, to a token Vector shared with its creator. run splits each line at
 * the first '<'. It resolves character entities in the text before it, then turns that text into
 * words and spaces, or into lines and br tags in verbatim mode. It hands the tag up to the first
 * '>' to tagItem, which picks the tag's class from the context properties and keeps the context's
 * block stack balanced by inserting close tags. After reading ends, including after an
 * IOException, each registered listener gets a parsing-completed event.
 */
package brateRel;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class HTMLParserThread extends Thread
 {
  protected Rexx filename;
  /**
   * Output list: run appends every token here, and tagItem also appends the close tags it inserts
   * to balance blocks.
   */
  protected Vector tokens;
  /**
   * Supplies the tag property table, the block and style stacks that tagItem updates, and the
   * verbatim flag that run checks.
   */
  protected HTMLContext hc;

  protected Vector listeners=new Vector();

  public void addHTMLParserListener(HTMLParserListener toAdd)
   { listeners.addElement(toAdd); }

  public void removeHTMLParserListener(HTMLParserListener toRemove)
   { listeners.removeElement(toRemove); }

  public HTMLParserThread(Vector v,Rexx fn,HTMLContext cx)

  { tokens=v;
    filename=fn;
    hc=cx;
    setPriority(Thread.MIN_PRIORITY);
   }

  private static final Rexx SLASH=new Rexx('/');
  private static final Rexx EMPTY_REXX=new Rexx("");
  private static final Rexx ZERO=new Rexx(0);
  /**
   * Parse template: the text before the first '<' goes to the first variable and everything after
   * it to the second.
   */
  private static final char[] TEXT_TEMPLATE="text '<' rest".toCharArray();
  private static final Rexx ONE=new Rexx(1);
  private static final Rexx TWO=new Rexx(2);
  /**
   * Tag template: the first blank-delimited word is the tag name, and the rest up to '>' is its
   * parameters.
   */
  private static final char[] TAG_TEMPLATE="tag params '>'".toCharArray();
  private static final String EMPTY="";



  /**
   * Builds the token object for one tag, or throws ClassNotFoundException to tell the caller to
   * drop the tag. The class name comes from two property lookups on the name without its leading
   * '/': "<name>.display", defaulting to the name, then "<that>.class". For example, "/b" with no
   * b.display property looks up b.class. A missing .class property gives an empty name,
   * Class.forName fails, and the tag is dropped.
   */
  public Object tagItem(Rexx tag,Rexx params,HTMLContext hcc)

		       throws ClassNotFoundException,
		       InstantiationException,IllegalAccessException

  { Object tag_object=null;
    // Tags starting with '!', such as comments, never become tokens.
    if (tag.left(new Rexx((byte)(1))).OpEq(null,new Rexx('!')))
      throw new ClassNotFoundException();
    tag_object=Class.forName(hcc.prop.
			     getProperty(hcc.prop.getProperty(tag.
							      strip(new Rexx('l'),
								    new Rexx('/')).
							      OpCc(null,new Rexx(".display")).
							      toString(),tag.
							      strip(new Rexx('l'),
								    new Rexx('/')).
							      toString())+".class",EMPTY)).newInstance();
    if (tag_object instanceof BlockTagItem) // ist es ein Block-Item ?
     { if (tag.left(new Rexx((byte)(1))).OpNotEq(null,SLASH)) // dann in den Stack bzw. aus dem Stack raus
	{ Rexx ctag=new Rexx(hcc.prop.getProperty(tag.OpCc(null,new Rexx(".context")).toString(),EMPTY));
	  // An opening block tag first closes the enclosing blocks that its ".context" property does
	  // not list. For example, with a context of "ul ol" and ul then p on the stack, p is closed
	  // and the loop stops at ul. With no context property nothing is closed. Each recursive close
	  // pops one entry, so the loop ends.
	  while (hcc.blockStack.empty()==false&&ctag.OpNotEq(null,EMPTY_REXX)&ctag.wordpos((Rexx)hcc.blockStack.peek()).OpEq(null,ZERO))
	   tokens.addElement(tagItem(SLASH.OpCc(null,(Rexx)hcc.blockStack.peek()),new Rexx(""),hcc)); // ggf. close-tag einfügen
	  hcc.blockStack.push(tag);
	}
       else
	{ if (hcc.blockStack.search(tag.strip(new Rexx('l'),new Rexx('/')))==-1) throw new ClassNotFoundException(); // no such block open: skip the tag
	  // Closes every block opened inside the named one, innermost first, then pops the named block
	  // itself.
	  while (hcc.blockStack.empty()==false&&tag.strip(new Rexx('l'),new Rexx('/')).OpNotEq(null,(Rexx)hcc.blockStack.peek()))
	   tokens.addElement(tagItem(SLASH.OpCc(null,(Rexx)hcc.blockStack.peek()),new Rexx(""),hcc));
	  hcc.blockStack.pop();
	}
     }
    else if (tag.left(new Rexx((byte)(1))).OpEq(null,SLASH)&hcc.styleStack.size()-1==hcc.blockStack.size())
      throw new ClassNotFoundException(); // no flow tag open: skip the tag
    ((TagItem)tag_object).setValues(tag,params,hcc);
    // For a tag whose .empty property is yes, the caller receives the generated close tag, so it
    // lands in tokens directly after the open tag.
    if (new Rexx(hcc.prop.getProperty(tag.OpCc(null,new Rexx(".empty")).toString(),EMPTY)).OpEq(null,new Rexx("yes")))
     { tokens.addElement(tag_object); // the open tag first; its close tag goes back to the caller
       tag_object=tagItem(SLASH.OpCc(null,tag),new Rexx(""),hcc);
     }
    return tag_object;
  }

  /**
   * Each pass handles the text up to the next '<' and one complete tag. It then continues with
   * what follows the '>' on the same line, joins the next line to an unfinished tag, or reads a
   * fresh line. Every line read gets its '\n' back so that verbatim mode can see line ends.
   */
  public void run()

  { String line;
    Rexx[] pVR=null;
    Rexx tagRest;
    int j;
    // Last emitted text, or " " after a space or a block tag. Rexx non-strict comparison treats "
    // " like "", so a leading space is emitted only after a word.
    String ch="";
    try
     { DataInputStream f=new DataInputStream(new FileInputStream(filename.toString()));
       line=f.readLine();
       if (line!=null)
	 line=line+'\n';
       while (line!=null)

	{ Rexx d=null;
	  Rexx tr=null;
	  pVR=new Rexx[2];
	  RexxParse.parse(new Rexx(line),TEXT_TEMPLATE,pVR);
	  d=pVR[0];
	  tr=pVR[1];
	  if (d.OpNotEqS(null,EMPTY_REXX))
	   { // resolve character entities in the text
	     // Takes the name between '&' and the next ';' and looks it up in the entity table. For an
	     // unknown name of the form #digits it uses the character with that code: in "a&#65;b"
	     // ampersand is 2 and semicolon 6, so the digits are substr(4,2) = "65". Unresolved
	     // entities stay as written, and the next search starts just past the current '&'.
	     Rexx ampersand=d.pos(new Rexx('&'));
	     Rexx semicolon=d.pos(new Rexx(';'),ampersand.OpAdd(null,ONE));
	     while (ampersand.OpGt(null,ZERO)&semicolon.OpGt(null,ZERO))
	      { Rexx replace=HTMLArea.entities.getnode(d.substr(ampersand.OpAdd(null,ONE),semicolon.OpSub(null,ampersand).OpSub(null,ONE))).leaf;
		if (new Rexx(replace.OpEq(null,EMPTY_REXX)&d.substr(ampersand.OpAdd(null,ONE),new Rexx((byte)(1))).OpEq(null,new Rexx('#'))).OpAnd(null,d.substr(ampersand.OpAdd(null,TWO),semicolon.OpSub(null,ampersand).OpSub(null,TWO)).datatype(new Rexx('N'))))
		  replace=d.substr(ampersand.OpAdd(null,TWO),semicolon.OpSub(null,ampersand).OpSub(null,TWO)).d2c();
		if (replace.OpNotEq(null,EMPTY_REXX)) d=d.left(ampersand.OpSub(null,ONE)).OpCc(null,replace).OpCc(null,d.substr(semicolon.OpAdd(null,ONE)));
		ampersand=d.pos(new Rexx('&'),ampersand.OpAdd(null,ONE));
		semicolon=d.pos(new Rexx(';'),ampersand.OpAdd(null,ONE));
	      }
	     // In verbatim mode each line break becomes a text item plus a br tag. If building the br
	     // tag throws, splitting stops and the remainder, newlines included, goes out as one text
	     // item.
	     if (new Rexx(hc.verbatim).toboolean())
	      { try
		 { while (d.pos(new Rexx('\n')).OpGt(null,ZERO))
		    { tokens.addElement(new StringItem(d.left(d.pos(new Rexx('\n')).OpSub(null,ONE))));
		      tokens.addElement(tagItem(new Rexx("br"),new Rexx(""),hc));
		      d=d.substr(d.pos(new Rexx('\n')).OpAdd(null,ONE));
		    }
		 }
		catch(IllegalAccessException ilae) {}
		catch(InstantiationException iste) {}
		catch(ClassNotFoundException cnfe) {}
		tokens.addElement(new StringItem(d));
		ch=d.toString();
	      }
	     else
	      { d=d.changestr(new Rexx('\n'),new Rexx(' '));
		if ((d.left(new Rexx((byte)(1))).OpEqS(null,new Rexx(' '))|d.left(new Rexx((byte)(1))).OpEq(null,new Rexx('\t')))&new Rexx(ch).OpNotEq(null,EMPTY_REXX))
		 { tokens.addElement(new SpaceItem());
		   ch=" ";
		 }
		j=d.words().toint();
		for (int loopVariable=1;loopVariable<=j;loopVariable+=1)
		 { tokens.addElement(new StringItem(d.word(new Rexx(loopVariable))));
		   ch=d.word(new Rexx(loopVariable)).toString();
		   // A space follows every word but the last, and the last word too when the text ends in
		   // a blank or tab, so "a b " yields a, space, b, space.
		   if ((new Rexx(loopVariable).OpNotEq(null,d.words())|d.right(new Rexx((byte)(1))).OpEqS(null,new Rexx(' ')))|d.right(new Rexx((byte)(1))).OpEq(null,new Rexx('\t')))
		    { tokens.addElement(new SpaceItem());
		      ch=" ";
		    }
		 }
	      }
	   }
	  // Only the part up to the first '>' is parsed as the tag, with any newlines inside it turned
	  // into blanks.
	  if (tr.pos(new Rexx('>')).OpGt(null,ZERO))
	   { try 
	      { Rexx[] pV=new Rexx[2];
		RexxParse.parse(tr.left(tr.pos(new Rexx('>'))).changestr(new Rexx('\n'),new Rexx(' ')),TAG_TEMPLATE,pV);
		Rexx tag=pV[0];
		tagRest=pV[1];
		// resolve character entities in the tag parameters
		Rexx ampersand=tagRest.pos(new Rexx('&'));
		Rexx semicolon=tagRest.pos(new Rexx(';'),ampersand.OpAdd(null,ONE));
		while (ampersand.OpGt(null,ZERO)&semicolon.OpGt(null,ZERO))
		 { Rexx replace=HTMLArea.entities.getnode(tagRest.substr(ampersand.OpAdd(null,ONE),semicolon.OpSub(null,ampersand).OpSub(null,ONE))).leaf;
		   if (new Rexx(replace.OpEq(null,EMPTY_REXX)&tagRest.substr(ampersand.OpAdd(null,ONE),new Rexx((byte)(1))).OpEq(null,new Rexx('#'))).OpAnd(null,tagRest.substr(ampersand.OpAdd(null,TWO),semicolon.OpSub(null,ampersand).OpSub(null,TWO)).datatype(new Rexx('N'))))
		    replace=tagRest.substr(ampersand.OpAdd(null,TWO),semicolon.OpSub(null,ampersand).OpSub(null,TWO)).d2c();
		   if (replace.OpNotEq(null,EMPTY_REXX)) tagRest=tagRest.left(ampersand.OpSub(null,ONE)).OpCc(null,replace).OpCc(null,tagRest.substr(semicolon.OpAdd(null,ONE)));
		   ampersand=tagRest.pos(new Rexx('&'),ampersand.OpAdd(null,ONE));
		   semicolon=tagRest.pos(new Rexx(';'),ampersand.OpAdd(null,ONE));
		 }
		// The tag name is lower-cased while the parameters keep their case. A block tag resets ch
		// so the next text starts without a space. Any of the three caught exceptions drops the
		// tag silently.
		tokens.addElement(tagItem(tag.lower(),tagRest,hc));
		if (tokens.lastElement() instanceof BlockTagItem)
		 ch=" ";
	      }
	     catch(IllegalAccessException p4) {}
	     catch(InstantiationException p6) {}
	     catch(ClassNotFoundException p5) {}
	   }
	  // With no '>' yet, '<' is put back in front and the next line is appended, so the next pass
	  // sees the whole tag. When that read raises NullPointerException, the tag is closed with '>'
	  // instead, and the loop ends once a later read returns null.
	  if (tr.OpNotEq(null,EMPTY_REXX)&tr.pos(new Rexx('>')).OpEq(null,ZERO))
	   { // tag continues on the next line
	     try 
	      { line=new Rexx('<').OpCc(null,tr).OpCc(null,new Rexx(f.readLine())).OpCc(null,new Rexx('\n')).toString();
	      }
	     catch(NullPointerException EOF)
	      { line=new Rexx('<').OpCc(null,tr).OpCc(null,new Rexx('>')).toString();
	      }
	    }  
	  else
	   if (tr.OpNotEq(null,EMPTY_REXX)) line=tr.substr(tr.pos(new Rexx('>')).OpAdd(null,ONE)).toString();
	  else
	   { line=f.readLine();
	     if (line!=null)
	      line=line+'\n';
	   }
	 }
       f.close();
     } 
    catch(IOException EOF) 
     { 
      EOF.printStackTrace();
     }
    // Listeners are notified even when reading failed, and they are called on this parser thread.
    HTMLParserEvent parser_event = new HTMLParserEvent(this,HTMLParserEvent.PARSING_COMPLETED,null);
    for (int loopVariable1=0;loopVariable1<=listeners.size()-1;loopVariable1+=1)
     ((HTMLParserListener)listeners.elementAt(loopVariable1)).parsingCompleted(parser_event);
  }
 }
