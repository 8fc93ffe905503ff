/*
 * Callbacks for area changes; Area.fireAreaChangeEvent calls one of these per listener, chosen by
 * the event ID.
 */
package brateRel;

public interface AreaChangeListener {
    void nameChanged(AreaChangeEvent e);
    void valueChanged(AreaChangeEvent e);
    void boundsChanged(AreaChangeEvent e);
    void backgroundChanged(AreaChangeEvent e);
    void areaActivated(AreaChangeEvent e);
    void areaDeactivated(AreaChangeEvent e);
    void stateChanged(AreaChangeEvent e);String SOURCE_NAME="AreaChangeListener.nrx";} // (interface)
