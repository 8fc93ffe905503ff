package brateRel;

import netrexx.lang.Rexx;

/************************************************************************************************
 * The area descriptor associated with the EditableArea class.
 * <p>
 * The AreaInfo simply describes the existence of a view for the EditableArea.
 ************************************************************************************************/
class EditableAreaInfo
      extends AreaInfo
{
    private static final String SOURCE_FILE = "EditableArea.nrx";

    public EditableAreaInfo()
      throws ClassNotFoundException
    {
        super( new AreaDescriptor(new Rexx("EditableArea"), new Rexx("Simple editable area") ), null );

        ViewDescriptor[] someViews = new ViewDescriptor[1];
        someViews[0] = new ViewDescriptor(new Rexx("default"),Class.forName("brateRel.EditableView"));

        setViewDescriptors(someViews);
    }
}
