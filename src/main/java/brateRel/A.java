/*
 * Tag item whose setValues, after the inherited handling, turns its style blue when endMark is
 * false and the lowercased value contains "href".
 */
package brateRel;

import java.awt.Color;

import netrexx.lang.Rexx;

class A extends FlowTagItem {

    private static final Rexx ZERO = new Rexx(0);

    public void setValues(Rexx name,Rexx value,HTMLContext ctx){super.setValues(name,value,ctx);if (endMark.OpNot(null)&value.lower().pos(new Rexx("href")).OpGt(null,ZERO))
style.setColor(Color.blue);}public A(){}

private static final String SOURCE_NAME="";} // (of class)
