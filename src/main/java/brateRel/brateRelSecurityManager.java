/*
 * Permits every checked operation except ending the virtual machine: each override returns without
 * throwing, while checkExit throws SecurityException as long as brateRelMain.exiting is 0.
 * brateRelMain installs it at startup, so an exit only goes through once exiting has been set, as
 * the frame's close handler does.
 */
package brateRel;

import java.io.FileDescriptor;

import netrexx.lang.Rexx;

class brateRelSecurityManager extends SecurityManager {
	private static final String sourceFile = "brateRelMain.nrx";
public void checkAccept(String host,int port) {return ;}
public void checkAccess(Thread t) {return ;}
public void checkAccess(ThreadGroup g) {return ;}
public void checkConnect(String host,int port) {return ;}
public void checkConnect(String host,int port,Object s) {return ;}
public void checkCreateClassLoader() {return ;}
public void checkDelete(String file) {return ;}
public void checkExec(String cmd) {return ;}
public void checkExit(int status) {
    // The comparison result is turned into a boolean through Rexx; the exit is refused while
    // exiting is 0.
    if ((new Rexx(brateRelMain.exiting==0)).toboolean()) throw new SecurityException();
    return ;
    }
public void checkLink(String lib) {return ;}
public void checkListen(int port) {return ;}
public void checkPackageAccess(String pkg) {return ;}
public void checkPackageDefinition(String pkg) {return ;}
public void checkPermission(java.security.Permission perm) {return ;}
public void checkPermission(java.security.Permission perm,Object context) {return ;}
public void checkPropertiesAccess() {return ;}
public void checkPropertyAccess(String key) {return ;}
public void checkPropertyAccess(String key,String def) {return ;}
public void checkRead(java.io.FileDescriptor fd) {return ;}
public void checkRead(String file) {return ;}
public void checkRead(String file,Object s) {return ;}
public void checkSetFactory() {return ;}
/**
 * Returning true lets top-level windows appear without the untrusted-window warning.
 */
public boolean checkTopLevelWindow(java.lang.Object window) {return true;}
public void checkWrite(java.io.FileDescriptor fd) {return ;}
public void checkWrite(String file) {return ;}

public brateRelSecurityManager() {}

}
