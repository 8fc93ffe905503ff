/*
 * Inline image item of an HTML layout. It reads src, align, width and height from the tag, loads
 * the image through the shared cache, measures it when a size is missing and places it on the
 * current line. Layout advances the line's x by the width and breaks the line when it overflows;
 * draw puts the bottom of the image on the baseline.
 */
package brateRel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class IMG extends TagItem{
    /**
     * -1 means the tag did not give the size.
     */
    protected int width=-1,height=-1;
    protected Rexx align;
    protected Image img;

public IMG(){
    super();
}

/**
 * Recuperation des valeurs
 */
public void setValues(Rexx name,Rexx s,HTMLContext context){
    Rexx attribut,valeur;

    super.setValues(name,s,context);
// End tags carry no attributes.
if (endMark.OpNot(null)){
    while (s.OpNotEq(null,emptyRexx)){
    // Splits off one name=value pair per pass and parses the rest on the next pass.
    Rexx[] argarray=new Rexx[3];RexxParse.parse(s,attributeTemplate,argarray);attribut=argarray[0];valeur=argarray[1];s=argarray[2];
        if (attribut.OpEq(null,new Rexx("src"))){
            // The image path is the document base followed by the value with its surrounding
            // quotes removed.
            img=ImageRepository.getImage(context.getDocumentBase().OpCc(null,
                    valeur.strip(new Rexx('b'),new Rexx('"'))));
        }else if (attribut.OpEq(null,new Rexx("alt"))){
        }else if (attribut.OpEq(null,new Rexx("align"))){
            align=valeur;
        }else if (attribut.OpEq(null,new Rexx("width"))){
            width=valeur.strip(new Rexx('b'),new Rexx('"')).toint();
        }else if (attribut.OpEq(null,new Rexx("height"))){
            height=valeur.strip(new Rexx('b'),new Rexx('"')).toint();
        }
    }
	}
}


/**
 * Layout
 */
public Rexx layout(HTMLLayoutThread t,Rexx start){
    if(endMark.toboolean())return start;
    // If either size is missing, waits for the image to load and takes both sizes from it; an
    // interrupted wait returns without advancing x.
    if ((width==-1|height==-1)&img!=null){
    try{
        MediaTracker mt=new MediaTracker(t.component);
        mt.addImage(img, 0);
        mt.waitForID(0);
    }catch(InterruptedException e){return start;}
        width=img.getWidth(null);
        height=img.getHeight(null);
    }

    t.x=t.x.OpAdd(null,new Rexx(width));
        // Wraps only when the line already holds something, so an image wider than the margin
        // still goes on an empty line.
        if (t.x.OpGt(null,t.marginRight) & (t.start.OpNotEq(null,t.begining))){
        // Saves the finished line's state, then starts the next line at the left margin, one line
        // height lower, with zero height and baseline.
        t.component.lines.addElement(new HTMLState(t.currentMargin,t.currentcolor,t.startFont,
                            t.start,t.begining,t.y,t.ht,t.base));
        t.currentcolor=t.g.getColor();
        t.currentMargin=t.marginLeft;
        t.startFont=t.f;
        t.start=t.begining;
        start=t.begining.OpSub(null,one);
        t.y=t.y.OpAdd(null,t.ht);
        t.x=t.marginLeft;
        t.ht=new Rexx((byte)0);
        t.base=new Rexx((byte)0);
        }else if(t.y.OpEq(null,zero)){
            // Line height and baseline grow to at least the image height, so the image sits on the
            // baseline.
            t.ht=new Rexx(Math.max(t.ht.toint(),height));
            t.base=new Rexx(Math.max(t.base.toint(),height));
        }else{
            t.ht=new Rexx(Math.max(t.ht.toint(),height));
            t.base=new Rexx(Math.max(t.base.toint(),height));
        }
    return start;
}
/**
 * Draw
 */
public Rexx draw(Graphics g,Rexx x,Rexx y){
    if(img!=null) g.drawImage(img,x.toint(),y.OpSub(null,new Rexx(height)).toint(),null);
    // A negative width, meaning unknown, does not move x back.
    return x.OpAdd(null,new Rexx(Math.max(width,0)));
}

private static final Rexx emptyRexx=new Rexx("");
private static final char[] attributeTemplate="attribute '=' value rest".toCharArray();
private static final Rexx one=new Rexx(1);
private static final Rexx zero=new Rexx(0);
}
