/*
 * Change notification carrying the source object, an integer ID from the constants below, and an
 * item whose type depends on that ID.
 */
package brateRel;

public class AreaChangeEvent {

	protected  Object source;
    protected  int ID;
    protected  Object item;

    /**
     * For Area's events the item is the area itself for activation and state, the new name String,
     * the Color or the Rectangle; containers pass the added or removed area with VALUE_CHANGED.
     */
    protected static final int NAME_CHANGED = 1;
    protected static final int VALUE_CHANGED = 2;
    protected static final int AREA_ACTIVATED = 3;
    protected static final int AREA_DEACTIVATED = 4;
    protected static final int BOUNDS_CHANGED = 5;
    protected static final int BACKGROUND_CHANGED = 6;
    protected static final int STATE_CHANGED = 7;

    public AreaChangeEvent(Object m, int ID, Object item) {
		super();
		this.source = m;
        this.ID = ID;
        this.item = item;
	}

    public int getID() {
		return this.ID;
	}

    public Object getSource(){return this.source;}
    public Object getItem() {
		return this.item;
    }
private static final String SOURCE_NAME="AreaChangeEvent.nrx";} // (of class)
