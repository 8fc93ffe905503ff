/*
 * Plain holder pairing an AreaDescriptor with an array of ViewDescriptor entries and the index of
 * the default view; setters replace the references, and getters return the stored array itself.
 */
package brateRel;

import java.awt.Image;

public class AreaInfo {
    protected ViewDescriptor[] viewDescriptors;
	protected AreaDescriptor areaDescriptor;
	/**
	 * Stays zero unless setDefaultViewIndex is called, and nothing checks it against the length of
	 * viewDescriptors.
	 */
	protected int defaultViewIndex;

	public AreaInfo() {
		super();
	}

	public AreaInfo(AreaDescriptor areaDescriptor, ViewDescriptor[] viewDescriptors) {
		super();
		this.areaDescriptor = areaDescriptor;
		this.viewDescriptors=viewDescriptors;
	}

 public Image getIcon(int size) {
		return null;
	}

	public int getDefaultViewIndex() {
		return this.defaultViewIndex;	}

	public ViewDescriptor[] getViewDescriptors() {
		return this.viewDescriptors;
}public AreaDescriptor getAreaDescriptor() {
		return areaDescriptor;
	}public void setAreaDescriptor(AreaDescriptor areaDescriptor2) {
		this.areaDescriptor=areaDescriptor2;
	}public void setViewDescriptors(ViewDescriptor[] viewDescriptors) {
		this.viewDescriptors=viewDescriptors;
	}public void setDefaultViewIndex(int index) {
		this.defaultViewIndex=index;	}private static final String SOURCE_NAME="AreaInfo.nrx";} // (of class)
