/*
 * Registers the area type named "HTMLArea", labelled "HTML Area", with one view named "default"
 * backed by HTMLView. The constructor throws ClassNotFoundException when that class cannot be
 * loaded.
 */
package brateRel;

import netrexx.lang.Rexx;

class HTMLAreaInfo extends AreaInfo 
{
  private final static java.lang.String $0="";
  
  public HTMLAreaInfo() throws ClassNotFoundException
  {
    super(new AreaDescriptor(new Rexx("HTMLArea"),
                             new Rexx("HTML Area")
          ),
          null
    );
    ViewDescriptor vds[] = new ViewDescriptor[1];

    // Loading the view class by name reports class errors early.
    vds[0] = new ViewDescriptor(new Rexx("default"), Class.forName("brateRel.HTMLView"));

    setViewDescriptors(vds);
  }
}
