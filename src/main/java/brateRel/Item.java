/*
 * Base layout item that takes no room: draw leaves x and layout leaves the position unchanged.
 */
package brateRel;

import java.awt.Graphics;

import netrexx.lang.Rexx;

class Item{

public Rexx draw(Graphics g,Rexx x,Rexx y){
return x;}

public Rexx layout(HTMLLayoutThread t,Rexx start){
return start;}


}
