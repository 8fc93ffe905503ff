/*
 * Descriptor object held by AreaInfo, built from a title and a description.
 */
package brateRel;

import netrexx.lang.Rexx;

class AreaDescriptor {
    public AreaDescriptor(Rexx title, Rexx description) {}
private static final String SOURCE_NAME="AreaInfo.nrx";} // (of class)
