/*
 * Describes BrateRelArea: the constructor supplies its name and short description, then binds three
 * named views to classes loaded by reflection and picks the layout view as the default. The
 * default index points at the third array entry, so reordering the array means changing it too. A
 * view class that cannot be found makes the constructor throw ClassNotFoundException.
 */
package brateRel;

import netrexx.lang.Rexx;

/**
 * Meta-information about {@linkplain BrateRelArea} objects.
 */
class BrateRelAreaInfo extends AreaInfo{
   
   private static final String sourceName="BrateRelArea.nrx";   
   
   
   public BrateRelAreaInfo() throws ClassNotFoundException{   
      // create the AreaDescription:
      super(
         new AreaDescriptor(new Rexx("BrateRelArea"),new Rexx("Simple container area")),
         null
      );
      // create ViewDescriptors and set them
      ViewDescriptor[] vdes=new ViewDescriptor[3];
      vdes[0]=new ViewDescriptor(new Rexx("icons"),Class.forName("brateRel.IconsView"));
      vdes[1]=new ViewDescriptor(new Rexx("details"),Class.forName("brateRel.DetailsView"));
      vdes[2]=new ViewDescriptor(new Rexx("layout"),Class.forName("brateRel.LayoutView"));
      setViewDescriptors(vdes);
      // set default view to "layout"
      defaultViewIndex=2;
      
   }
}
