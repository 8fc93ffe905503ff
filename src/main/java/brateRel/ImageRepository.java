package brateRel;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.Hashtable;

import netrexx.lang.Rexx;

/**
 * This class repository provides a cached access to the images of the application.
 */
public class ImageRepository extends Repository {

protected static Hashtable hash=new Hashtable();
/**
 * Constructor
 */
private ImageRepository() {
	super();
}

/**
 * Public method to retrieve an Image
 */
public static Image getImage(Rexx name){
    Image img=(Image)hash.get(name);
    if (img==null){
        img=Toolkit.getDefaultToolkit().getImage(name.toString());
        hash.put(name,img);
    }
return img;}

}
