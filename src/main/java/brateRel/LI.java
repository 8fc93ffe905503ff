/*
 * List item that derives its label from the enclosing list and draws it in the left margin without
 * taking line width.
 */
package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

class LI extends BlockTagItem{
    protected Rexx value,delta;

    public LI(){
        super();
    }
    public void setValues(Rexx name,Rexx s,HTMLContext context){
        Rexx attribut,valeur;
        super.setValues(name,s,context);
        if (endMark.OpNot(null)){
        while (s.OpNotEq(null,emptyRexx)){
        Rexx[] argarray=new Rexx[3];RexxParse.parse(s,attributeTemplate,argarray);attribut=argarray[0];valeur=argarray[1];s=argarray[2];
            if (attribut.OpEq(null,new Rexx("value"))){
                // A value attribute replaces the current counter on the list stack.
                if (!context.listStack.empty()) context.listStack.pop();
                context.listStack.push(valeur.strip(new Rexx('b'),new Rexx('"')));
            }
        }
        // Stack.search counts from the top, so the nearer of ol and ul wins; the ordered list
        // counts only if it is nearer or no ul is open.
        if (context.blockStack.search(new Rexx("ol"))!=-1 &
            (context.blockStack.search(new Rexx("ol"))<context.blockStack.search(new Rexx("ul")) |
                            context.blockStack.search(new Rexx("ul"))==-1)){
            // The label is the counter followed by a dot, and the stack keeps counter plus one:
            // counter 3 gives "3." and leaves 4.
            value=((Rexx)context.listStack.pop()).OpCc(null,new Rexx('.'));
            context.listStack.push(value.OpAdd(null,one));
        }else value=context.listStack.empty()?emptyRexx:(Rexx)context.listStack.peek();
        }
    }
    public Rexx draw(Graphics g,Rexx x,Rexx y){
        // Drawn delta pixels left of x, and x is returned unchanged.
        g.drawString(value.toString(),x.OpSub(null,delta).toint(),y.toint());
        return x;
    }
    public Rexx layout(HTMLLayoutThread t,Rexx start){
        super.layout(t,start);
        if (endMark.OpNot(null)){
            t.start=t.start.OpSub(null,one);
            t.begining=t.start;
            // The label width plus one 'm', so the label ends one 'm' width before the text.
            delta=new Rexx(t.fm.stringWidth(value.OpCc(null,new Rexx('m')).toString()));
        }
        return start;
    }
    private static final Rexx emptyRexx=new Rexx("");
    private static final char[] attributeTemplate="attribute '=' value rest".toCharArray();
    private static final Rexx one=new Rexx(1);
}
