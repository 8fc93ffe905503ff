/*
 * Caches token vectors per link for the whole program: the first request for a link asks the
 * loader, and later requests return the stored vector. The static lock serializes all lookups and
 * loads.
 */
package brateRel;

import java.util.Hashtable;
import java.util.Vector;

import netrexx.lang.Rexx;

public class HTMLRepository extends Repository {

 protected static Hashtable hash=new Hashtable();

 public static synchronized Vector getHTML(final Rexx link, final HTMLLoader loader)
  {
   Vector entry;
   entry=(Vector)hash.get(link);
   if (entry==null)
    {
     entry=loader.loadHTML(link);
     hash.put(link,entry);
    }
   return entry;
  }

 static private final String EMPTY = "";
 private HTMLRepository() {}

}
