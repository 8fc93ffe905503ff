package brateRel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;

/************************************************************************************************
 * A simple editing view for the EditableArea.
 * <p>
 * It uses two alternating Views :
 * <ul>
 *   <li> The MockupPainter is a quick way to display large chunks of text in a uniform way.</li>
 *   <li> The TextArea is the usual text-editing component.</li>
 * </ul>
 ************************************************************************************************/
class EditableView
	extends Panel
     implements Viewer, AreaChangeListener
{
    protected EditableArea theArea;
    protected TextArea aTextArea;
    protected MockupPainter aFrontEnd;
    private static final String SOURCE_FILE = "EditableArea.nrx";




   /*******************************************************************************************
    * The no-args constructor.
    ******************************************************************************************/
    public EditableView()
	{
		super();

        setLayout( new CardLayout() );
        aTextArea = new TextArea();
        aFrontEnd = new MockupPainter(this);

        setFont(new Font("Courier",Font.PLAIN,12));
        add("MockupPainter",aFrontEnd);
        add("TextArea",aTextArea);
	}




   /*******************************************************************************************
    * Associates the view with an area.
    * @param o The area associated with this view.
    ******************************************************************************************/
    public void setObject(Area o)
    {
        // Redirect this view towards a new area
        //
        theArea = (EditableArea) o;
        theArea.setView(this);
        theArea.addAreaChangeListener(this);
    }




   /*******************************************************************************************
    * Returns the area associated to this view.
    * @return The area associated to this view.
    ******************************************************************************************/
    public Area getObject()
    {
        return theArea;
    }




   /*******************************************************************************************
    * The name of the area has changed.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void nameChanged( AreaChangeEvent  e )
    {
    }




   /*******************************************************************************************
    * The content of the area has changed.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void valueChanged( AreaChangeEvent  e )
    {
    }




   /******************************************************************************************
    * The position or size of the area has changed.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void boundsChanged( AreaChangeEvent  e )
    {
    }




   /******************************************************************************************
    * The area associated to this view has been activated.
    * @param e The event which caused this change.
     ******************************************************************************************/
    public void areaActivated( AreaChangeEvent  e )
    {
    }




   /*******************************************************************************************
    * The area associated to this view is not active anymore.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void areaDeactivated( AreaChangeEvent  e )
    {
    }




   /*******************************************************************************************
    * The state of the area has changed, typically when a command is starting to
    * be performed or is finished.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void stateChanged( AreaChangeEvent  e )
    {
    }




   /*******************************************************************************************
    * The area associated to this view has a new color.
    * @param e The event which caused this change.
    ******************************************************************************************/
    public void backgroundChanged( AreaChangeEvent  e )
    {
        aTextArea.setBackground((Color) e.getItem());
        aFrontEnd.setBackground((Color) e.getItem());
        aFrontEnd.repaint();
    }
}
