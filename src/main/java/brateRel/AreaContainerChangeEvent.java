/*
 * Adds ACTIVEAREA_CHANGED, which AreaContainer.setActiveArea delivers straight to
 * activeAreaChanged, outside Area's ID dispatch.
 */
package brateRel;

public class AreaContainerChangeEvent extends AreaChangeEvent {

    protected static final int ACTIVEAREA_CHANGED = 10;

    public AreaContainerChangeEvent(Object m, int ID, Object item) {
		super(m,ID,item);
	}

private static final String SOURCE_NAME="AreaContainerChangeEvent.nrx";} // (of class)
