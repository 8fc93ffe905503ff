/*
 * Area change listener that also hears when a container's active area switches.
 */
package brateRel;

public interface AreaContainerChangeListener extends AreaChangeListener {
    void activeAreaChanged(AreaContainerChangeEvent e);String SOURCE_NAME="AreaContainerChangeListener.nrx";} // (interface)
