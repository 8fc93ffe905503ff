/*
 * Declares a contract for setting and reading back one Area object.
 */
package brateRel;

public interface Viewer {

 String SOURCE_FILE="Viewer.nrx";

  public void setObject(Area obj);

  public Area getObject();

}
