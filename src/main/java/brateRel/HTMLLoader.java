/*
 * Extends Loader with loadHTML; HTMLArea implements it to record the URL and mark the page for
 * parsing.
 */
package brateRel;

import java.util.Vector;

import netrexx.lang.Rexx;

public interface HTMLLoader extends Loader
{
  java.lang.String $0="";
  
  public Vector loadHTML(Rexx documentURL);
}
