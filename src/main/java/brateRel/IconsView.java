package brateRel;

import java.awt.Canvas;

/**
 * Viewer that follows the selection of one BrateRelArea. Every change callback is empty, so it
 * only keeps the listener registration.
 */
class IconsView extends Canvas implements Viewer,SelectionChangeListener,BrateRelAreaChangeListener {
	protected BrateRelArea pad;

public void setObject(Area ar){
// Detaches from the previous area before attaching to the new one, so only one area sends it
// events.
if (pad!=null){
   pad.removeSelectionChangeListener(this);
}
    pad=(BrateRelArea)ar;
    pad.addSelectionChangeListener(this);
}

public Area getObject(){
    return pad;
}

public void objectAdded(SelectionChangeEvent event){
}

public void objectRemoved(SelectionChangeEvent event){
}

public void nameChanged(AreaChangeEvent event){
}
public void valueChanged(AreaChangeEvent event){
}
public void areaActivated(AreaChangeEvent event){
}
public void areaDeactivated(AreaChangeEvent event){
}

public void boundsChanged(AreaChangeEvent event){
}

public void backgroundChanged(AreaChangeEvent event){
}

public void stateChanged(AreaChangeEvent event){
}

public void activeAreaChanged(AreaContainerChangeEvent event){
}

public void titleChanged(BrateRelAreaChangeEvent event){
}
}
